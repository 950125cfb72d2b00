/*
 * Shows the user's winning records page by page in a pull-to-refresh XListView, and opens either a
 * group payment screen or a winning detail screen when a row is tapped. onResume and
 * pull-to-refresh set p back to 1, and load-more raises it. All three go through loadData, whose
 * callback adds each reply to mData, the list the adapter draws, and switches load-more on or off
 * from the count the server reports. A re-login code closes the screen, and any other code shows
 * the empty view when nothing is loaded yet.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.GroupPayActivity;
import com.ixvitix.bzbw.app.activity.user.adapter.WinningRecordAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.WinningRecordBean;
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

/** 我的幸运记录 */
public class WinningRecordActivity extends BaseActivity {

    /**
     * The same list instance is handed to the adapter in initViews, so rows change by adding to or
     * clearing this list and then calling notifyDataSetChanged.
     */
    private List<WinningRecordBean> mData;
    private XListView xlistview;
    private LoadingDialog mLoadingDlg;
    private WinningRecordAdapter mAdapter;
    /**
     * Says whether the current request is a refresh or a load-more, as an AppConfig value;
     * loadData snapshots it so that onComplete stops the matching indicator.
     */
    private int state;
    /**
     * One-based page number of the latest request; load-more raises it before loading, so it
     * already names the page in flight.
     */
    private int p = 1;
    /**
     * Total number of records as the server last reported it, kept as text and compared with
     * mData.size().
     */
    private String count;
    private TextView empty_txt1, empty_txt2;
    private ImageView nodataimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_record);
        initNav("幸运记录");
        initViews();
    }

    protected void onResume() {
        super.onResume();
        state = AppConfig.ON_REFRESH;
        // A list that was fully loaded before had load-more turned off and its footer shown; both
        // are reset before page 1 is fetched again.
        xlistview.BottomVisible(false);
        xlistview.setPullLoadEnable(true);
        // With p at 1, the success path clears mData before adding, so the resumed list replaces
        // the old rows instead of extending them.
        p = 1;
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mLoadingDlg.show();
        mData = new ArrayList<WinningRecordBean>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(true);
        mAdapter = new WinningRecordAdapter(mData, mContext);
        xlistview.setAdapter(mAdapter);

        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                state = AppConfig.ON_REFRESH;
                // Back to page 1, so the reply replaces mData instead of appending to it.
                p = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                state = AppConfig.ON_LOAD;
                // p now names the page being asked for; if that request fails, onFail sets it
                // back.
                p = p + 1;
                loadData();
            }
        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mData indices (position 1 is mData.get(0)), so
                // each lookup subtracts one. A record whose is_pay is "1" goes to
                // GroupPayActivity; any other value, null included, opens the winning detail
                // screen.
                if ("1".equals(mData.get(position - 1).getIs_pay())) {
                    Intent intent = new Intent(mContext, GroupPayActivity.class);
                    intent.putExtra("SID", mData.get(position - 1).getShopid());
                    intent.putExtra("ID", mData.get(position - 1).getId());
                    intent.putExtra("TID", mData.get(position - 1).getTid());
                    startActivity(intent);
                } else {
                    Intent intent = AppIntent.getWinningDetailActivity(mContext);
                    intent.putExtra("SHOP_ID", mData.get(position - 1).getShopid());
                    intent.putExtra("ID", mData.get(position - 1).getId());
                    intent.putExtra("roomId", mData.get(position - 1).getRoom_number());
                    intent.putExtra("STATUS", mData.get(position - 1).getStatus());
                    intent.putExtra("isShow",mData.get(position - 1).getIs_friendshop());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        loadData();
    }

    private void loadData() {
        // The page and kind of this request; a refresh or resume may change p and state before
        // the reply comes.
        final int page = p;
        final int load = state;
        AsyncHttpClientUtil.getInstance(mContext).LoadWinRecord(page, new DefaultAsyncCallback(mContext, mLoadingDlg) {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                OurSystem.out("---------幸运记录数据：" + t);
                JSONObject rootObj;
                try {
                    // A reply to a page asked for before a later refresh or resume is dropped.
                    if (page != p) {
                        return;
                    }
                    rootObj = new JSONObject(t);
                    int code = rootObj.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        JSONObject res = rootObj.getJSONObject("data");
                        // The records sit under data.list, and count, when present, sits beside
                        // them under data.
                        String data = res.getString("list");
                        Type typeOfT = new TypeToken<List<WinningRecordBean>>() {
                        }.getType();
                        List<WinningRecordBean> temp = new Gson().fromJson(data, typeOfT);
                        // Only page 1 replaces the list; each later page is appended to it.
                        if (p == 1) {
                            mData.clear();
                        }
                        mData.addAll(temp);
                        AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
                        // Without a non-empty count, the load-more setting is left as it was.
                        if (!res.optString("count").equals("")) {
                            count = res.getString("count");

                            // For a count of 25 with 20 rows loaded, load-more stays on; after the
                            // next page adds 5 more, 25 is no longer below 25, so the footer shows
                            // and load-more is turned off.
                            if (mData.size() < Integer.valueOf(count)) {
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        xlistview.setxListViewItemNum(mData.size());

                    } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        // Calls loginAgain and then closes this screen, so no list update follows.
                        loginAgain();
                        finish();
                    } else {
                        // With nothing loaded, the empty view and its two texts are shown; with
                        // rows already loaded, they stay in place and only the footer is shown.
                        if (mData.size() <= 0) {
                            empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
                            empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
                            empty_txt1.setText("还没有幸运记录哦");
                            empty_txt2.setText("继续加油抢宝啊");
                            AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
                            doguess();
                            goShopping();
                            xlistview.BottomVisible(false);
                        } else {
                            xlistview.BottomVisible(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    // Runs on success, on other codes, on a dropped reply and on a JSON parse error,
                    // so the refresh or load-more indicator always stops.
                    onComplete(xlistview, load);
                }
            }

            @Override
            public void onFail(int code, String err) {
                super.onFail(code, err);
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (page == p && page > 1) {
                    p = page - 1;
                }
                onComplete(xlistview, load);
            }

            @Override
            public void sendStartMessage() {
                super.sendStartMessage();
                // Holds the start of the request for one second, but only when state equals
                // ON_FIRST_REFRESH.
                if (state == AppConfig.ON_FIRST_REFRESH) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
