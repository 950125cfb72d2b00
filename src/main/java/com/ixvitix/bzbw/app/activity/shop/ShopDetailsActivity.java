/*
 * Shows the details page for one prize item. Identifiers come from the launching Intent, and every
 * resume fetches the item details, the paged participation records and the team data from the
 * server, then hands them to a ShopDetailsAdapter behind a pull-to-refresh XListView. The details
 * response kept in shopData is the state most handlers share: it decides which bottom bar is
 * visible, what quantity the buy and add-to-cart buttons write into the saved cart, and the limits
 * the quantity dialogs enforce. Team buying is a chain of steps: the team purchase dialog fixes a
 * quantity, the rule dialog must be accepted, and then goShopping opens the order page and closes
 * this screen. Adapter callbacks route taps to user pages, web pages, history lists, sharing and
 * number lookups.
 */
package com.ixvitix.bzbw.app.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.room.bean.MorePrizeNumber;
import com.ixvitix.bzbw.app.activity.shop.adapter.ShopDetailsAdapter;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetTeamInfoBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopTeamBuyBean;
import com.ixvitix.bzbw.app.activity.user.bean.GeneralizeShareBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.bean.JiesuanBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.GridViewDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.RuleDialog;
import com.ixvitix.bzbw.app.dialog.ShoppingDialog;
import com.ixvitix.bzbw.app.dialog.shopdetailsdialog.ShopDetailsDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AddCartAnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.RemindUtil;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class ShopDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys. All but SHOP_TYPE are read in onCreate, and any key the caller leaves out
     * leaves its field null.
     */
    public static final String SHOP_ID = "SHOP_ID";
    public static final String PRIZE_ID = "PRIZE_ID";
    public static final String SHOP_QISHU = "SHOP_QISHU";
    public static final String SHOP_SID = "SHOP_SID";
    public static final String SHOP_BIAOSHI = "SHOP_BIAOSHI";
    public static final String HOME_ID = "HOME_ID";
    public static final String HOME_TID = "HOME_TID";
    public static final String SHOP_TYPE = "SHOP_TYPE";

    private String shopId;
    private String prizeId;
    private String qishu;
    private String sid;
    private String biaoshi;
    /**
     * Static, so every instance of this screen shares it and the most recent onCreate sets it. A
     * non-null value marks a team context: it hides the normal buy bar and the Nav_home button,
     * and goShopping passes it to the order page as KEY_HOUSENUM.
     */
    public static String homeId;
    /**
     * Team id. When it is present, loadData follows up with loadTeamData, and goShopping forwards
     * it as KEY_TID.
     */
    private String tid;
    private String shop_type;

    private TextView btn_yiyuanxunbao;
    private TextView btn_addLis;

    private TextView tv_carNum;
    private LoadingDialog mloadingDialog;
    private RelativeLayout layout_countYse;
    private LinearLayout layout_countNo;
    private LinearLayout layout_countOut;
    private LinearLayout layout_home_countYse;
    private View view_list_line;

    private GridViewDialog gridDialog;//更多参与号码
    private ShopDetailsDialog dialog;//dialog
    private List<FocusAdBean> mFocusAdData;
    private ShopDetailsBean shopData;
    private ShopDetTeamInfoBean mTeamInfo;
    private List<ShopTeamBuyBean> mTeamdata;
    private List<JoinBean> mData;
    private XListView xlistview;
    /**
     * The next page of participation records to request. It is reset to 1 before a full reload and
     * advanced only after a page loads successfully.
     */
    private int pgnm = 1;
    /**
     * The last list action, ON_REFRESH or ON_LOAD. It is handed to onComplete whenever a records
     * request ends.
     */
    private int state;
    private TextView tv_home_buy;
    private ShoppingDialog shoppingDialog;
    private RuleDialog ruleDialog;
    /**
     * Working quantity for the team purchase dialog's step buttons. Each successful details load
     * resets it to yunValue.
     */
    private int BuyNum = 1;
    private String goucode;
    /**
     * Purchase step taken from yunjiage, or 1 when that field is empty. Team quantities are
     * rounded down to a multiple of it.
     */
    private int yunValue = 1;
    /**
     * The team quantity confirmed in the shopping dialog. It is held until the rule dialog's join
     * button passes it to goShopping.
     */
    private String editNum = "";
    /**
     * The largest team quantity shown in the purchase prompt: the smaller of the team's remaining
     * slots and the item's remaining total. loadTeamData sets it, and it stays 0 until that call
     * succeeds.
     */
    private int maxNum;
    /**
     * loadData sets it when an in-progress item is opened in team context, and it decides whether
     * the team buy bar is shown. loadTeamData clears it when the team has no slots left.
     */
    private boolean isbottom = false;

    private String nextId;
    private ShopDetailsAdapter mAdapter;
    private ImageView shop_mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        // Only the layout and views are set up here. The data requests start in onResume, which
        // also runs on the first display.
        Intent intent = getIntent();
        shopId = intent.getStringExtra(SHOP_ID);
        prizeId = intent.getStringExtra(PRIZE_ID);
        qishu = intent.getStringExtra(SHOP_QISHU);
        sid = intent.getStringExtra(SHOP_SID);
        biaoshi = intent.getStringExtra(SHOP_BIAOSHI);
        homeId = intent.getStringExtra(HOME_ID);
        tid = intent.getStringExtra(HOME_TID);
        // shop_type starts as null and nothing in this class assigns it. So initViews builds the
        // adapter with the two-argument constructor, and onInfo adds no SHOP_TYPE extra.
        shop_type = null;

        initNav4("商品详情");

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the records and restarts at page 1 before reloading. Records are appended page by
        // page, so returning to the screen without this would add a second copy of every page.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        pgnm = 1;
        xlistview.setPullLoadEnable(true);
        initDatas();
        xlistview.setxListViewItemNum(3);
    }

    @Override
    protected void leftNavBack() {
        super.leftNavBack();
    }

    @Override
    protected void initViews() {
        //dialog
        shoppingDialog = new ShoppingDialog(mContext);
        ruleDialog = new RuleDialog(mContext);

        mloadingDialog = new LoadingDialog(mContext);

        dialog = new ShopDetailsDialog(mContext);
        // The collections and empty beans exist before the adapter and before any request.
        // Handlers that run before the first details response therefore read an empty bean instead
        // of a null reference.
        shopData = new ShopDetailsBean();
        mData = new ArrayList<>();
        mFocusAdData = new ArrayList<>();
        mTeamdata = new ArrayList<>();
        mTeamInfo = new ShopDetTeamInfoBean();

        btn_yiyuanxunbao = (TextView) findViewById(R.id.shop_details_yiyuanxunbao_btn);
        btn_addLis = (TextView) findViewById(R.id.shop_details_addList_btn);

        tv_carNum = (TextView) findViewById(R.id.shop_details_carNum);

        LinearLayout Nav_home = (LinearLayout) findViewById(R.id.Nav_home);
        // The home shortcut appears only outside team context, that is, when homeId is null or
        // empty.
        Nav_home.setVisibility(TextUtils.isEmpty(homeId) ? View.VISIBLE : View.INVISIBLE);

        layout_countYse = (RelativeLayout) findViewById(R.id.layout_countYse);
        layout_countNo = (LinearLayout) findViewById(R.id.layout_countNo);
        layout_countOut = (LinearLayout) findViewById(R.id.layout_countOut);
        layout_home_countYse = (LinearLayout) findViewById(R.id.layout_home_countYse);
        tv_home_buy = (TextView) findViewById(R.id.tv_home_buy);
        view_list_line = findViewById(R.id.view_list_line);
        shop_mark = (ImageView) findViewById(R.id.shop_mark);

        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the details and restarts the records from page 1. mData is
                // cleared first so the fresh first page is not appended after the old pages.
                xlistview.setPullLoadEnable(true);
                state = AppConfig.ON_REFRESH;
                pgnm = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();
                loadData();
                loadPersonData();
            }

            @Override
            public void onLoadMore() {
                // Pull-up fetches page pgnm and appends it. The previous successful page has
                // already advanced pgnm.
                state = AppConfig.ON_LOAD;
                loadPersonData();
            }
        });

        if (shop_type != null) {
            mAdapter = new ShopDetailsAdapter(mContext, mData, Integer.parseInt(shop_type));
        } else {
            mAdapter = new ShopDetailsAdapter(mContext, mData);
        }
        xlistview.setAdapter(mAdapter);
        mAdapter.setOnShopDetailsListener(new ShopDetailsAdapter.OnShopDetailsListener() {
            @Override
            public void onTop(int pos) {
                Intent intent = AppIntent.getUserCenterActivity(mContext);
                // Positions come from the adapter's ranking header. 0 opens the ranking rules
                // page. 1 to 3 open the profile of the first to third entry of
                // shopData.getPeople(), and do nothing when fewer people are listed. 4 starts
                // sharing.
                switch (pos) {
                    case 0:
                        intent = AppIntent.getInnerWebActivity(mContext);
                        intent.putExtra("KEY_URL", shopData.getUrl());
                        intent.putExtra("KEY_TITLE", "上榜规则");
                        startActivity(intent);
                        return;
                    case 1:
                        if (shopData.getPeople().size() < 1) {
                            return;
                        }
                        intent.putExtra("USER_ID", shopData.getPeople().get(0).getUid());
                        break;
                    case 2:
                        if (shopData.getPeople().size() < 2) {
                            return;
                        }
                        intent.putExtra("USER_ID", shopData.getPeople().get(1).getUid());
                        break;
                    case 3:
                        if (shopData.getPeople().size() < 3) {
                            return;
                        }
                        intent.putExtra("USER_ID", shopData.getPeople().get(2).getUid());
                        break;
                    case 4:
                        loadShareData();
                        return;
                }
                // This line is reached for positions 1 to 3 and for any position outside 0 to 4;
                // in the latter case the user center opens without a USER_ID.
                startActivity(intent);
            }

            @Override
            public void onToPersonCenter() {
                Intent intent = AppIntent.getUserCenterActivity(mContext);
                // Opens the profile of the uid carried in the details response.
                intent.putExtra("USER_ID", shopData.getUid());
                OurSystem.out("q_user_code:" + shopData.getUid());
                startActivity(intent);

            }

            @Override
            public void onAttention(String tid, String type) {
                // Sends the follow change, and reloads team info once the server accepts it.
                LoadFollowGroup(tid, type);
            }

            @Override
            public void onAd(int pos) {
                // An ad tap opens the same graphic-detail page as info position 1.
                loadContentDet();
            }

            @Override
            public void onInfo(int pos) {
                // intent stays null for position 1, which loads its page asynchronously, and for
                // unknown positions. Nothing is started here for those.
                Intent intent = null;
                switch (pos) {
                    case 1:
                        loadContentDet();
                        break;
                    case 2:
                        intent = AppIntent.getBeforeActivity(mContext);
                        intent.putExtra("SHOP_SID", shopData.getSid());
                        if (shop_type != null) {
                            intent.putExtra("SHOP_TYPE", shop_type);
                        }
                        break;
                    case 3:
                        intent = AppIntent.getBaskListActivity(mContext);
                        intent.putExtra("SHOP_SID", shopData.getSid());
                        break;
                    case 4:
                        intent = AppIntent.getLoginActivity(mContext);
                        break;
                    case 5:
                        // Items with is_miaokai "1" open CountAActivity and all others open the
                        // standard count page. Both receive the item id.
                        if ("1".equals(shopData.getIs_miaokai())) {
                            intent = new Intent(ShopDetailsActivity.this, CountAActivity.class);
                            intent.putExtra("SHOP_ID", shopData.getId());
                        } else {
                            intent = AppIntent.getCountActivity(mContext);
                            intent.putExtra("SHOP_ID", shopData.getId());
                        }
                        break;
                    case 6:
                        intent = AppIntent.getTeamGoActivity(mContext);
                        intent.putExtra("SHOP_SID", shopData.getSid());
                        intent.putExtra("SHOP_QISHU", shopData.getQishu());
                        break;

                }
                if (intent != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void onPerson(int pos) {
                Intent intent = AppIntent.getUserCenterActivity(mContext);
                // pos is used directly as an index into mData, the list of loaded participation
                // records.
                intent.putExtra("USER_ID", mData.get(pos).getUid());
                startActivity(intent);
            }

            @Override
            public void onMoreNumber(String uid) {
                // Mode "1" clears the team id, so the request is scoped by shopId alone. The uid
                // argument is not forwarded.
                loadingmoreNumer("1", null);
            }

            @Override
            public void onTeam(String id) {
                Toast.makeText(mContext, "点击团信息：" + id, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTeamMoreNum(String id) {
                // Mode "2" keeps the team id, so the lookup is scoped to that team.
                loadingmoreNumer("2", id);
            }

            @Override
            public void onRefresh() {
                loadData();
                // Refreshes the details. When a user is logged in, it also asks RemindUtil for
                // winning information.
                if (MyApp.uid != null) {
                    RemindUtil.getWinningInfo(ShopDetailsActivity.this, mloadingDialog);
                }
            }
        });

        dialog.setOnShopDetailsDialogListListener(new ShopDetailsDialog.OnShopDetailsDialogListListener() {
            @Override
            public void onMoney(String num) {
                // Corrects the quantity typed in the details dialog by writing a bounded value
                // back into the field.
                int shengyurenci;
                // Limit type "2" takes the remainder from xg_number, what the user may still buy.
                // Other types use total minus joined.
                if (shopData.getXiangou().equals("2")) {
                    shengyurenci = Integer.parseInt(shopData.getXg_number());
                } else {
                    // For example, zongrenshu 100 and canyurenshu 70 leave 30 remaining.
                    shengyurenci = Integer.parseInt(shopData.getZongrenshu()) - Integer.parseInt(shopData.getCanyurenshu());
                }
                int Yunjiage = Integer.parseInt(shopData.getYunjiage());

                // An empty field is left alone, so the user can clear it while typing.
                if (num.length() != 0) {
                    if (shopData.getXiangou().equals("2")) {
                        // A value equal to xg_number is accepted as is. Otherwise, input above the
                        // remainder is lowered to it, and input below one step is raised to
                        // yunjiage.
                        if (Integer.parseInt(num) == Integer.parseInt(shopData.getXg_number())) {
                            return;
                        }

                        if (shengyurenci < Integer.parseInt(num)) {
                            dialog.setEdittextMoney(shengyurenci);
                        }
                        else if (Yunjiage > Integer.parseInt(num)) {
                            dialog.setEdittextMoney(Yunjiage);
                        }

                    } else if (shopData.getXiangou().equals("1")) {
                        // For limit type "1", any value other than the full total is replaced by
                        // the remaining count.
                        if (Integer.parseInt(num) == Integer.parseInt(shopData.getZongrenshu())) {
                            return;
                        }
                        dialog.setEdittextMoney(shengyurenci);
                    } else if (shopData.getYunjiage().equals("10")) {
                        if (shengyurenci < Integer.parseInt(num)) {
                            dialog.setEdittextMoney(shengyurenci);
                        }
                    } else {
                        // For other items, both bounds apply. With 30 left and a step of 5, an
                        // entry of 40 becomes 30 and an entry of 3 becomes 5.
                        if (shengyurenci < Integer.parseInt(num)) {
                            dialog.setEdittextMoney(shengyurenci);
                        } else if (Yunjiage > Integer.parseInt(num)) {
                            dialog.setEdittextMoney(Yunjiage);
                        }
                    }
                }

            }
        });

        //一元寻宝
        btn_yiyuanxunbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an in-progress round writes a cart entry. NavCar is called afterwards
                // either way.
                if (shopData.getType().equals("进行中")) {
                    if (shopData.getXiangou().equals("1")) {
                        // Limit type "1" writes the whole total as the quantity.
                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), shopData.getZongrenshu(), shopData.getZongrenshu());
                    } else if (shopData.getXiangou().equals("2")) {
                        String xg_number = "";
                        if (shopData.getMinNumber().length() >= 1) {

                            int minNumber = Integer.parseInt(shopData.getMinNumber());
                            int Yunjiage = Integer.parseInt(shopData.getYunjiage());
                            // Rounds minNumber down to a multiple of yunjiage, never below one
                            // step, then caps it at xg_number. With a step of 10, minNumber 23
                            // gives 20 and minNumber 7 gives 10; if xg_number is 15, the result
                            // for 23 becomes 15.
                            int num1 = (minNumber / Yunjiage) * Yunjiage;
                            if (num1 < Yunjiage) {
                                num1 = Yunjiage;
                            }
                            if (num1 < Integer.parseInt(shopData.getXg_number())) {
                                xg_number = String.valueOf(num1);
                            } else {
                                xg_number = shopData.getXg_number();
                            }

                        } else {
                            // With no minNumber, the full xg_number is written.
                            xg_number = shopData.getXg_number();
                        }
                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), xg_number, shopData.getYunjiage());
                    } else {
                        String min = "";
                        if (shopData.getMinNumber().length() >= 1) {
                            // Items whose step is not 10 use the server's minNumber unchanged.
                            // Step-10 items take the number currently in the details dialog,
                            // rounded down to a multiple of 10: 25 becomes 20, and 4 becomes 10.
                            if (!shopData.getYunjiage().equals("10")) {
                                min = shopData.getMinNumber();
                            } else {
                                int dialogNum = Integer.parseInt(dialog.getNum());
                                int Yunjiage = Integer.parseInt(shopData.getYunjiage());
                                int num1 = (dialogNum / Yunjiage) * Yunjiage;
                                if (num1 < Yunjiage) {
                                    num1 = Yunjiage;
                                }
                                min = String.valueOf(num1);
                            }
                        } else {
                            // With no minNumber, a single step of yunjiage is written.
                            min = shopData.getYunjiage();
                        }

                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), min, shopData.getYunjiage());
                    }
                }

                NavCar();
            }
        });

        //添加购物车
        btn_addLis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 购物车动画
                AddCartAnimationUtil.doAnim(mContext, mAdapter.getDrawable(), mAdapter.getint(), view_list_line, ShopDetailsActivity.this);

                // Putting the constant first tolerates a null type while shopData is still the
                // empty bean. A finished round adds the next round (nextid) instead of the current
                // one, using the same quantity rules. Unlike the main buy button, minNumber is
                // written here without rounding.
                if ("进行中".equals(shopData.getType())) {
                    if ("1".equals(shopData.getXiangou())) {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), shopData.getZongrenshu(), shopData.getZongrenshu());
                    } else if ("2".equals(shopData.getXiangou())) {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), shopData.getXg_number(), shopData.getYunjiage());
                    } else {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getId(), shopData.getMinNumber(), shopData.getYunjiage());
                    }
                } else {
                    if ("1".equals(shopData.getXiangou())) {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getNextid(), shopData.getZongrenshu(), shopData.getZongrenshu());
                    } else if ("2".equals(shopData.getXiangou())) {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getNextid(), shopData.getXg_number(), shopData.getYunjiage());
                    } else {
                        SharedPreferencesUtil.writeCar(mContext, shopData.getNextid(), shopData.getMinNumber(), shopData.getYunjiage());
                    }
                }

                // Re-reads the saved cart count so the badge reflects the entry just written.
                updataCar();
            }
        });

        layout_countNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh details screen for the next round and finishes this one, so going
                // back does not return to the ended round.
                Intent intent = AppIntent.getShopDetailsActivity(mContext);
                intent.putExtra(SHOP_ID, shopData.getNextid());
                startActivity(intent);
                finish();
            }
        });

        tv_home_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-null MyApp.uid is the logged-in check used throughout this screen. The
                // prompt shows maxNum as the remaining count.
                if (MyApp.uid != null) {
                    shoppingDialog.setEditContent(shopData.getYunjiage());
                    shoppingDialog.SetTitleInfo("请输入团队参与数量，剩余" + maxNum + "人次");
                    shoppingDialog.show();

                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }


            }
        });


        shoppingDialog.setOnDialogButtonListener(new ShoppingDialog.OnDialogButtonListener() {
            @Override
            public void onDialogButtonClick(View v) {
                switch (v.getId()) {
                    // Rounds the field down to a multiple of yunValue and steps one unit lower.
                    // With a step of 5, 23 becomes 15. A value that rounds to one unit or less is
                    // left in the field as typed.
                    case R.id.item_down:
                        String downContent = shoppingDialog.getEditContent();
                        if (TextUtils.isEmpty(downContent) || "0".equals(downContent)) {
                            return;
                        }
                        BuyNum = (Integer.parseInt(downContent) / yunValue) * yunValue;
                        if (BuyNum > yunValue) {
                            BuyNum = BuyNum - yunValue;
                            shoppingDialog.setEditContent(BuyNum + "");
                        }
                        break;

                    // Steps up one unit, and only while the rounded value is below maxNum. With a
                    // step of 5 and maxNum 20, 10 becomes 15 and 20 stays 20.
                    case R.id.item_up:
                        String editNum1 = shoppingDialog.getEditContent();
                        if (TextUtils.isEmpty(editNum1) || "0".equals(editNum1)) {
                            return;
                        }
                        BuyNum = (Integer.parseInt(editNum1) / yunValue) * yunValue;
                        if (BuyNum < maxNum) {
                            BuyNum = BuyNum + yunValue;
                            shoppingDialog.setEditContent(BuyNum + "");
                        }
                        break;
                    case R.id.dialog_shopping:
                        String editContent = shoppingDialog.getEditContent();
                        // Rejects empty input, "0" and anything below one unit. It then stores the
                        // value rounded down to whole units (23 with a step of 5 gives 20) and
                        // opens the rule dialog. The upper cap is applied later, in goShopping.
                        if (TextUtils.isEmpty(editContent) || "0".equals(editContent)) {
                            Toast.makeText(mContext, "请输入要购买的数量", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if ((Integer.parseInt(editContent)) < yunValue) {
                            Toast.makeText(mContext, "购买数量不能小于" + yunValue, Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        }
                        int NUM1 = Integer.parseInt(editContent) / yunValue;
                        editNum = String.valueOf(NUM1 * yunValue);

                        shoppingDialog.dismiss();
                        LoadGroupRule();
                        break;
                }
            }
        });
        //购买规则选中监听
        ruleDialog.setOnCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check state only changes the join button's look. Whether joining proceeds is
                // decided by allowRule.
                ruleDialog.tv_join.setBackgroundResource(isChecked ? R.drawable.bg_login_orange_btn : R.drawable.bg_login_gray_btn);
            }
        });
        /**
         * dialog关闭按钮监听
         */
        ruleDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ruleDialog.dismiss();
            }
        });
        /**
         * dialog 参与抽奖按钮监听
         */
        ruleDialog.setOnDialogJoinListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Nothing happens unless allowRule returns true. editNum is the value stored when
                // the shopping dialog was confirmed.
                if (ruleDialog.allowRule()) {
                    goShopping(editNum);
                }
            }
        });
    }

    /**
     * 购买商品
     */
    public void goShopping(String editNum) {
        //剩余人次
        int zongshengyu = Integer.valueOf(shopData.getZongrenshu()) - Integer.valueOf(shopData.getCanyurenshu());
        // The cap is the smaller of the team's remaining slots (from the last loadTeamData) and
        // the item's remaining total. With 30 left overall and 12 for the team, the cap is 12, so
        // a request for 20 is cut to 12 and a toast is shown.
        int Teamshengyunum = Integer.valueOf(mTeamInfo.getBe_oof_buynum());
        int goshengyu;
        if (Teamshengyunum <= zongshengyu) {
            goshengyu = Teamshengyunum;
        } else {
            goshengyu = zongshengyu;
        }

        if (Integer.valueOf(editNum) > goshengyu) {
            editNum = String.valueOf(goshengyu);
            Toast.makeText(mContext, "购买量超过商品剩余数量，系统已自动转换为剩余量", Toast.LENGTH_LONG).show();
            // Both branches send the same single-item order list to the order page, serialized as
            // JSON with shopid and number, together with homeId and tid, and then close this
            // screen. They differ only in the toast and the lowered quantity.
            List<JiesuanBean> jiesuanList = new ArrayList<JiesuanBean>();
            JiesuanBean bean = new JiesuanBean();
            bean.setShopid(shopData.getId());
            bean.setNumber(editNum);
            jiesuanList.add(bean);
            Gson gson = new Gson();
            String jiesuanString = gson.toJson(jiesuanList);
            System.out.println("---------详情结算：" + jiesuanString);
            Intent intent = AppIntent.getOrderActivity(mContext);
            intent.putExtra("SHOP_ID_ARRAY", shopData.getId());
            intent.putExtra("ORDER_INFO", jiesuanString);
            intent.putExtra("KEY_HOUSENUM", homeId);
            intent.putExtra("KEY_TID", tid);
            startActivity(intent);
            finish();

        } else {

            List<JiesuanBean> jiesuanList = new ArrayList<JiesuanBean>();
            JiesuanBean bean = new JiesuanBean();
            bean.setShopid(shopData.getId());
            bean.setNumber(editNum);
            jiesuanList.add(bean);
            Gson gson = new Gson();
            String jiesuanString = gson.toJson(jiesuanList);
            System.out.println("---------详情结算：" + jiesuanString);
            Intent intent = AppIntent.getOrderActivity(mContext);
            intent.putExtra("SHOP_ID_ARRAY", shopData.getId());
            intent.putExtra("ORDER_INFO", jiesuanString);
            intent.putExtra("KEY_HOUSENUM", homeId);
            intent.putExtra("KEY_TID", tid);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void initDatas() {
        // For shopId "00", the records request waits until loadData replaces shopId with the id
        // from the response.
        if (!"00".equals(shopId)) {
            loadPersonData();
        }

        // The loading dialog is also passed to loadData's callback.
        mloadingDialog.show();
        loadData();

        updataCar();
    }

    private void updataCar() {
        // A missing or zero CAR_NUM hides the badge. Any positive count is shown as text.
        if (SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0) > 0) {
            tv_carNum.setVisibility(View.VISIBLE);
            tv_carNum.setText(SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0) + "");
        } else {
            tv_carNum.setVisibility(View.GONE);
        }
    }

    private void loadPersonData() {
        AsyncHttpClientUtil.getInstance(mContext).loadAllRecord(shopId, pgnm, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {

                    JSONObject jsonobject = new JSONObject(s);
                    OurSystem.out("-----s=" + s);
                    if (jsonobject.getInt("code") == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Type listType = new TypeToken<List<JoinBean>>() {
                        }.getType();
                        List<JoinBean> list = new Gson().fromJson(hq, listType);
                        // Pages are appended, so any caller doing a full reload must clear mData
                        // and reset pgnm first.
                        mData.addAll(list);
                        String all_count = "";
                        mAdapter.updata(mData, all_count);
                        pgnm += 1;
                        String totalCount = jsonobject.getString("count");
                        int tt = Integer.parseInt(totalCount);
                        // Pull-up stays enabled while the server's count exceeds the records held.
                        // A count of 25 with 20 loaded keeps it on; 25 loaded turns it off.
                        if (tt > mData.size()) {
                            xlistview.setPullLoadEnable(true);
                        } else {
                            xlistview.setPullLoadEnable(false);
                        }
                    } else {
                        // A non-success code stops further paging.
                        xlistview.setPullLoadEnable(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on parse errors too, so onComplete always receives the current state,
                    // whatever the outcome.
                    onComplete(xlistview, state);
                }
            }

            @Override
            public void onFail(int statusCode, String errorMsg) {
                super.onFail(statusCode, errorMsg);
                // A failed request ends the list action in the same way.
                onComplete(xlistview, state);
            }
        });
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).loadShopDetails(shopId, prizeId, qishu, sid, biaoshi, new DefaultAsyncCallback(mContext, mloadingDialog) {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OurSystem.out("商品详情：" + s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    int code = jsonobject.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Type listType = new TypeToken<ShopDetailsBean>() {
                        }.getType();
                        // shopData is replaced as a whole, and every handler that runs later reads
                        // the new bean.
                        shopData = new Gson().fromJson(hq, listType);
                        mAdapter.update(shopData, shopData.getWaittime());
                        goucode = shopData.getGoucode().getIndex();
                        nextId = shopData.getNextqishu();
                        // The sid from the response replaces the Intent value, and it is the sid
                        // that loadTeamData sends.
                        sid = shopData.getSid();

                        // BuyNum restarts at one step for each details load.
                        yunValue = !TextUtils.isEmpty(shopData.getYunjiage()) ? Integer.parseInt(shopData.getYunjiage()) : 1;
                        BuyNum = yunValue;
                        if ("00".equals(shopId)) {
                            shopId = shopData.getId();
                            // Runs only when the screen was opened with "00", now that the real id
                            // is known.
                            loadPersonData();
                        }

                        //焦点图
                        mFocusAdData.clear();
                        // Rebuilds the focus images from picarr. Clearing first keeps reloads from
                        // stacking duplicates.
                        for (int i = 0; i < shopData.getPicarr().size(); i++) {
                            FocusAdBean bean = new FocusAdBean();
                            bean.setImg(shopData.getPicarr().get(i).toString().trim());
                            mFocusAdData.add(bean);
                        }
                        mAdapter.updateFocusAds(mFocusAdData, shopData);//更新焦点图

                        // Sale "2" shows only the out layout. Otherwise, an in-progress round
                        // shows the normal buy bar outside team context, or sets isbottom inside
                        // it. An ended round shows the next-round bar outside team context only.
                        if (shopData.getSale().equals("2")) {
                            layout_countOut.setVisibility(View.VISIBLE);
                            layout_countYse.setVisibility(View.GONE);
                            layout_countNo.setVisibility(View.GONE);
                        } else {
                            layout_countOut.setVisibility(View.GONE);
                            if ("进行中".equals(shopData.getType())) {
                                layout_countNo.setVisibility(View.GONE);
                                if (homeId != null) {
                                    isbottom = true;
                                    layout_countYse.setVisibility(View.GONE);
                                } else {
                                    layout_countYse.setVisibility(View.VISIBLE);
                                    layout_home_countYse.setVisibility(View.GONE);
                                }
                            } else {
                                layout_countYse.setVisibility(View.GONE);
                                layout_home_countYse.setVisibility(View.GONE);
                                if (homeId != null) {
                                    layout_countNo.setVisibility(View.GONE);
                                } else {
                                    layout_countNo.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Hidden first, so a reload clears a previous mark. Step-10 items get
                        // icon_mark, other items whose xiangou is not "0" get icon_mark2, and the
                        // rest get none.
                        shop_mark.setVisibility(View.GONE);
                        if (shopData.getYunjiage() != null) {
                            if (shopData.getYunjiage().equals("10")) {
                                shop_mark.setVisibility(View.VISIBLE);
                                shop_mark.setBackgroundResource(R.drawable.icon_mark);
                            } else if (!shopData.getXiangou().equals("0")) {
                                shop_mark.setVisibility(View.VISIBLE);
                                shop_mark.setBackgroundResource(R.drawable.icon_mark2);
                            } else {
                                shop_mark.setVisibility(View.GONE);
                            }
                        }
                    } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                        loginAgain();
                    } else {
                        // Any other failure code also stops record paging.
                        xlistview.setPullLoadEnable(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This runs even after a parse error. With a team id, the team bar's
                    // visibility is left to loadTeamData; otherwise it follows isbottom.
                    if (tid != null) {
                        loadTeamData();
                    } else {
                        layout_home_countYse.setVisibility((isbottom) ? View.VISIBLE : View.GONE);
                    }
                    // The user's team list is requested after every details load. It reads
                    // shopData's id, so it must run after shopData has been replaced.
                    laoadTeamData();
                }


            }

        });

    }

    private void loadTeamData() {
        AsyncHttpClientUtil.getInstance(mContext).LoadTeamInfo(tid, shopId, sid, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    OurSystem.out("--------团信息：" + s);
                    int code = jsonobject.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Type listType = new TypeToken<ShopDetTeamInfoBean>() {
                        }.getType();
                        mTeamInfo = new Gson().fromJson(hq, listType);
                        // The adapter receives the team info before the limits below are worked
                        // out.
                        mAdapter.update(mTeamInfo);
                        //剩余人次
                        int mTeamNum = Integer.valueOf(mTeamInfo.getBe_oof_buynum());
                        int zongshengyu = Integer.valueOf(shopData.getZongrenshu()) - Integer.valueOf(shopData.getCanyurenshu());
                        // For example, 12 team slots and 30 remaining overall give a maxNum of 12.
                        maxNum = (mTeamNum > zongshengyu) ? zongshengyu : mTeamNum;

                        // A team with no slots left clears isbottom. The bar then stays hidden
                        // until a later details load sets the flag again.
                        if (Integer.valueOf(mTeamInfo.getBe_oof_buynum()) == 0) {
                            isbottom = false;
                            layout_home_countYse.setVisibility(View.GONE);
                        }

                        // With slots left, the bar follows whatever isbottom loadData set.
                        layout_home_countYse.setVisibility((isbottom) ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void laoadTeamData() {
        AsyncHttpClientUtil.getInstance(mContext).LoadMyTeam(shopData.getId(), new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    int code = jsonobject.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Type listType = new TypeToken<List<ShopTeamBuyBean>>() {
                        }.getType();
                        List<ShopTeamBuyBean> mlist = new Gson().fromJson(hq, listType);
                        // The list is replaced rather than appended, so repeated details loads do
                        // not duplicate teams.
                        mTeamdata.clear();
                        mTeamdata.addAll(mlist);

                        mAdapter.updateTeamData(mTeamdata);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadContentDet() {
        mloadingDialog.show();
        // On success, the data field is used directly as the URL of the graphic-detail page. A
        // failure code shows the server's message.
        AsyncHttpClientUtil.getInstance(mContext).LoadContentDet(shopData.getId(), new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    int code = jsonobject.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Intent intent = AppIntent.getInnerWebActivity(mContext);
                        intent.putExtra("KEY_TITLE", "图文详情");
                        intent.putExtra("KEY_URL", hq);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载商品分享信息
     */
    protected void loadShareData() {
        mloadingDialog.show();
        // Waits for the server's title, link, text and image before opening the share panel. A
        // failure code shows the server's message instead.
        AsyncHttpClientUtil.getInstance(mContext).loadShare(shopData.getSid(), new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OurSystem.out("----商品详情分享S==" + s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject.getInt("code") == AppCode.CODE_SUCCESS) {
                        String hq = jsonobject.getString("data");
                        Type listType = new TypeToken<GeneralizeShareBean>() {
                        }.getType();
                        GeneralizeShareBean shareInfo = new Gson().fromJson(hq, listType);
                        showShare(shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getContent(), shareInfo.getImgurl());
                    } else {
                        Toast.makeText(mContext, jsonobject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void LoadFollowGroup(String tid, String follow) {
        // The follow argument carries the adapter's type unchanged. On success, team info is
        // fetched again, so the adapter shows the new state and maxNum is recomputed.
        AsyncHttpClientUtil.getInstance(mContext).LoadFollowGroup(tid, follow, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println("---------关注s：" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("code") == AppCode.CODE_SUCCESS) {
                        loadTeamData();
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadingmoreNumer(String s, String tid) {
        // Mode "1" drops the team id, and any other mode forwards it. The request is always keyed
        // by the current shopId.
        if ("1".equals(s)) {
            tid = null;
        }
        AsyncHttpClientUtil.getInstance(mContext).LoadMoreNumberForBeanDetail(shopId, tid, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println("加载更多号码s：" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("code") == AppCode.CODE_SUCCESS) {
                        String data = json.getString("data");
                        Type stype = new TypeToken<MorePrizeNumber>() {
                        }.getType();
                        MorePrizeNumber bean = new Gson().fromJson(data, stype);
                        String gouCode = bean.getGoucode();
                        List<HashMap<String, Object>> priorityList = new ArrayList<>();
                        // gouCode is a comma-separated list. Each piece becomes one map under
                        // "list_value" for a grid cell, so "a,b" gives two cells and an empty
                        // string gives an empty grid.
                        if (!"".equals(gouCode)) {
                            String[] gcode = gouCode.split(",");
                            for (int i = 0; i < gcode.length; i++) {
                                HashMap<String, Object> a = new HashMap<String, Object>();
                                a.put("list_value", gcode[i]);
                                priorityList.add(a);
                            }
                        }
                        // A new dialog is built for each successful lookup and is shown together
                        // with the gonumber value.
                        gridDialog = new GridViewDialog(mContext, priorityList, bean.getGonumber());

                        /**
                         * dialog中的按钮监听
                         */
                        gridDialog.setOnDismissOkClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gridDialog.dismiss();
                            }
                        });
                        gridDialog.show();
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载购买规则
     */
    protected void LoadGroupRule() {
        mloadingDialog.show();
        // data arrives as a JSON string whose value field holds the rule text. The rule dialog
        // opens only on a success code.
        AsyncHttpClientUtil.getInstance(mContext).LoadGroupRule(new DefaultAsyncCallback(mContext, mloadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OurSystem.out("----规则"+s);
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject.getInt("code") == AppCode.CODE_SUCCESS) {
                        JSONObject data = new JSONObject(jsonobject.getString("data"));
                        String content = data.getString("value");
                        ruleDialog.setContent(content);
                        ruleDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void showShare(String titile, String url, String text, String imageUrl) {
        // ShareSDK is initialized before each share. The same link fills the title link, the share
        // link and the site address, and the text is also used as the comment.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(titile);
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(text);
        // 分享链接
        oks.setUrl(url);
        // 评论
        oks.setComment(text);
        // 网站名称
        oks.setSite(titile);
        // 网站地址
        oks.setSiteUrl(url);
        //分享网络图片
        oks.setImageUrl(imageUrl);
        // 启动分享GUI
        oks.show(mContext);
    }

}
