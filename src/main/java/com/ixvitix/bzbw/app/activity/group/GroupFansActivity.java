/*
 * Shows a paged list of fans for the id passed in the "FID" intent extra. onCreate binds the views
 * and then initDatas starts the first request. Pull-to-refresh resets pgnm to 1 and load-more
 * increments it, and both then call LoadInfo. LoadInfo's callback replaces or appends rows in the
 * list the adapter shares, updates the title count and whether load-more is enabled, and steps
 * pgnm back when a request fails. The state field records which gesture started the request, and
 * it is handed to onComplete when the request finishes.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.FansAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.FansBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝
 * */
public class GroupFansActivity extends BaseActivity {
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	/**
	 * FansAdapter holds this same list object, so rows changed here appear after
	 * notifyDataSetChanged; page 1 replaces the contents and later pages append to them.
	 */
	private List<FansBean> lists = new ArrayList<FansBean>();
	private FansAdapter mAdapter;
	/**第几页*/
	private int pgnm = 1;
	/**
	 * Holds AppConfig.ON_REFRESH or ON_LOAD; it is set before each LoadInfo call and passed to
	 * onComplete when the request ends.
	 */
	private int state;
	
	private View emptyview;
	private TextView empty_txt1,empty_txt2;
	/**
	 * Read in initViews, before initDatas sends the first request, and passed unchanged to every
	 * page request.
	 */
	private String FID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		initNav(true, "粉丝列表");
		initViews();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		FID=getIntent().getStringExtra("FID");
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		emptyview = findViewById(R.id.contanierEmpty);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new FansAdapter(GroupFansActivity.this, lists);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				LoadInfo(FID);
			}
			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// The page advances before the request is sent; both failure paths in the callback
				// step it back.
				pgnm++;
				LoadInfo(FID);
			}
		});
	}
	
	@Override
	protected void initDatas() {
		state=AppConfig.ON_REFRESH;
		LoadInfo(FID);
	}
	
	private void LoadInfo(String fid) {
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupfans(pgnm+"",fid, new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------*我的粉丝："+s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {// ok
						String data = json.getString("data");
						Type type = new TypeToken<List<FansBean>>() {}.getType();
						List<FansBean> temp = new Gson().fromJson(data, type);
						// pgnm is 1 for the first load and after a refresh, so the old rows are
						// dropped; for example, after a refresh of a 30-row list only the new page
						// 1 remains.
						if (pgnm == 1) {
							lists.clear();
						}
						lists.addAll(temp);
				
						// optString returns "" when "count" is absent, so the title and the
						// load-more setting are then left as they were.
						String count = json.optString("count");
						if (count != null && !count.equals("")) {
							initNav(true, "粉丝列表("+count+")");
							// Example: with count "25" and 20 rows loaded, load-more stays on; at
							// 25 rows it is turned off and the footer is shown.
							if (lists.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(emptyview, false);
						xlistview.setxListViewItemNum(lists.size());
						mAdapter.notifyDataSetChanged();
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {// 需要重新登录
						loginAgain();
					} else {
						if (pgnm > 1) {
							pgnm--;	// the next load-more asks for this page again
						}
						// The empty view appears only when no row has ever loaded; if a later page
						// fails, the rows already shown are kept.
						if (lists.size() <= 0) {
							empty_txt1.setText("还没有粉丝哦");
							empty_txt2.setText("马上去抢宝");
							AnimationUtil.toggleEmptyView(emptyview, true);
							goShopping();
							xlistview.BottomVisible(false);
						} else {
							xlistview.BottomVisible(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					 // Runs in finally so that the refresh or load indicator ends even when
					 // parsing throws.
					 onComplete(xlistview,state);
				}
			}



			@Override
			public void onFail(int code,String s) {
				super.onFail(code, s); 
				if (pgnm > 1) {
					pgnm--;	// the next load-more asks for this page again
				}
				// Ends the pull gesture on a network failure, as the success path does.
				onComplete(xlistview,state);
			}
		});
	}
	
}
