/*
 * Shows a paged list of shares from loadBaskList, for one product when sid is set or for all when
 * it is null. initViews wires the list and its pull listeners, initDatas asks for page pgnm, and
 * the reply either replaces the rows (page 1) or appends them before pgnm advances. state records
 * which gesture started the request, so onComplete stops the matching header or footer indicator
 * whatever the reply.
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
import com.ixvitix.bzbw.app.activity.bask.adapter.BaskAdapter;
import com.ixvitix.bzbw.app.activity.bask.bean.BaskListBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "晒单" of MainActivity: all shares, paged; a row opens it. BaskListActivity hosts it with
 * arguments (String SHOP_SID for one product's shares, absent for all), under a back button.
 */
public class BaskFragment extends BaseFragment {
	private XListView xlistview;
	private BaskAdapter mAdapter;
	private List<BaskListBean> mData = new ArrayList<BaskListBean>();
	private LoadingDialog mLoadingDlg;
	/**
	 * Null when the fragment has no arguments or no SHOP_SID; it is passed as is to loadBaskList.
	 */
	private String sid;
	/** The next page; it advances only after a 200 reply. */
	private int pgnm = 1;
	/**
	 * Left at 0 for the first load, whose onComplete stops the header like a refresh.
	 */
	private int state;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bask, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run first: it creates mLoadingDlg and xlistview, which the next two lines
		// and the reply use.
		initViews();
		mLoadingDlg.show();
		initDatas();
	}

	@Override
	protected void initViews() {
		Bundle args = getArguments();
		if (args == null) {
			((TextView) findViewById(R.id.Nav_title)).setText("晒单");
			findViewById(R.id.Nav_left).setVisibility(View.GONE);
		} else {
			sid = args.getString("SHOP_SID");
			((TextView) findViewById(R.id.Nav_title)).setText("晒单分享");
			findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		mLoadingDlg = new LoadingDialog(mContext);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new BaskAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				// Page 1 again, so the reply clears the old rows instead of appending.
				pgnm = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// pgnm already names the next page, having advanced after the last 200 reply.
				initDatas();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list header takes position 0
				Intent intent = AppIntent.getBaskDetailsActivity(mContext);
				intent.putExtra("SD_ID", mData.get(position - 1).getSd_id());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBaskList(pgnm, sid, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						List<BaskListBean> temp = new Gson().fromJson(json.getString("data"), new TypeToken<List<BaskListBean>>() {
						}.getType());
						// pgnm still holds the requested page here; it advances only at the end of
						// this branch.
						if (pgnm == 1) {
							mData.clear();
						}
						mData.addAll(temp);
						mAdapter.updata(mData);
						// There is more to load while the rows held are fewer than the server's
						// count, e.g. 20 rows of count 45 enable load more; at 45 of 45 the bottom
						// shows instead.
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
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时没有晒单");
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
						goShopping(getView());
					} else {
						xlistview.setPullLoadEnable(false);
						xlistview.BottomVisible(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// In finally so the indicator stops even when the reply does not parse.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				// pgnm is unchanged, so the next pull asks for the same page again.
				onComplete(xlistview, state);
			}
		});
	}
}
