/*
 * Shows a paged list of records requested with type "3", loading the first page once the
 * fragment's activity is created and further pages on pull-up. initViews must run before
 * firstLoad, because it creates mData, the adapter and the list that every later step uses. Each
 * request goes through loadData, whose callback hands the JSON to doRes to replace or append rows,
 * decide from the server count whether more pages remain, and advance pgnm. The fields pgnm and
 * state carry the page and load mode from the list listeners into that callback.
 */
package com.ixvitix.bzbw.app.activity.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.adapter.IndianaRecordAllAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.IndianaCountBean;
import com.ixvitix.bzbw.app.activity.user.bean.IndianaRecordBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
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
 * 已经揭晓
 */

public class IndianaRecordHadFragment extends BaseFragment {

    private XListView xlistview;
    private List<IndianaRecordBean> mData;
    private IndianaRecordAllAdapter mAdapter;
    private String type = "3";
    /**
     * Next page to request, starting at 1; reset on first load and refresh, and incremented after
     * each successful page.
     */
    private int pgnm;
    /**
     * Load mode of the current request; doRes reads it to choose between replacing and appending
     * rows.
     */
    private int state;
    private LoadingDialog mLoadingDlg;

    private View emptyview;
    private TextView empty_txt1,empty_txt2;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indiana_record_had,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        xlistview.BottomVisible(false);
        xlistview.setPullLoadEnable(true);
        initDatas();
        firstLoad();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Clears rows and notifies the adapter before requesting, so stale rows never show during the
     * first load.
     */
    private void firstLoad() {
        pgnm = 1;
        state = AppConfig.ON_FIRST_REFRESH;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        xlistview.fisrtRefresh();
        loadData();
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).IndianaList(type, pgnm, new DefaultAsyncCallback(mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                System.out.println("=====-已经"+content);
                doRes(content);
                IndianaRecordHadFragment.this.onComplete(xlistview, state);
                // Runs after doRes, whose finally block always forces the empty view on, so this
                // toggle sets the real visibility: shown only when mData is empty.
                AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                // Rows already loaded are kept on failure, so the empty view appears only if
                // nothing was loaded before.
                IndianaRecordHadFragment.this.onComplete(xlistview, state);
                AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
            }

            @Override
            public void sendStartMessage() {
                super.sendStartMessage();
                // Only on the first load does this hook pause the calling thread for one second;
                // refresh and load more skip the pause.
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

    /**
     * On the success code it reads data.list as records and data.count as the count bean. On the
     * re-login code it calls loginAgain. On any other code it only sets the bottom view from
     * whether rows exist. A JSONException is printed, and the finally block runs in every case.
     */
    private void doRes(String content) {
        try {
            JSONObject json = new JSONObject(content);
            int code = json.getInt("code");
            if (code == AppCode.CODE_SUCCESS) {
                JSONObject res = json.getJSONObject("data");
                String data = res.getString("list");
                Type type = new TypeToken<List<IndianaRecordBean>>() {
                }.getType();
                List<IndianaRecordBean> temp = new Gson().fromJson(data, type);

                String data1 = res.getString("count");
                Type type1 = new TypeToken<IndianaCountBean>() {
                }.getType();
                IndianaCountBean temp1 = new Gson().fromJson(data1, type1);

                // Only load more appends; first load and refresh replace the rows.
                if (state != AppConfig.ON_LOAD) {
                    mData.clear();
                }
                mData.addAll(temp);
                // Example: with jiexiao "25" and pages of 10, the sizes 10 and 20 keep pull-up on.
                // The third page reaches 25, which is not below 25, so the bottom view shows and
                // pull-up stops.
                if (mData.size() < Integer.valueOf(temp1.getJiexiao())) {
                    xlistview.setPullLoadEnable(true);
                } else {
                    xlistview.BottomVisible(true);
                    xlistview.setPullLoadEnable(false);
                }
                mAdapter.notifyDataSetChanged();
                xlistview.setxListViewItemNum(mData.size());
                // Advanced only on success, so a rejected or unparsable response leaves the same
                // page to be requested again.
                pgnm++;
            } else if (code == AppCode.CODE_AGAIN_LOGIN) {

                    loginAgain();

            } else {
                if (mData.size() > 0) {
                    xlistview.BottomVisible(true);
                } else {
                    xlistview.BottomVisible(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            empty_txt1.setText("还没有抢宝记录哦");
            empty_txt2.setText("不如先去抢宝试试看");
            AnimationUtil.toggleEmptyView(emptyview,true);
            doguess(getView());
            goShopping(getView());
        }
    }


    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mLoadingDlg.show();
        xlistview = (XListView) findViewById(R.id.xlistview);

        empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
        empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
        emptyview = findViewById(R.id.contanierEmpty);

        mData = new ArrayList<>();
        mAdapter = new IndianaRecordAllAdapter(mContext, mData);
        mAdapter.setOnIndianaRecordAllListener(new IndianaRecordAllAdapter.IndianaRecordAllListener() {
            @Override
            public void onLookMyNum(int position) {
                // Adapter callbacks index mData directly, unlike item clicks, which are offset by
                // one.
                String id = mData.get(position).getShopid();
                Intent intent = AppIntent.getIndianaDetailsActivity(mContext);
                intent.putExtra("SHOP_ID",id);
                intent.putExtra("TA","0");
                startActivity(intent);

            }

            @Override
            public void onGetterInfo(int position) {

                Intent intent = AppIntent.getUserCenterActivity(mContext);
                intent.putExtra("USER_ID", mData.get(position).getQ_uid());
                startActivity(intent);

            }

            @Override
            public void onAddTo(int position) {
                Toast.makeText(mContext, "追加", Toast.LENGTH_SHORT).show();
            }
        });
        xlistview.setAdapter(mAdapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The click position is one above the mData index, so position 1 opens
                // mData.get(0).
                if ("1".equals(mData.get(position - 1).getIs_friendshop())) {
                    intent = AppIntent.getRoomBeanDetailActivity(mContext);
                    intent.putExtra("SHOP_ID", mData.get(position - 1).getShopid());
                    intent.putExtra("isShow", mData.get(position - 1).getIs_friendshop());
                    intent.putExtra("MINNUM", "1");
                } else {
                    intent = AppIntent.getShopDetailsActivity(mContext);
                    intent.putExtra("SHOP_ID", mData.get(position - 1).getShopid());
                    intent.putExtra("PRIZE_ID", mData.get(position - 1).getQ_uid());

                    // xiangou "1" sends SHOP_TYPE "2" and yunjiage "10" sends "1". If both hold,
                    // the later put wins and SHOP_TYPE is "1". If neither holds, no SHOP_TYPE is
                    // sent.
                    if (mData.get(position - 1).getXiangou().equals("1")) {
                        intent.putExtra("SHOP_TYPE", "2");
                    }
                    if (mData.get(position - 1).getYunjiage().equals("10")) {
                        intent.putExtra("SHOP_TYPE", "1");
                    }
                }
                startActivity(intent);
            }
        });

        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = AppConfig.ON_REFRESH;
                // Refresh restarts at page 1, and because state is not ON_LOAD, doRes replaces the
                // rows.
                pgnm = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                state = AppConfig.ON_LOAD;
                // pgnm is kept here; doRes already moved it past the last page received.
                loadData();
            }
        });
    }
}
