/*
 * Shows a paged list of records requested with type "2". The list loads when the fragment's
 * activity is created and grows on pull-up; pull-down reloads it from page 1. initViews must run
 * first, since it builds mData, the adapter and the listeners that loadData and doRes depend on.
 * Each response goes through doRes, which replaces or appends rows, compares the total against the
 * count's jinxing value to enable or stop paging, and advances pgnm. A row's add action can write
 * the item through SharedPreferencesUtil.writeCar and then return to the main activity.
 */
package com.ixvitix.bzbw.app.activity.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在进行
 */

public class IndianaRecordIngFragment extends BaseFragment {

    private List<IndianaRecordBean> mData;
    private IndianaRecordAllAdapter mAdapter;
    private XListView xlistview;
    private String type = "2";
    /**
     * Page to request next, starting at 1; doRes increments it only after a successful page.
     */
    private int pgnm;
    /**
     * Load mode set by firstLoad and the list listeners; doRes appends only when it equals
     * ON_LOAD.
     */
    private int state;

    private LoadingDialog mLoadingDlg;

    private View emptyview;
    private TextView empty_txt1, empty_txt2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indiana_record_ing, null);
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
     * Empties the list and redraws before requesting, so no earlier rows appear while page 1
     * loads.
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
                doRes(content);
                IndianaRecordIngFragment.this.onComplete(xlistview, state);
                // doRes's finally block always turns the empty view on, so this call, made
                // afterwards, decides the final state: visible only when mData is empty.
                AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                // A failed request keeps existing rows, so the empty view shows only when none
                // were loaded earlier.
                IndianaRecordIngFragment.this.onComplete(xlistview, state);
                AnimationUtil.toggleEmptyView(emptyview, mData.isEmpty());
            }

            @Override
            public void sendStartMessage() {
                super.sendStartMessage();
                // The one-second pause applies to the first load only; refresh and load more pass
                // straight through.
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
     * On the success code it parses data.list into records and data.count into the count bean. On
     * the re-login code it calls loginAgain. Any other code only sets the bottom view from whether
     * rows are held. JSON errors are printed, and the finally block still resets the empty texts
     * and view.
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

                // First load and refresh discard old rows; load more keeps them and adds the new
                // page.
                if (state != AppConfig.ON_LOAD) {
                    mData.clear();
                }
                mData.addAll(temp);
                // Paging continues while fewer rows are held than jinxing. Example: with jinxing
                // "12" and pages of 10, 10 rows keep pull-up on with the bottom view hidden. The
                // next page brings 12, which is not below 12, so the bottom view shows and pull-up
                // turns off.
                if (mData.size() < Integer.valueOf(temp1.getJinxing())) {
                    xlistview.setPullLoadEnable(true);
                    xlistview.BottomVisible(false);
                } else {
                    xlistview.BottomVisible(true);
                    xlistview.setPullLoadEnable(false);
                }
                mAdapter.notifyDataSetChanged();
                xlistview.setxListViewItemNum(mData.size());
                // Left unchanged on failure or on a non-success code, so the next load more asks
                // for the same page.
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
        } finally {
            empty_txt1.setText("还没有抢宝记录哦");
            empty_txt2.setText("不如先去抢宝试试看");
            // This forced show is undone by the callback's toggle right after doRes returns,
            // whenever rows exist.
            AnimationUtil.toggleEmptyView(emptyview, true);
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
                // Adapter callbacks use the position as a direct mData index, with no offset.
                String id = mData.get(position).getShopid();
                Intent intent = AppIntent.getIndianaDetailsActivity(mContext);
                intent.putExtra("SHOP_ID", id);
                intent.putExtra("TA", "0");
                startActivity(intent);
            }

            // Tapping a row's getter info does nothing in this list.
            @Override
            public void onGetterInfo(int position) {
            }

            @Override
            public void onAddTo(int position) {

                // Skipped only when jiexiao_time is "0" and zongrenshu equals canyurenshu. For
                // example, with 100 total, 100 joined and a time of "0", nothing is added. An
                // empty count is never read as full.
                if(!mData.get(position).getJiexiao_time().equals("0") || mData.get(position).getZongrenshu().equals("") || mData.get(position).getCanyurenshu().equals("") || Integer.valueOf(mData.get(position).getZongrenshu())-Integer.valueOf(mData.get(position).getCanyurenshu())!=0){
                    // Only xiangou "1" passes zongrenshu for both values; any other xiangou, "2"
                    // included, passes yunjiage for both.
                    if(mData.get(position).getXiangou().equals("1") ){
                        SharedPreferencesUtil.writeCar(mContext,mData.get(position).getShopid(),mData.get(position).getZongrenshu(),mData.get(position).getZongrenshu());
                    }else if(mData.get(position).getXiangou().equals("2")){
                        SharedPreferencesUtil.writeCar(mContext,mData.get(position).getShopid(),mData.get(position).getYunjiage(),mData.get(position).getYunjiage());
                    }else {
                        SharedPreferencesUtil.writeCar(mContext,mData.get(position).getShopid(),mData.get(position).getYunjiage(),mData.get(position).getYunjiage());
                    }

                    // Opens the main activity with KEY_ACTION 3. Together, CLEAR_TOP and
                    // SINGLE_TOP finish activities above an existing main activity and deliver
                    // this intent to that instance instead of creating a new one.
                    Intent intent = AppIntent.getMainActivity(mContext);
                    intent.putExtra("KEY_ACTION", 3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        xlistview.setAdapter(mAdapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Item clicks come one position above the mData index, so position 1 reads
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

                    // xiangou "1" sets SHOP_TYPE "2" and yunjiage "10" sets "1". When both match,
                    // the second put overwrites the first, leaving "1".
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
                // Resetting pgnm and leaving state unequal to ON_LOAD makes doRes replace every
                // row with page 1.
                state = AppConfig.ON_REFRESH;
                pgnm = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // pgnm already points past the last page loaded, so this requests the next one and
                // appends it.
                state = AppConfig.ON_LOAD;
                loadData();
            }
        });
    }
}
