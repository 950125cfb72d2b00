/*
 * Lists earlier rounds for one shop, page by page, and lets the user jump to one round by its
 * number. The shop's sid, id and type come from intent extras keyed by the three public constants.
 * loadBeforeList sends sid with the page counter pgnm, appends each page to mData (the list the
 * adapter shares) and stores the server's total in size. That total also bounds the number
 * accepted by the lookup button, which opens shop details for the typed round. A bottom bar opens
 * the cart or home screen and shows the cart count kept in shared preferences under "CAR_NUM".
 */
package com.ixvitix.bzbw.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.adapter.BeforeAdapter;
import com.ixvitix.bzbw.app.activity.shop.bean.BeforeBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeActivity extends BaseActivity {

    private XListView xlistview;
    private RelativeLayout layout_car;	// 购物车
    private LinearLayout layout_home, layout_more;	// 返回首页\更多
    private TextView tv_carNum,tv_look;						// 购物车件数
    private List<BeforeBean> mData;
    private BeforeAdapter mAdapter;
    private String sid,shopid,shop_type;
    private EditText et_qishu;
    /**
     * Intent extra keys a caller must use; onCreate reads all three, and when SHOP_TYPE is absent
     * shop_type stays null.
     */
    public static final String SHOP_ID = "SHOP_ID";
    public static  final  String SHOP_SID = "SHOP_SID";
    public static  final  String SHOP_TYPE = "SHOP_TYPE";
    /**
     * Total count from the last successful reply. It stays 0 until the first one arrives, so a
     * lookup before then rejects every positive number with a message naming round 0.
     */
    private int size;
    private int pgnm = 1, state;		// 当前请求页，判断更多或刷新
    /**
     * True means the next tap on the more button shows layout_more; each tap flips it.
     */
    private boolean isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before);
        sid = getIntent().getStringExtra(SHOP_SID);
        shopid = getIntent().getStringExtra(SHOP_ID);
        shop_type = getIntent().getStringExtra(SHOP_TYPE);
        initNav(0,"往期揭晓");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        xlistview = (XListView) findViewById(R.id.xlistview);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        layout_car = (RelativeLayout) findViewById(R.id.layout_before_list_car);
        layout_home = (LinearLayout) findViewById(R.id.layout_before_list_home);
        tv_carNum = (TextView) findViewById(R.id.before_list_car_num);
        tv_look = (TextView) findViewById(R.id.tv_look);
        et_qishu = (EditText) findViewById(R.id.et_qishu);
        //购物车件数
        if (SharedPreferencesUtil.readInt(mContext, "CAR_NUM",0)>0){
            tv_carNum.setVisibility(View.VISIBLE);
            tv_carNum.setText(""+SharedPreferencesUtil.readInt(mContext, "CAR_NUM",0));
        }else{
            tv_carNum.setVisibility(View.GONE);
        }

        // Load-more starts enabled; loadBeforeList turns it off once mData holds count rows.
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                state = AppConfig.ON_REFRESH;
                xlistview.setPullLoadEnable(true);
                // mData must be emptied here because loadBeforeList only appends and never clears
                // on page 1.
                mData.clear();
                pgnm = 1;
                initDatas();
                // Runs right after the request is sent, so rows vanish at once and return when the
                // reply calls notifyDataSetChanged.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                // pgnm stays as it is: each success has already moved it to the next page.
                state = AppConfig.ON_LOAD;
                // 加载更多
                loadBeforeList();
            }
        });

        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of mData indices, so list position 1 opens
                // mData[0].
                Intent it = AppIntent.getShopDetailsActivity(mContext);
                it.putExtra("PRIZE_ID",mData.get(position-1).getQ_uid()); // 揭晓商品id
                it.putExtra("SHOP_ID",mData.get(position-1).getId());	// 商品id
                // SHOP_TYPE is forwarded only when the caller supplied one.
                if (shop_type!=null)
                it.putExtra("SHOP_TYPE",shop_type);
                startActivity(it);
            }
        });
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qishu = et_qishu.getText().toString().trim();
                // Checks run in order: empty, not above zero, then above the latest issue. With
                // size 12, entering 15 shows a message naming issue 12; so does a number too long
                // for an int.
                try {
                    if (qishu.length()<=0){
                        Toast.makeText(mContext,"请输入要查询的期数",Toast.LENGTH_SHORT).show();
                    }else if (Integer.parseInt(qishu)<=0){
                        Toast.makeText(mContext,"期数应大于0",Toast.LENGTH_SHORT).show();
                    }else if (Integer.valueOf(qishu)>size){
                        Toast.makeText(mContext,"输入有误，最新一期是第"+size+"期",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent i = AppIntent.getShopDetailsActivity(mContext);
                        i.putExtra("SHOP_SID", sid);
                        // The typed text, not the parsed number, is sent as SHOP_QISHU together
                        // with sid, and SHOP_ID is the fixed text "00". So "007" passes the checks
                        // as 7 but is sent as "007".
                        i.putExtra("SHOP_ID", "00");
                        i.putExtra("SHOP_QISHU", qishu);
                        startActivity(i);
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(mContext,"输入有误，最新一期是第"+size+"期",Toast.LENGTH_SHORT).show();
                }


            }
        });

        //		购物车
        layout_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavCar();
            }
        });
        //		回home
        layout_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavHome();
            }
        });
        // Built last; mData is the same list loadBeforeList appends to, so notifyDataSetChanged is
        // enough to show new rows.
        mAdapter = new BeforeAdapter(mContext,mData);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initDatas() {
        loadBeforeList();
    }

    @Override
    protected void NavMoreBtn() {
        super.NavMoreBtn();
        if (isMore) {
            layout_more.setVisibility(View.VISIBLE);
        } else {
            layout_more.setVisibility(View.GONE);
        }
        isMore = !isMore;
    }

    /**
     * 载入往期揭晓
     */
    private void loadBeforeList() {
        // sid and the int pgnm are the only request parameters; the callback gets no dialog.
        AsyncHttpClientUtil.getInstance(mContext).loadBefore(sid,pgnm,new DefaultAsyncCallback(mContext){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    OurSystem.out("-----------往期 ："+content);
                    // Any other code adds nothing and leaves pgnm unchanged; only the finally
                    // block runs.
                    if(code == AppCode.CODE_SUCCESS){
                        String data  = json.getString("data");
                        Type type = new TypeToken<List<BeforeBean>>(){}.getType();
                        List<BeforeBean> temp = new Gson().fromJson(data, type);
                        // Appends without clearing; onRefresh has already emptied mData before
                        // page 1 is asked for.
                        mData.addAll(temp);
                        if(!TextUtil.isEmpty(json.getString("count"))) {
                            String count = json.getString("count");
                            // With count "30", 10 loaded rows keep load-more on. At 30 loaded
                            // rows, BottomVisible(true) is called and load-more is turned off.
                            // size also becomes the upper limit for the lookup button.
                            size = Integer.valueOf(count);
                            if (mData.size() < size) {
                                xlistview.setPullLoadEnable(true);
                            } else {
                                xlistview.BottomVisible(true);
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                        xlistview.setxListViewItemNum(mData.size());
                        // Advanced only on success, so a failed page is asked for again by the
                        // next load-more.
                        pgnm++;
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Ends the pull gesture for refresh or load according to state, even when
                    // parsing throws.
                    onComplete(xlistview,state);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Failure ends the gesture the same way but leaves mData, pgnm and size untouched.
                onComplete(xlistview,state);
            }
        });
    }
}
