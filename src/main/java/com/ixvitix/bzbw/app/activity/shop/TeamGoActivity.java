/*
 * Shows a paged list of the teams that joined one shop period; the two keys come from the intent
 * in onCreate, and page 1 is requested at once. Pull-to-refresh resets pgnm and clears the shared
 * mData list before asking again, while load-more asks for the current pgnm. A successful reply
 * appends its rows to mData, turns load-more on while fewer rows are shown than the server's
 * count, and moves pgnm on. Every outcome, including a network failure or a parse error, passes
 * the list and state to onComplete.
 */
package com.ixvitix.bzbw.app.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.adapter.TeamGoAdapter;
import com.ixvitix.bzbw.app.activity.shop.bean.TeamGoBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队参与: the teams that joined one period (SHOP_SID, SHOP_QISHU), one page per request.
 */
public class TeamGoActivity extends BaseActivity {
	private XListView xlistview;
	private TeamGoAdapter mAdapter;
	private List<TeamGoBean> mData;
	private LoadingDialog mLoadingDlg;
	private String sid, qishu;
	/** Next page to ask for; advances only on 200. state: 1 refresh, 2 load more (for onComplete). */
	private int pgnm = 1, state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_go);
		sid = getIntent().getStringExtra("SHOP_SID");
		qishu = getIntent().getStringExtra("SHOP_QISHU");
		initNav("团队参与");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<TeamGoBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new TeamGoAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		// Load-more stays off until a reply shows the server holds more rows than are listed.
		xlistview.setPullLoadEnable(false);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				// The old rows are dropped and the adapter told before the request, so page 1 is
				// not appended after them.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// pgnm is left as is, so this request fetches the page after the last one
				// received.
				state = AppConfig.ON_LOAD;
				initDatas();
			}
		});
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadTeamGo(sid, qishu, String.valueOf(pgnm), new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						List<TeamGoBean> temp = new Gson().fromJson(json.getString("data"), new TypeToken<List<TeamGoBean>>() {
						}.getType());
						mData.addAll(temp);
						// load more while the server holds more rows than shown
						boolean more = mData.size() < Integer.parseInt(json.getString("count"));
						// If pages bring 10 rows and count is "25", then 20 rows after two pages
						// gives true and keeps load-more on. After the third page 25 rows gives
						// false, which turns load-more off and shows the bottom marker.
						xlistview.setPullLoadEnable(more);
						xlistview.BottomVisible(!more);
						mAdapter.updata(mData);
						pgnm++;
					} else if (mData.isEmpty()) {
						((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂无团队参与");
						// The empty message appears only when nothing has been loaded yet. With
						// rows already shown, a non-success code only turns load-more off below.
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
					} else {
						xlistview.setPullLoadEnable(false);
						xlistview.BottomVisible(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs after success, a non-success code or a JSON error, so the list's pull
					// state is always closed.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int statusCode, String errorMsg) {
				super.onFail(statusCode, errorMsg);
				// A network failure leaves mData and pgnm untouched, so the same page is asked for
				// on the next load.
				onComplete(xlistview, state);
			}
		});
	}
}
