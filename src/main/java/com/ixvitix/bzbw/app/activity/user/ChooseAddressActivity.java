/*
 * Lets the user pick which saved entry receives a prize, identified by the record ID passed in the
 * intent. The STATUS extra (default "1") decides which entries the server lists and which editor
 * opens when adding or editing. Each onResume clears the list and reloads it through LoadAddress,
 * so returning from an editor shows fresh data. Confirming an item sends its id with the record ID
 * through UpLoadShouHuoInfo, and the screen closes on success.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.adapter.AddressManagerAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.AddressManagerBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.MyDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择收货信息
 */
public class ChooseAddressActivity extends BaseActivity {
    private ListView mlistview;
    private List<AddressManagerBean> mData;
    private AddressManagerAdapter mAdapter;
    private LinearLayout add_address;
    /**
     * Shared by the edit and add handlers; each path assigns it right before startActivity.
     */
    private Intent intent;
    private String record_id;//中奖记录ID
    private String status;//判断:1、实体卡；2、话费 3、游戏
    private LoadingDialog mDialog;
    private String site_id;//选中哪个地址的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        record_id = getIntent().getStringExtra("ID");
        status = getIntent().getStringExtra("STATUS");
        // A missing or empty STATUS is treated as "1", so adding opens the address editor by
        // default.
        if (TextUtil.isEmpty(status)) {
            status = "1";
        }
        initNav(true, "确认收货信息", "");
        findViewById(R.id.tv_info_img).setVisibility(View.VISIBLE);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clear is needed because LoadAddress appends with addAll; without it each resume
        // would duplicate the rows.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mDialog.show();
        initDatas();
    }

    @Override
    protected void initViews() {
        mDialog = new LoadingDialog(mContext);
        mData = new ArrayList<AddressManagerBean>();
        mlistview = (ListView) findViewById(R.id.listview);
        mAdapter = new AddressManagerAdapter(mContext, mData);
        mlistview.setAdapter(mAdapter);
        add_address = (LinearLayout) findViewById(R.id.ll_add_address);
        //选择收货地址
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                //选择
                final MyDialog mydialog = new MyDialog(mContext);
                // Nothing is sent until the user confirms; site_id is set only inside the confirm
                // handler.
                mydialog.setTwoBtnOut();
                mydialog.setMsg("确定选择该收货信息？");
                mydialog.setLeftOnOkClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                        site_id = mData.get(position).getId();
                        UpLoadShouHuoInfo();

                    }
                });
                mydialog.setRightOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();

                    }
                });
                mydialog.show();

            }
        });
        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        mAdapter.setOnManagerBianjiListener(new AddressManagerAdapter.OnManagerBianjiListener() {

            @Override
            public void bianji(int position) {
                OurSystem.out("dizhiID==" + mData.get(position).getId());
                // Editing opens the form matching status, with NEW_ADDRESS "1" and the row's id;
                // e.g. status "2" on row 0 opens the mobile form for mData.get(0). A status other
                // than "1", "2" or "3" opens nothing here.
                if ("1".equals(status)) {
                    intent = AppIntent.getAddressManagerInfoActivity(mContext);
                    intent.putExtra("NEW_ADDRESS", "1");
                    intent.putExtra("ADDRESS_ID", mData.get(position).getId());
                    startActivity(intent);

                } else if ("2".equals(status)) {
                    intent = AppIntent.getWinningInfoMobileActivity(mContext);
                    intent.putExtra("NEW_ADDRESS", "1");
                    intent.putExtra("ADDRESS_ID", mData.get(position).getId());
                    startActivity(intent);

                } else if ("3".equals(status)) {
                    intent = AppIntent.getWinningInfoGameActivity(mContext);
                    intent.putExtra("NEW_ADDRESS", "1");
                    intent.putExtra("ADDRESS_ID", mData.get(position).getId());
                    startActivity(intent);

                }

            }

        });
    }

    /*
     *确定选择收货地址
     **/
    protected void UpLoadShouHuoInfo() {

        // Sends the chosen site_id with record_id. Success finishes the activity, CODE_AGAIN_LOGIN
        // hands off to loginAgain, and other codes leave the screen open.
        AsyncHttpClientUtil.getInstance(mContext).UpLoadShouHuoInfo(site_id, record_id, new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        finish();
                    } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        loginAgain();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Shows the list when it has rows and the add-address row when it is empty,
                    // the same rule applied after each load.
                    if (mData.size() > 0) {
                        mlistview.setVisibility(View.VISIBLE);
                        add_address.setVisibility(View.GONE);
                    } else {
                        add_address.setVisibility(View.VISIBLE);
                        mlistview.setVisibility(View.GONE);
                    }
                }
            }

        });


    }

    @Override
    protected void initDatas() {
        // site_id is null on the first load and afterwards holds the last confirmed choice; it
        // goes to the server along with status.
        LoadAddress(site_id);
    }

    private void LoadAddress(String site_id) {
        // Parses data as a list of AddressManagerBean and appends it to mData, the list the
        // adapter displays.
        AsyncHttpClientUtil.getInstance(mContext).LoadAddress(site_id, status, new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    OurSystem.out("---------addessss" + s);
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String data = json.getString("data");
                        Type type = new TypeToken<List<AddressManagerBean>>() {
                        }.getType();
                        List<AddressManagerBean> temp = new Gson().fromJson(data, type);
                        // Appending is correct only because onResume emptied mData before this
                        // request.
                        mData.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                    } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        loginAgain();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the response is not valid JSON, so a failed first load still
                    // shows the add-address row.
                    if (mData.size() > 0) {
                        mlistview.setVisibility(View.VISIBLE);
                        add_address.setVisibility(View.GONE);
                    } else {
                        add_address.setVisibility(View.VISIBLE);
                        mlistview.setVisibility(View.GONE);
                    }

                }
            }

        });
    }

    @Override
    protected void RightFunction() {
        // The right-side hook of BaseActivity does the same as tapping the add-address row.
        addAddress();
    }

    /**
     * 添加地址
     */
    private void addAddress() {

        // Adding sends status "2" to the mobile form, "3" to the game form and any other value to
        // the address editor, each marked new with NEW_ADDRESS "2".
        if ("2".equals(status)) {
            intent = AppIntent.getWinningInfoMobileActivity(mContext);//手机

        } else if ("3".equals(status)) {
            intent = AppIntent.getWinningInfoGameActivity(mContext);//游戏

        } else {
            intent = AppIntent.getAddressManagerInfoActivity(mContext);//实体卡

        }
        intent.putExtra("NEW_ADDRESS", "2");//新
        startActivity(intent);
    }
}
