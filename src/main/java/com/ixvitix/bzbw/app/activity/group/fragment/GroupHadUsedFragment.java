/*
 * Shows a paged list of money entries of type "1" from the server in an XListView with
 * pull-to-refresh and load-more. mData is the one list shared by the adapter and every response
 * handler. Refresh and onResume empty it and reset pgnm to 1, while each successful page is
 * appended and advances pgnm. When the response carries a count, that count decides when load-more
 * stops. A failed or empty result on an empty list swaps in an empty view with a message and
 * shopping links.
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

public class GroupHadUsedFragment extends BaseFragment {
	private View emptyview;
	private XListView xlistview;
	private GroupMoneyAdapter mAdapter;
	private List<MoneyBean> mData;
	private LoadingDialog mLoadingDlg;
	/**
	 * Next page to request; it is reset to 1 before a fresh load and incremented only after a
	 * successful page, so after a failure the same page is requested again.
	 */
	private int pgnm;
	private String count;
	private int state; // 0：第一次加载，1：下拉刷新，2：上拉加载更多
	private TextView empty_txt1, empty_txt2;
	private String type = "1";
	private ImageView nodataimg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myredpacket_hadused, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// firstLoad only empties the list and puts the XListView in its first-refresh state; the
		// request itself is sent from onResume, which Android calls after onActivityCreated.
		firstLoad();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment reloads from page 1, so earlier pages are dropped and
		// load-more is re-enabled before the request goes out.
		mData.clear();
		pgnm = 1;
		mAdapter.notifyDataSetChanged();
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		initDatas();
	}

	private void firstLoad() {
		state = AppConfig.ON_FIRST_REFRESH;
		mData.clear();
		mAdapter.notifyDataSetChanged();
		xlistview.fisrtRefresh();
		onComplete(xlistview, state);
	}

	@Override
	protected void initViews() {
		// onResume depends on mData, mAdapter and xlistview created here, so this must run before
		// it.
		mLoadingDlg = new LoadingDialog(mContext);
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
				// Pull-down empties the list at once, before the response arrives, and starts over
				// at page 1.
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps pgnm as the last success left it, so it requests the page after
				// the rows already shown.
				state = AppConfig.ON_LOAD;
				LoadInfo();
			}
		});
		mAdapter = new GroupMoneyAdapter(mContext, mData, type);
		xlistview.setAdapter(mAdapter);
	}

	@Override
	protected void initDatas() {
		LoadInfo();
	}

	/**
	 * 加载信息
	 */
	private void LoadInfo() {
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupMoney(pgnm, type,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						OurSystem.out("---------我的代付金："
								+ response);
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String data = json.getString("data");
								// This local Type shadows the String field type inside this block.
								Type type = new TypeToken<List<MoneyBean>>() {
								}.getType();
								List<MoneyBean> temp = new Gson().fromJson(data, type);
								mData.addAll(temp);
								// 切换视图
								AnimationUtil
										.toggleEmptyView(emptyview, false);
								// An empty or missing count leaves load-more as it was. With count
								// 25, 10 rows shown keeps load-more on, and 25 rows turns it off
								// and shows the list end.
								if (!json.optString("count").equals("")) {
									count = json.getString("count");
									if (mData.size() < Integer
											.valueOf(count)) {
										xlistview.setPullLoadEnable(true);
									} else {
										xlistview.BottomVisible(true);
										xlistview.setPullLoadEnable(false);
									}
								}

								mAdapter.notifyDataSetChanged();
								xlistview
										.setxListViewItemNum(mData
												.size());
								pgnm++;
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else {
								// Any other code ends paging: with no rows the empty view appears,
								// and with rows already shown only the list end is shown.
								if (mData.size() <= 0) {
									nodataimg.setBackgroundResource(R.drawable.noredbeg);
									empty_txt1.setText("还没有已使用或过期的红包哦");
									empty_txt2.setText("");
									// 切换视图
									AnimationUtil.toggleEmptyView(emptyview,
											true);
									doguess(getView());
									goShopping(getView());
									xlistview
											.BottomVisible(false);
								} else {
									xlistview
											.BottomVisible(true);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Placed in finally so onComplete still runs, with the current state,
							// when the response cannot be parsed.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String message) {
						super.onFail(code, message);
						onComplete(xlistview, state);
					}

				});
	}

}
