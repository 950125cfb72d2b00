/*
 * Shows the user's wish list page by page in a pull-to-refresh XListView, with a nav button that
 * opens the add-wish screen for a logged-in user or the login screen otherwise. onResume and
 * pull-to-refresh empty mData and restart at page 1, while load-more simply asks for pgnm again.
 * initDatas requests pgnm, and its callback appends the returned wishes, sets load-more from the
 * reported count, and moves pgnm on only after a successful page. A failed request therefore
 * leaves pgnm on the same page, ready for the next load-more.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.adapter.WishListAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.WishBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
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

/** 我的心愿 */
public class WishListActivity extends BaseActivity {
	private List<WishBean> mData;
	private XListView xlistview;
	private WishListAdapter mAdapter;
	/**
	 * Next page to request, starting at 1; it is raised only after a successful page, so load-more
	 * needs no increment and a failure needs no rollback.
	 */
	private int pgnm = 1;
	private LoadingDialog mLoadingDlg;
	/**
	 * Refresh or load-more kind of the current request, handed to onComplete; onResume does not
	 * set it.
	 */
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_list);
		initNav(true, "心愿清单", "添加");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt from page 1 each time the screen comes back, for instance on return
		// from the add-wish screen.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		pgnm = 1;
		initDatas();
	}

	@Override
	protected void RightFunction() {
		super.RightFunction();
		Intent intent;
		// A null uid is taken as not logged in, so the button leads to the login screen instead.
		if (MyApp.uid !=null) {
			intent=AppIntent.getAddWishActivity(mContext);
		}else {
			intent=AppIntent.getLoginActivity(mContext);
		}
		startActivity(intent);
	}

	@Override
	protected void initViews() {
		mData = new ArrayList<WishBean>();
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new WishListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				pgnm = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// No increment here, because pgnm already points past the last page that loaded.
				initDatas();
			}
		});
	}

	@Override
	protected void initDatas() {
		// The page and kind of this request; a resume may change pgnm and state before the reply.
		final int page = pgnm;
		final int load = state;
		AsyncHttpClientUtil.getInstance(mContext).loadWishList(page,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							// A reply to a page asked for before a later resume or refresh is dropped.
							if (page != pgnm) {
								return;
							}
							JSONObject rootObj = new JSONObject(t);
							int code = rootObj.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								Type typeOfWish = new TypeToken<List<WishBean>>() {
								}.getType();
								// Each page is added to mData (refresh and resume empty it
								// first); the list reaches the adapter through updata.
								mData.addAll(new Gson().fromJson(
										rootObj.getString("data"), typeOfWish));
								// Here count is read from the top level of the reply. A missing or
								// empty count leaves load-more on; with a count of 12 and 12
								// wishes loaded, load-more is turned off and the footer shown.
								if (!rootObj.optString("count").equals("")) {
									String count = rootObj.getString("count");
									if (mData.size() < Integer.parseInt(count)) {
										xlistview.setPullLoadEnable(true);
									} else {
										xlistview.BottomVisible(true);
										xlistview.setPullLoadEnable(false);
									}
								} else {
									xlistview.setPullLoadEnable(true);
								}

								AnimationUtil.toggleEmptyView( findViewById(R.id.contanierEmpty), false);
								xlistview.setxListViewItemNum(mData.size());
								// Moves pgnm on only here, after the page was added.
								pgnm++;
							} else {
								// With nothing loaded, the empty view and its text are shown;
								// otherwise the loaded rows stay and only the footer is shown.
								if (mData.size() <= 0) {
									AnimationUtil.toggleEmptyView( findViewById(R.id.contanierEmpty), mData.isEmpty());
									goShopping();
									((TextView) findViewById(R.id.view_empty_txt_1)).setText("还没有心愿哦");
									xlistview.BottomVisible(false);
								} else {
									xlistview.BottomVisible(true);
								}
							}
							// Reached after a success or another code, but not after a dropped
							// reply or a parse error, since both leave the try early.
							mAdapter.updata(mData);
						} catch (JSONException e) {
							return;
						} finally {
							// Runs even after a parse error or a dropped reply, so the list
							// indicator always stops.
							onComplete(xlistview, load);
						}
					}

					@Override
					public void onFail(int code, String err) {
						super.onFail(code, err);
						onComplete(xlistview, load);
					}
				});
	}

}
