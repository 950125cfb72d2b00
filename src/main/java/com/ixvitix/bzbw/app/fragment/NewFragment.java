/*
 * Lists the newest reveals page by page, with every load going through load(st): the first load
 * (st 0), a pull refresh or an ended countdown from NewListAdapter (st 1), and load more (st 2).
 * loading and again keep one request in flight, and done() ends each one by clearing loading,
 * stopping the indicator for state and running a reload that was deferred.
 */
package com.ixvitix.bzbw.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.activity.newest.adapter.NewListAdapter;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallbackShare;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "最新揭晓" of MainActivity: the paged newest reveals (LoadNew, all categories) in
 * NewListAdapter. A countdown reaching zero reloads page 1; a row opens its details, a winner's
 * head the winner's page.
 */
public class NewFragment extends BaseFragment {
	private XListView xlistview;
	private NewListAdapter mAdapter;
	private List<NewBean> mData = new ArrayList<NewBean>();
	private LoadingDialog mLoadingDlg;
	/** The next page; it advances only after a 200 reply. */
	private int pgnm = 1;
	/** 0 first load, 1 refresh, 2 load more (for onComplete). */
	private int state;
	/** A request is running; again: reload page 1 when it ends. */
	private boolean loading, again;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_new, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews creates mLoadingDlg and the list, which show() and load() need.
		initViews();
		mLoadingDlg.show();
		initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.Nav_title)).setText("最新揭晓");
		findViewById(R.id.Nav_left).setVisibility(View.GONE);
		mLoadingDlg = new LoadingDialog(mContext);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new NewListAdapter(mContext, mData);
		mAdapter.setOnNewListListener(new NewListAdapter.OnNewListListener() {
			@Override
			public void OnToUserCenter(int position) {
				Intent intent = AppIntent.getUserCenterActivity(mContext);
				// position indexes mData directly, unlike the item click below, which skips the
				// header.
				intent.putExtra("USER_ID", mData.get(position).getQ_uid());
				startActivity(intent);
			}

			@Override
			public void onRefresh() {
				// An ended countdown reloads page 1 like a pull refresh.
				load(1);
			}
		});
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				load(1);
			}

			@Override
			public void onLoadMore() {
				load(2);
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list header takes position 0
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", mData.get(position - 1).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		// State 0 stops the header in onComplete, as a refresh does.
		load(0);
	}

	/**
	 * Loads the next page (st 2) or page 1 again (st 0/1). Only one request runs at a time: a
	 * load-more asked meanwhile is dropped, a reload asked during a load-more runs after it.
	 */
	private void load(int st) {
		if (loading) {
			if (st == 2) {
				// A dropped load-more must still stop the footer it started.
				onComplete(xlistview, 2);
			} else if (state == AppConfig.ON_LOAD) {
				again = true;
			}
			return;
		}
		loading = true;
		// state is recorded only when a request really starts, so done() stops that request's
		// indicator.
		state = st;
		if (st != 2) {
			// A reload restarts at page 1; a load-more keeps pgnm, which already names the next
			// page.
			pgnm = 1;
		}
		AsyncHttpClientUtil.getInstance(mContext).LoadNew(String.valueOf(pgnm), null, new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						List<NewBean> temp = new Gson().fromJson(json.getString("data"), new TypeToken<List<NewBean>>() {
						}.getType());
						// pgnm is still the page requested; it advances only at the end of this
						// branch.
						if (pgnm == 1) {
							mData.clear();
							mData.addAll(temp);
							// fresh waittimes: the countdowns restart from now
							mAdapter.updata(mData);
						} else {
							mData.addAll(temp);
							// Later pages only notify, so updata and its countdown restart stay
							// with page 1.
							mAdapter.notifyDataSetChanged();
						}
						// E.g. 10 rows of count 25 keep load more; 25 of 25 show the bottom
						// instead.
						boolean more = mData.size() < Integer.parseInt(json.getString("count"));
						xlistview.setPullLoadEnable(more);
						xlistview.BottomVisible(!more);
						xlistview.setxListViewItemNum(mData.size());
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
						pgnm++;
					} else if (pgnm == 1) {
						mData.clear();
						mAdapter.updata(mData);
						xlistview.setPullLoadEnable(false);
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时没有揭晓的商品");
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
						goShopping(getView());
					} else {
						xlistview.setPullLoadEnable(false);
						xlistview.BottomVisible(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// done() in finally, so loading is cleared even when the reply does not parse.
					done();
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				// pgnm is unchanged, so the next load-more asks for the same page.
				done();
			}
		});
	}

	private void done() {
		// Cleared before the deferred load(1) below, which would otherwise be deferred again.
		loading = false;
		onComplete(xlistview, state);
		if (again) {
			// Reset before load(1) so the deferred reload runs once.
			again = false;
			load(1);
		}
	}
}
