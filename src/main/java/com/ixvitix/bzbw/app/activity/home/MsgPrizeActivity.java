/*
 * Shows notices from LoadMsg("2", page) in a paged XListView, appending each fetched page to
 * mData. onResume, pull-to-refresh and load-more all share loadData, which decides load-more
 * visibility and the empty view and advances pgnm. Every row tap sends the notice id to
 * LoadupdateMsgStat. Rows whose shopid is not "0" also open the shop details screen with the shop
 * and tid values.
 */
package com.ixvitix.bzbw.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.home.adapter.MsgPrizeAdapter;
import com.ixvitix.bzbw.app.activity.home.bean.MsgPrizeBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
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

public class MsgPrizeActivity extends BaseActivity {
    private LoadingDialog mLoadingDlg;
    private XListView xlistview;
    private MsgPrizeAdapter mAdapter;
    private List<MsgPrizeBean> mData;
    /**
     * Next page to fetch. It is reset to 1 on resume and refresh, and raised only after a page is
     * appended.
     */
    private int pgnm = 1;
    /**
     * Never assigned in onResume, so a load started from onResume passes whatever mode was last
     * set. Before any refresh or load-more, that is the int default 0.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_msgprize);
        initNav("团队幸运通知");
        // initViews creates mData and mAdapter before onResume first uses them.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the page and rows are reset here, so the list is refetched from page 1 on each
        // return while state keeps its last value.
        pgnm = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        // Shown once here and passed to each loadData callback through DefaultAsyncCallback.
        mLoadingDlg.show();
        mData = new ArrayList<MsgPrizeBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        mAdapter = new MsgPrizeAdapter(mContext, mData);
        xlistview.setAdapter(mAdapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list header, hence position - 1
                if("0".equals(mData.get(position - 1).getShopid())){
                    // A shopid of "0" only sends the status request: no toast, no reload and no
                    // navigation.
                    LoadupdateMsgStat(mData.get(position-1).getId_m());
                } else {
                    LoadupdateMsgStat(mData.get(position-1).getId_m());
                    // The status request runs asynchronously, and the details screen opens without
                    // waiting for it.
                    Intent intent = AppIntent.getShopDetailsActivity(mContext);
                    intent.putExtra("SHOP_ID",mData.get(position-1).getShopid());
                    // HOME_TID and HOME_ID are both filled from getTid().
                    intent.putExtra("HOME_TID",mData.get(position-1).getTid());
                    intent.putExtra("HOME_ID", mData.get(position-1).getTid());
                    startActivity(intent);
                }

            }
        });
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = AppConfig.ON_REFRESH;
                // Starting again at page 1 with an empty list makes the first reply the whole
                // list.
                pgnm = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                state = AppConfig.ON_LOAD;
                // Load-more reuses pgnm, which successful fetches have already advanced.
                initDatas();
            }
        });
    }

    @Override
    protected void initDatas() {
        loadData();
    }

    private void loadData() {
        // "2" is the only request value that differs from the sibling screens, which use "1" and
        // "3".
        AsyncHttpClientUtil.getInstance(mContext).LoadMsg("2", String.valueOf(pgnm), new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {

                        String data = jsonObject.getString("data");
                        OurSystem.out("-----------团队幸运通知:"+s);
                        Type listType = new TypeToken<List<MsgPrizeBean>>() {
                        }.getType();
                        List<MsgPrizeBean> temp = new Gson().fromJson(data, listType);
                        mData.addAll(temp);

                        // optString gives "" when "count" is absent, so such a reply skips only
                        // the load-more switch and still reaches the adapter update and ++pgnm.
                        if (!jsonObject.optString("count").equals("")) {
                            String count = jsonObject.optString("count");
                            // Example: count "8" with pages of 5. The first page gives size 5 < 8,
                            // so load-more is enabled, and the second gives 8, which disables it
                            // and shows the bottom.
                            if (mData.size() < Integer.valueOf(count)) {
                                // 设置加载更多可见
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.BottomVisible(true);
                                // 加载完全， 没有更多
                                xlistview.setPullLoadEnable(false);
                            }
                        }

                        // 切换页面视图
                        AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
                        // Both calls take the accumulated list, not just the page just parsed.
                        mAdapter.updata(mData);
                        xlistview.setxListViewItemNum(mData.size());

                        // The only place pgnm grows, so error codes and failures retry the same
                        // page on the next load-more.
                        ++pgnm;

                    } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        loginAgain();
                    } else {
                        // An error code with rows already loaded keeps them and shows the bottom.
                        // With no rows, the empty view appears with its text and helper calls.
                        if (mData.size() > 0) {
                            xlistview.BottomVisible(true);
                        } else {
                            ((TextView) findViewById(R.id.view_empty_txt_1)).setText("暂时没有通知");
                            AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
                            goShopping();
                            doguess();
                            xlistview.BottomVisible(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Every outcome of onSuccess, parse errors included, ends with onComplete.
                    // onFail reaches it too.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                onComplete(xlistview, state);
            };
        });
    }

    /**
     * Called from both tap branches. The reply is logged and its code read, but the list is not
     * refreshed afterwards.
     */
    protected void LoadupdateMsgStat(String mid) {
        AsyncHttpClientUtil.getInstance(mContext).LoadupdateMsgStat( mid, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OurSystem.out("----规则"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
