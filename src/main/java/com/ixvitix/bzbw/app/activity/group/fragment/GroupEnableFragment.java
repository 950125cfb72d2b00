/*
 * Shows a paged list of MoneyBean entries requested with a fixed type of "0". A successful reply
 * always appends and never clears, so onResume and onRefresh both empty the list and reset to page
 * 1 before loading. On onActivityCreated the views are built and firstLoad sets ON_FIRST_REFRESH,
 * which stays in effect for the load that onResume starts until the user refreshes or loads more.
 * The state only feeds onComplete; here it never decides whether rows are cleared.
 */
package com.ixvitix.bzbw.app.activity.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.GroupMoneyAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.MoneyBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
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

public class GroupEnableFragment extends BaseFragment {
	private GroupMoneyAdapter mAdapter;

	private List<MoneyBean> mData;

	private XListView xlistview;

	private LoadingDialog mLoadingDlg;
	
	private String count;
	
	/**
	 * Next page to request; it advances only after a successful reply.
	 */
	private int pgnm = 1;
	
	private int state;
	private String type = "0";
	private View emptyview;
	private TextView empty_txt1,empty_txt2;
	private ImageView nodataimg;	//无数据时 界面

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myredpacket_enable, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		firstLoad();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Pull-load is turned back on and the rows are dropped, because the reply only appends and
		// a finished list would otherwise stay locked.
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		mData.clear();
		pgnm = 1;
		mAdapter.notifyDataSetChanged();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// Shown before any request; the same dialog is handed to each DefaultAsyncCallback.
		mLoadingDlg.show();
		mData = new ArrayList<MoneyBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		nodataimg = (ImageView) findViewById(R.id.NoDataImg);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				// The page counter already points at the next page, so no reset is needed.
				state = AppConfig.ON_LOAD;
				LoadInfo();
			}
		});
		mAdapter = new GroupMoneyAdapter(mContext, mData, type);
		xlistview.setAdapter(mAdapter);
	}

	private void firstLoad() {
		// The state set here is not overwritten by onResume, so the first real load still reports
		// ON_FIRST_REFRESH to onComplete.
		state = AppConfig.ON_FIRST_REFRESH;
		mData.clear();
		mAdapter.notifyDataSetChanged();
		xlistview.fisrtRefresh();
		onComplete(xlistview, state);
	}

	@Override
	protected void initDatas() {
		LoadInfo();
	}

	private void LoadInfo() {
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupMoney(pgnm, type,new DefaultAsyncCallback(
				mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				OurSystem.out("---------我的代付金："+data);
				try {
					JSONObject json = new JSONObject(data);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						String jsonstr = json.getString("data");
						// Inside this callback, the local Type named type hides the String field;
						// the request already used the field.
						Type type = new TypeToken<List<MoneyBean>>() {
						}.getType();
						List<MoneyBean> temp = new
								Gson().fromJson(jsonstr, type);
						// Unconditional append, which is correct only because every path that
						// starts from page 1 clears mData first.
						mData.addAll(temp);
						AnimationUtil.toggleEmptyView(emptyview, false);
						if (!json.optString("count").equals("")) {
							count = json.getString("count");
							// For example, a count of "12" with 10 rows keeps pull-load on, and 12
							// rows shows the footer and turns it off.
							if (mData.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						mAdapter.notifyDataSetChanged();
						xlistview.setxListViewItemNum(mData.size());
						pgnm++;
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					} else {
						if (mData.size() <= 0) {
							nodataimg.setBackgroundResource(R.drawable.noredbeg);
							empty_txt1.setText("还没有可使用的红包哦");
							empty_txt2.setText("");
							AnimationUtil.toggleEmptyView(emptyview, true);
							doguess(getView());
							goShopping(getView());
							xlistview.BottomVisible(false);
						} else {
							// With rows already shown, only the footer is revealed, and the
							// pull-load setting is left as it was.
							xlistview.BottomVisible(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs even if parsing throws, so the list's refresh or load indicator always
					// ends.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				onComplete(xlistview, state);
			}
		});
	}

}
