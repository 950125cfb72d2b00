/*
 * Shows a paged list of participation records for the user whose id arrives in the host activity's
 * intent, with pull-to-refresh and load-more. onAttach reads the id, then onActivityCreated builds
 * the views and shared list through initViews, resets to page 1 and calls loadData. Each
 * successful response goes through doRes, which appends the parsed beans to mData, turns load-more
 * on or off by comparing the list size with the server's count, and advances pgnm. The listener
 * sets state to say whether a refresh or a load-more started the request, and the callback passes
 * it to onComplete. Row taps open product details, and adapter callbacks either open a details
 * screen or write a cart entry and switch to the main activity.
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
import com.ixvitix.bzbw.app.activity.user.adapter.UserIndianaRecordAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.UserIndianaRecordBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人夺宝
 */
public class UserIndianaRecordFragment extends BaseFragment {
	/**
	 * One list object is shared by the adapter and doRes: pages are appended to it and a refresh
	 * clears it, so the adapter always sees the same instance.
	 */
	private List<UserIndianaRecordBean> mData;
	private UserIndianaRecordAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private TextView empty_txt1,empty_txt2;
	private View emptyview;
	/**
	 * pgnm is the next page to request and rises only after a successful page. state holds
	 * AppConfig.ON_REFRESH or ON_LOAD, set by the list listener, and keeps its default 0 for the
	 * first load.
	 */
	private int pgnm=1,state;
	/**
	 * Set in onAttach from the USER_ID extra; it becomes null if the intent has no such extra.
	 */
	private String id="";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layout调用
		return inflater.inflate(R.layout.fragment_bask_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run first, because it creates mData, mAdapter and xlistview, which the next lines
		// use.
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
		// onAttach runs before onActivityCreated, so the id is set before the first request.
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
		// The same dialog is handed to every request callback built in loadData.
		mLoadingDlg.show();
		
		mData = new ArrayList<UserIndianaRecordBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		
		empty_txt1 = (TextView)findViewById(R.id.view_empty_txt_1);
		empty_txt2= (TextView)findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById((R.id.contanierEmpty));
		
		mAdapter = new UserIndianaRecordAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		

		//列表项点击事件
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Click positions are offset by one, so position 3 reads mData.get(2); the adapter
				// callbacks below index mData without this offset.
				if (!"1".equals(mData.get(position-1).getIs_friendshop())){
					Intent intent = AppIntent.getShopDetailsActivity(mContext);
					intent.putExtra("SHOP_ID", mData.get(position-1).getShopid());
					intent.putExtra("PRIZE_ID", mData.get(position-1).getQ_uid());
					
					// If both checks match, the second putExtra replaces the first, so SHOP_TYPE
					// ends up as "1".
					if(mData.get(position-1).getXiangou().equals("1")){
						intent.putExtra("SHOP_TYPE", "2");
					}
					
					if(mData.get(position-1).getYunjiage().equals("10")){
						intent.putExtra("SHOP_TYPE", "1");
					}
					startActivity(intent);
					
				}
			
			}
		});
		
		//下拉刷新，上拉加载
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Page and list are reset before the request, so the first page replaces the old
				// rows instead of being appended to them.
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				loadData();

			}
			@Override
			public void onLoadMore() {
				// pgnm is left alone here because doRes already advanced it after the previous
				// page.
				state = AppConfig.ON_LOAD;
				loadData();
			}
		});
		
		//adapter标签控件点击事件
		mAdapter.setOnUserIndianaRecordListenerListener(new UserIndianaRecordAdapter.onUserIndianaRecordListener() {
			@Override
			public void onLookMyNum(int position) {			
				// TA "1" goes along with the viewed user's id rather than the signed-in user's.
				Intent intent = AppIntent
						.getIndianaDetailsActivity(mContext);
				// 传递商品信息
				intent.putExtra("SHOP_ID",mData.get(position).getShopid());
				intent.putExtra("USER_ID", id);
				intent.putExtra("TA", "1");
				startActivity(intent);				
			}
			@Override
			public void onGetterInfo(int position) {
			}
			@Override
			public void onAddTo(int position) {
				//判断是否是已经揭晓
				if(mData.get(position).getQ_end_time().equals("") && !mData.get(position).getZongrenshu().equals("") && !mData.get(position).getCanyurenshu().equals("") && Integer.valueOf(mData.get(position).getZongrenshu())-Integer.valueOf(mData.get(position).getCanyurenshu())==0){
					}else{
						// Reached unless the record has no end time and its total count minus its
						// joined count is 0; for example, 100 and 100 with an empty end time does
						// nothing. With xiangou "1" the total count is written as both cart
						// values, otherwise yunjiage is.
						if(mData.get(position).getXiangou().equals("1")){
							SharedPreferencesUtil.writeCar(mContext, mData.get(position).getShopid(),mData.get(position).getZongrenshu(),mData.get(position).getZongrenshu());
							}else{
								SharedPreferencesUtil.writeCar(mContext, mData.get(position).getShopid(),mData.get(position).getYunjiage(),mData.get(position).getYunjiage());
							}
					//跳转页面
						Intent intent = AppIntent.getMainActivity(mContext);
						// CLEAR_TOP with SINGLE_TOP removes the activities above an existing main
						// activity and hands it this intent instead of creating a new one.
						intent.putExtra("KEY_ACTION", 3);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);					
						startActivity(intent);
					
				}
				
			
			}
		});
		
	}

	@Override
	protected void initDatas() {
		// 访问网络
       loadData();
	}
	
	/**请求数据
	 * 
	 */
	private void loadData() {   
		OurSystem.out("--------pgnm---"+pgnm);
		// Type "1" selects this record list; the page sent is whatever pgnm holds when the call
		// starts.
		AsyncHttpClientUtil.getInstance(mContext).LoadUserCenter(id, "1", pgnm,
				new DefaultAsyncCallback(mContext,mLoadingDlg){
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						OurSystem.out("--------个人-抢宝"+response);
						
						// Parsing runs before onComplete and the empty-view toggle, so both see
						// the updated mData.
						doRes(response);
						
						onComplete(xlistview,state);
						
                  AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
                    
					}
					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
						onComplete(xlistview,state);
						
						AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
					} 
				});
	}


	private void doRes(String response) {
		try {
			JSONObject jso = new JSONObject(response);
			int code = jso.getInt("code");
			if (code == AppCode.CODE_SUCCESS) {
				String data = jso.getString("data");
				Type type = new TypeToken<List<UserIndianaRecordBean>>(){}.getType();
				List<UserIndianaRecordBean> list = new Gson().fromJson(data, type);
				// Rows are appended, not replaced, which is why a refresh must clear mData first.
				mData.addAll(list);
				
				AnimationUtil.toggleEmptyView(emptyview, false);
				// A missing or empty count leaves loading more as it was.
				if(!jso.optString("count").equals("")){
					String count = jso.getString("count");
					// With count "25", 20 loaded rows keep load-more on, while 25 rows show the
					// footer and turn load-more off.
					if(mData.size() < Integer.valueOf(count)){
						xlistview.setPullLoadEnable(true);
						xlistview.BottomVisible(false);
					}else{
						xlistview.BottomVisible(true);
						xlistview.setPullLoadEnable(false);
					}
				}
				
				mAdapter.updata(mData);
				xlistview.setxListViewItemNum(mData.size());
				// The page number advances only on a success code, so a failed load-more asks for
				// the same page again.
				pgnm++;
				System.out.println(jso.getString("count")+"--------"+pgnm+"----------"+mData.size());
			}else if(code == AppCode.CODE_AGAIN_LOGIN){
				// A re-login code leaves the list, the page number and load-more unchanged.
				loginAgain();
			}
			else {
				// Any other code ends paging; the empty message appears only when nothing has been
				// loaded yet, otherwise the footer is shown.
				xlistview.setPullLoadEnable(false);	
				
				if(mData.size() <= 0){
					empty_txt1.setText("还没有抢宝记录哦");
					AnimationUtil.toggleEmptyView(emptyview, true);
					goShopping(getView());
					xlistview.BottomVisible(false);
				}else{
					xlistview.BottomVisible(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
