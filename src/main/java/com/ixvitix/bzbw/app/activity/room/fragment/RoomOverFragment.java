/*
 * Shows a paged list of room items fetched by house number, where tapping an entry opens shop
 * details and tapping a logo opens that user's page. Every load goes through LoadInfo, which sends
 * the page counter pgnm and, on success, appends the parsed page to mData (the list the adapter
 * shares) and advances pgnm. A full reload happens on each resume after the previous request has
 * answered, on pull-to-refresh, and when the adapter reports a time refresh. Load-more reuses the
 * page counter as the last success left it.
 */
package com.ixvitix.bzbw.app.activity.room.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomContentAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomOverFragment extends BaseFragment{
    private XListView xlistview;
    private RoomContentAdapter mAdapter;
    private LoadingDialog mLoadingDlg;
    private List<RoomDetailBean> mData;
    private TextView empty_txt1,empty_txt2;
    private View emptyview;
    private String pasCommand;
    private String housenum,title,count;
    /**
     * state holds AppConfig.ON_REFRESH or AppConfig.ON_LOAD and is handed to onComplete so the
     * list ends the matching pull gesture.
     */
    private int pgnm = 1,state;        // 当前请求页
    /**
     * Starts true so the first resume loads. A resume that starts a load clears it, and it is set
     * again once that request answers, so a resume while a request is pending starts no second
     * one.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myredpacket_hadused,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // housenum comes from the host activity's intent; it is sent with every request and passed
        // on to shop details.
        housenum = getActivity().getIntent().getStringExtra("HOUSENUM");
        // initViews creates mData and mAdapter here, before onResume uses them.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            pgnm = 1;
            state = AppConfig.ON_REFRESH;
            // Clears the list at once so stale rows are not shown while page 1 loads.
            mData.clear();
            mAdapter.notifyDataSetChanged();
            initDatas();
        }
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        mData	= new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
        empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
        emptyview = findViewById(R.id.contanierEmpty);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state=AppConfig.ON_REFRESH;
                // The page is reset to 1 but mData is kept until the reply arrives; LoadInfo
                // clears it only when pgnm is still 1.
                pgnm=1;
                LoadInfo();
            }

            @Override
            public void onLoadMore() {
                // pgnm is not changed here: it already points at the next page because each
                // successful load increments it.
                state=AppConfig.ON_LOAD;
                LoadInfo();
            }
        });
        mAdapter = new RoomContentAdapter(mContext,mData);
        xlistview.setAdapter(mAdapter);
        mAdapter.setOnRoomChooseListListener(new RoomContentAdapter.OnRoomChooseListListener() {
            @Override
            public void onselect(int pos) {

            }

            @Override
            public void onClickLogo(int pos) {
                Intent it = AppIntent.getUserCenterActivity(mContext);
                it.putExtra("USER_ID", mData.get(pos).getQ_uid());
                startActivity(it);
            }

            @Override
            public void onTimeRefresh() {
                state=AppConfig.ON_REFRESH;
                pgnm=1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initDatas();
            }
        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = AppIntent.getShopDetailsActivity(mContext);
                // List positions are one ahead of mData indices, so list position 1 opens
                // mData[0].
                it.putExtra("SHOP_ID",mData.get(position-1).getShopid());
                it.putExtra("HOME_ID",housenum);
                it.putExtra("HOME_TID",mData.get(position-1).getTid());
                mContext.startActivity(it);
            }
        });
    }

    @Override
    protected void initDatas() {
        LoadInfo();
    }

    private void LoadInfo() {
        mLoadingDlg.show();
        // The loading dialog is shown first and handed to the callback. pgnm is sent as text, and
        // pasCommand is sent as last set by setPasCommand, which is null if it was never called.
        AsyncHttpClientUtil.getInstance(mContext).LoadGoingRoomBean(housenum,"1", pgnm + "", pasCommand, new DefaultAsyncCallback(mContext,mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println("---------进入团队商品已完成s："+s);
                try {
                    JSONObject json = new JSONObject(s);
                    title = json.optString("title");
                    int code = json.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String data = json.getString("data");
                        Type type = new TypeToken<List<RoomDetailBean>>() {
                        }.getType();
                        List<RoomDetailBean> temp = new Gson().fromJson(data, type);
                        // On page 1 the old rows are dropped here, which is what lets onRefresh
                        // keep them visible until the reply arrives.
                        if (pgnm == 1) {
                            mData.clear();
                        }
                        mData.addAll(temp);
                        mAdapter.updata(mData,false);

                        if (!TextUtil.isEmpty(json.getString("count"))) {
                            count = json.getString("count");
                            // With count "25", 20 loaded rows keep load-more on with
                            // BottomVisible(false). At 25 loaded rows, BottomVisible(true) is
                            // called and load-more is turned off.
                            if (mData.size() < Integer.valueOf(count)) {
                                xlistview.setPullLoadEnable(true);
                                xlistview.BottomVisible(false);
                            } else {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                        AnimationUtil.toggleEmptyView(emptyview, false);
                        xlistview.setxListViewItemNum(mData.size());
                        // Advanced only on success, so a failed or rejected page is requested
                        // again on the next load-more.
                        pgnm++;
                    }else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        loginAgain();
                    } else {
                        // Any other code keeps existing rows and only calls BottomVisible(true);
                        // with no rows it fills in and shows the empty view instead.
                        if (mData.size()> 0) {
                            xlistview.BottomVisible(true);
                        } else {
                            empty_txt1.setText("该团队还没有商品完成哦");
                            empty_txt2.setText("");
                            AnimationUtil.toggleEmptyView(emptyview, true);
                            goShopping(getView());
                            xlistview.BottomVisible(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    isRefresh = true;
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Same ending as on success, so a failed request does not block later resume
                // reloads.
                isRefresh = true;
                onComplete(xlistview, state);
            }
        });
    }

    /**
     * Takes effect from the next request only; a request already sent keeps the old value.
     */
    public void setPasCommand(String pasCommand) {
        this.pasCommand = pasCommand;
    }
}
