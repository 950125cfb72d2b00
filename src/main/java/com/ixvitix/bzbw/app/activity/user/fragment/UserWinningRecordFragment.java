/*
 * Shows a paged list of winning records for the user id taken from the host activity's intent,
 * using the same refresh and load-more flow as the participation list but requesting type "2".
 * Parsing happens inside the success callback, and onComplete runs in a finally block, so it is
 * called whether the response parses or throws JSONException. The failure callback only completes
 * the list and never touches the empty view. The adapter's single callback opens a details screen,
 * and row taps open product details.
 */
package com.ixvitix.bzbw.app.activity.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.adapter.WinningRecordAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.WinningRecordBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWinningRecordFragment extends BaseFragment {
	/**
	 * The adapter holds this same list, so appending to it and calling updata refreshes what is
	 * shown.
	 */
	private List<WinningRecordBean> mData;
	private WinningRecordAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private TextView empty_txt1,empty_txt2;
	private View emptyview;
	/**
	 * Set to AppConfig.ON_REFRESH or ON_LOAD by the listener before each request and passed to
	 * onComplete; it stays 0 for the first load.
	 */
	private int state;
	private String id="";
	/**
	 * The next page to request: reset to 1 on create and refresh, and increased only after a
	 * success code.
	 */
	private int pgnm=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layout调用
		return inflater.inflate(R.layout.fragment_winning_record, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews creates the list, adapter and views that the following lines depend on.
		initViews();
		// 控件赋值
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		mData.clear();
		pgnm=1;
		mAdapter.notifyDataSetChanged();
		initDatas();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Intent intents = activity.getIntent();
		// Runs before onActivityCreated, so the first request already has the id.
		id = intents.getStringExtra("USER_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化页面布局
	 */
	@Override
	protected void initViews() {
		// 加载等待动画
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		
		mData = new ArrayList<WinningRecordBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		
		empty_txt1 = (TextView)findViewById(R.id.view_empty_txt_1);
		empty_txt2= (TextView)findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById((R.id.contanierEmpty));
		
		xlistview.setPullLoadEnable(true);

		mAdapter = new WinningRecordAdapter(mData,mContext);
		xlistview.setAdapter(mAdapter);

		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state=AppConfig.ON_REFRESH;
				// Clearing before the request keeps the new first page from being appended after
				// the old rows.
				pgnm=1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				loadData();
			}

			@Override
			public void onLoadMore() {
				state=AppConfig.ON_LOAD;
				// Requests the page stored in pgnm, which the last success already advanced.
				loadData();
			}

		});
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are one ahead of mData, so position 1 reads the first record.
				if (!"1".equals(mData.get(position-1).getIs_friendshop())){
					Intent intent = AppIntent.getShopDetailsActivity(mContext);
					intent.putExtra("SHOP_ID", mData.get(position-1).getShopid());
					// PRIZE_ID here carries the fragment's user id, not a field of the record.
					intent.putExtra("PRIZE_ID", UserWinningRecordFragment.this.id);
					
					if(mData.get(position-1).getXiangou().equals("1")){
						intent.putExtra("SHOP_TYPE", "2");
					}
					
					// When both checks match, SHOP_TYPE ends up as "1" because this putExtra runs
					// last.
					if(mData.get(position-1).getYunjiage().equals("10")){
						intent.putExtra("SHOP_TYPE", "1");
					}
					startActivity(intent);
				}
			}
		});
		
		//adapter内回调的事件
		mAdapter.setOnonWinningRecordListener(new WinningRecordAdapter.onWinningRecordListener() {
			@Override
			public void onLookMyNum(int position) {
				Intent intent = AppIntent
						.getIndianaDetailsActivity(mContext);
				// 传递商品信息
				intent.putExtra("SHOP_ID",mData.get(position).getShopid());
				// The adapter position indexes mData directly, with no offset.
				intent.putExtra("USER_ID", id);
				intent.putExtra("TA", "1");
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initDatas() {
		// 访问网络
		loadData();
	}

	private void loadData() {	
		// Type "2" selects winning records for the same user id and page.
		AsyncHttpClientUtil.getInstance(mContext).LoadUserCenter(id, "2", pgnm,
				new DefaultAsyncCallback(mContext,mLoadingDlg){
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						OurSystem.out("---------个人-幸运："+response);
						try {
							JSONObject jso = new JSONObject(response);
							int code = jso.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String data = jso.getString("data");
								Type type = new TypeToken<List<WinningRecordBean>>(){}.getType();
								List<WinningRecordBean> list = new Gson().fromJson(data, type);
								mData.addAll(list);
								
								AnimationUtil.toggleEmptyView(emptyview, false);
								
								// A missing or empty count leaves loading more as it was.
								if(!jso.optString("count").equals("")){
									String count = jso.getString("count");
									// With count "8", 5 rows keep load-more on, but unlike the
									// participation list this branch does not hide the footer; 8
									// rows show it and stop paging.
									if(mData.size() < Integer.valueOf(count)){
										xlistview.setPullLoadEnable(true);
									}else{
										xlistview.BottomVisible(true);
										xlistview.setPullLoadEnable(false);
									}
								}
								
								mAdapter.updata(mData);
								xlistview.setxListViewItemNum(mData.size());
								// A page that fails or has a different code leaves pgnm unchanged.
								pgnm++;
							}
							
							else {
								// A non-success code shows the empty message only when no rows
								// exist yet; otherwise only the footer is shown.
								if(mData.size() <= 0){
									empty_txt1.setText("还没有幸运记录哦");
									AnimationUtil.toggleEmptyView(emptyview, true);
									goShopping(getView());
									xlistview.BottomVisible(false);
								}else{
									xlistview.BottomVisible(true);
								}
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							// The finally block ends the refresh or load-more even when the JSON
							// cannot be parsed.
							onComplete(xlistview,state);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
						onComplete(xlistview,state);
					} 
				});
	}
}
