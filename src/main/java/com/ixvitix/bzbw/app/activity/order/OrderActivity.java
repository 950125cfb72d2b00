/*
 * Runs the checkout screen for an order: it fetches the settlement figures, lets the user apply
 * red bags, daifujin and account balance, works out what is left to pay, submits the order, and
 * hands off to Alipay, WeChat Pay or the order result screen. onCreate reads the intent extras,
 * initViews binds the views, and initDatas starts the pay-channel request and, 500 ms later,
 * loadData. Taps in onClick and in the red bag items change shared amount fields and ID strings,
 * and each ends with doRefreshPrice, which recomputes the remainder and picks a default channel.
 * doPay sends the IDs, and payment results come back through mHandler for Alipay or through
 * onResume and onWXPayResult for WeChat, both ending in toOrderResult.
 */
package com.ixvitix.bzbw.app.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.order.bean.OrderBean;
import com.ixvitix.bzbw.app.activity.user.bean.RechangeBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.manager.ActivityManager;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.wxapi.WXPayEntryActivity;
import com.ixvitix.bzbw.pay.util.AliPayUtil;
import com.ixvitix.bzbw.pay.util.OrderPayBean;
import com.ixvitix.bzbw.pay.util.PayResult;
import com.ixvitix.bzbw.pay.util.WXPayUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * loadData registers the daifujin, balance and red bag rows by casting mContext to
 * View.OnClickListener, so those rows reach onClick below only when mContext is an object that
 * implements this interface.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys read in onCreate; KEY_HOUSENUM is also reused as the key when forwarding
	 * housenum to the result screen.
	 */
	public static final String ORDER_INFO = "ORDER_INFO",
			SHOP_ID_ARRAY = "SHOP_ID_ARRAY", KEY_HOUSENUM = "KEY_HOUSENUM",
			KEY_TID = "KEY_TID";

	private LinearLayout order_list_open, order_other_open,
			order_redBag_open, order_daifujin_open, layout_order_List,
			layout_order_list_details, layout_haveRedbag, layout_redbag,
			layout_other, layout_aliPay, layout_weixinPay, layout_yinlianPay,
			layout_YuEPay, layout_redbag_list, layout_daifujin;
	private TextView order_open_icon, tv_SumMoney, tv_balanceMoney,
			tv_balanceMoney2, tv_redbagMoney, tv_otherMoney,
			tv_daifujinMoney, tv_not_daifujin;
	/**
	 * Parallel arrays indexed by list position, sized in doCarlist to the shop list and in
	 * doReabag to the hongbao list.
	 */
	private TextView[] tv_title, tv_num, redBag_num, redBag_choose,
			redBag_money, redBag_name, redBag_time;
	private RelativeLayout[] layout_choose_redbag;

	private TextView btn_otherChoose, btn_redbagChoose, btn_daifujinChoose,
			btn_submit;

	private TextView alipay, weixinpay, yinlianpay, yuepay;
	private ImageView iv_alipay_img, iv_weixin_img;
	private TextView tv_alipay_name, tv_weixin_name, tv_alipay_tishi,
			tv_weixin_tishi;

	/**
	 * Every value from orderInfo to isFriend comes from the launching intent; all but orderInfo
	 * and tid are forwarded unchanged to the result screen, and orderInfo and tid go to the server
	 * requests.
	 */
	private String orderInfo;
	private String housenum;
	private String tid;
	private String shopidArray;
	private String shopId;
	private String minNum;
	private String isShow;
	private String isFriend;
	/**
	 * Whole-number amounts parsed from server strings; otherMoney is always SumMoney minus the
	 * three deductions, as set by doRefreshPrice.
	 */
	private int daifujinMoney, SumMoney;
	private int balanceMoney;
	private int redbagMoney;
	private int otherMoney;
	/**
	 * Flags for which deductions are applied. isList is shared by the order-list expand toggle and
	 * by loadData, so loadData also decides the state the next header tap switches to.
	 */
	private boolean isList = false, isYuE = false, isOther = false,
			isRedBag = false, isDaifujin = true;
	/**
	 * Selection IDs sent by doPay, where an empty string means not used; doPay refuses to submit
	 * only when all four are empty.
	 */
	private String hongbaoID = "";
	private String payID = "";
	private String moneyID = "";
	private String DaifujinID = "";

	private LoadingDialog mloadingDialog;
	private OrderBean mData;
	/**
	 * Set when a submit starts and cleared by a 5-second timer in doPay, so repeated taps within
	 * that window send a single request.
	 */
	private boolean isDoPay = false;
	/**
	 * Order key from the submit response, forwarded to the result screen and used by
	 * loadPayCallBack.
	 */
	private String key;
	private List<RechangeBean> mPayList;
	/**
	 * Set only by loadPayListData when the server lists the matching channel; doRefreshPrice and
	 * loadData read them to pick a default external payment.
	 */
	private boolean ali_open = false;
	private boolean wx_open = false;

	/**
	 * Receives the Alipay outcome, which AliPayUtil.pay is given this handler to deliver as a
	 * String in msg.obj. Only a success moves on to the result screen; any other status shows a
	 * toast and leaves the user on this screen with the same selections.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PayResult payResult = new PayResult((String) msg.obj);

			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				int payStatus = 1;
				toOrderResult(payStatus);
			} else {
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
			System.out.println("------------mHandler ：" + resultStatus);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Each extra is null when the caller did not set it, and that null is what gets forwarded
		// later.
		orderInfo = getIntent().getStringExtra(ORDER_INFO);
		shopidArray = getIntent().getStringExtra(SHOP_ID_ARRAY);
		housenum = getIntent().getStringExtra(KEY_HOUSENUM);
		tid = getIntent().getStringExtra(KEY_TID);
		shopId = getIntent().getStringExtra("SHOP_ID");// 商品id
		minNum = getIntent().getStringExtra("MINNUM");
		isShow = getIntent().getStringExtra("isShow");
		isFriend = getIntent().getStringExtra("isFriend");

		initNav("结算");
		// Views must be bound before initDatas, because its network callbacks write straight into
		// them.
		initViews();
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return from the WeChat app, onWXPayResult checks whether a WeChat result is waiting.
		onWXPayResult();
	}

	@Override
	protected void initViews() {
		mloadingDialog = new LoadingDialog(mContext);
		// Placeholder until loadData replaces it with the parsed server data.
		mData = new OrderBean();
		mPayList = new ArrayList<RechangeBean>();

		order_list_open = (LinearLayout) findViewById(R.id.order_list_open);
		order_other_open = (LinearLayout) findViewById(R.id.order_other_open);
		order_redBag_open = (LinearLayout) findViewById(R.id.order_redBag_open);
		order_daifujin_open = (LinearLayout) findViewById(R.id.order_daifujin_open);// 代付金
		layout_order_List = (LinearLayout) findViewById(R.id.layout_order_List);
		layout_order_list_details = (LinearLayout) findViewById(R.id.layout_order_list_details);
		layout_haveRedbag = (LinearLayout) findViewById(R.id.layout_haveRedbag);
		layout_redbag = (LinearLayout) findViewById(R.id.layout_redbag);
		layout_other = (LinearLayout) findViewById(R.id.layout_other);
		layout_aliPay = (LinearLayout) findViewById(R.id.order_aliPay);
		layout_weixinPay = (LinearLayout) findViewById(R.id.order_weixinPay);
		layout_yinlianPay = (LinearLayout) findViewById(R.id.order_yinlianPay);
		layout_YuEPay = (LinearLayout) findViewById(R.id.order_YuEPay);
		tv_SumMoney = (TextView) findViewById(R.id.order_SumMoney);
		tv_balanceMoney = (TextView) findViewById(R.id.order_balanceMoney);
		tv_balanceMoney2 = (TextView) findViewById(R.id.order_balanceMoney2);
		tv_otherMoney = (TextView) findViewById(R.id.order_otherMoney);
		tv_redbagMoney = (TextView) findViewById(R.id.order_redBag_money);
		tv_daifujinMoney = (TextView) findViewById(R.id.order_daifujinMoney);
		tv_not_daifujin = (TextView) findViewById(R.id.tv_not_daifujin);
		layout_daifujin = (LinearLayout) findViewById(R.id.layout_daifujin);
		alipay = (TextView) findViewById(R.id.alipay);
		weixinpay = (TextView) findViewById(R.id.weixinpay);
		yinlianpay = (TextView) findViewById(R.id.yinlianpay);
		yuepay = (TextView) findViewById(R.id.yuepay);
		btn_otherChoose = (TextView) findViewById(R.id.otherChoose_btn);
		btn_redbagChoose = (TextView) findViewById(R.id.redbagChoose_btn);
		btn_daifujinChoose = (TextView) findViewById(R.id.daifujinChoose_btn);
		btn_submit = (TextView) findViewById(R.id.order_submit);
		order_open_icon = (TextView) findViewById(R.id.order_open_icon);
		layout_redbag_list = (LinearLayout) findViewById(R.id.layout_redbag_list);
		iv_alipay_img = (ImageView) findViewById(R.id.iv_alipay_img);
		iv_weixin_img = (ImageView) findViewById(R.id.iv_weixin_img);
		tv_alipay_name = (TextView) findViewById(R.id.tv_alipay_name);
		tv_weixin_name = (TextView) findViewById(R.id.tv_weixin_name);
		tv_alipay_tishi = (TextView) findViewById(R.id.tv_alipay_tishi);
		tv_weixin_tishi = (TextView) findViewById(R.id.tv_weixin_tishi);

		// Only the list header, the four channel rows and submit are wired here; the daifujin,
		// balance and red bag rows get listeners in loadData once mData holds real values.
		order_list_open.setOnClickListener(this);
		layout_aliPay.setOnClickListener(this);
		layout_weixinPay.setOnClickListener(this);
		layout_yinlianPay.setOnClickListener(this);
		layout_YuEPay.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {

		// The channel list is requested first, and loadData is delayed by 500 ms so that ali_open
		// and wx_open are usually set before loadData chooses a default channel. If the channel
		// list arrives later, no default is picked until the next doRefreshPrice.
		loadPayListData();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_list_open:
			if (!isList) {
				order_open_icon.setBackgroundResource(R.drawable.icon_up_normal);
				layout_order_List.setVisibility(View.VISIBLE);
			} else {
				order_open_icon
						.setBackgroundResource(R.drawable.icon_down_normal);
				layout_order_List.setVisibility(View.GONE);
			}
			isList = !isList;
			break;

		// addRedbag only opens the list; redbagMoney changes when an item in it is tapped.
		// Example: SumMoney 100, red bag 30, daifujin 80 gives 110 >= 100, so the balance is
		// cleared and otherMoney = 100-30-0-80 = -10, which hides the external payment.
		case R.id.layout_haveRedbag:
			if (!isRedBag) {
				addRedbag();
			} else {
				cleanRedbag();
			}

			if (redbagMoney >= SumMoney) {
				cleanDaifujin();
				cleanYuE();
			} else if (redbagMoney + daifujinMoney >= SumMoney) {
				cleanYuE();
			}
			doRefreshPrice();
			break;
		// A daifujin that covers everything on its own clears both other deductions. Otherwise the
		// balance is dropped only when red bag plus balance and red bag plus daifujin each reach
		// the total. Example: total 100, daifujin 60, red bag 50, balance 70 gives 120 and 110, so
		// the balance is cleared.
		case R.id.order_daifujin_open:
			if (!isDaifujin) {
				addDaifujin();
			} else {
				cleanDaifujin();
			}

			if (daifujinMoney >= SumMoney) {
				cleanRedbag();
				cleanYuE();
			} else if (redbagMoney + balanceMoney >= SumMoney) {
				if (redbagMoney + daifujinMoney >= SumMoney) {
					cleanYuE();
				}
			}
			doRefreshPrice();
			break;

		// The balance clears the red bag and the daifujin only when it covers the total by itself
		// and the red bag plus daifujin also cover it. Example: total 100, balance 120, red bag
		// 40, daifujin 70 gives 110 >= 100, so both are cleared.
		case R.id.order_other_open:
			if (!isYuE) {
				addYuE();
			} else {
				cleanYuE();
			}

			if (balanceMoney >= SumMoney) {
				if (redbagMoney + daifujinMoney >= SumMoney) {
					cleanRedbag();
					cleanDaifujin();
				}
			}
			doRefreshPrice();
			break;
		case R.id.order_aliPay:// 支付宝支付
			// doPay checks for "4" to take the Alipay branch, and doRefreshPrice keeps any
			// non-empty payID as the user's choice.
			payID = "4";
			gonePayChoose(alipay);
			break;

		case R.id.order_weixinPay:// 微信支付
			// "10" routes doPay to WeChat and makes onWXPayResult act on return.
			payID = "10";
			gonePayChoose(weixinpay);
			break;

		case R.id.order_yinlianPay:// 银联支付
			Toast.makeText(mContext, "银联支付暂未开放", Toast.LENGTH_SHORT).show();
			break;

		case R.id.order_YuEPay:// 余额支付
			// Clearing payID makes doPay take the non-external branch, where moneyID "100" with an
			// empty payID leads to the balance-only result. doRefreshPrice is not called here, so
			// the shown remainder stays as it was until the next refresh.
			payID = "";
			addYuE();
			gonePayChoose(yuepay);
			break;

		case R.id.order_submit:// 提交
			// While isDoPay is true, further taps are ignored until doPay's timer resets it.
			if (!isDoPay) {
				isDoPay = true;
				doPay();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the red bag list; the amount and hongbaoID are set only when an item is tapped in
	 * doReabag.
	 */
	private void addRedbag() {
		System.out.println("---------------选红包");
		btn_redbagChoose.setBackgroundResource(R.drawable.icon_choose_press);
		layout_redbag.setVisibility(View.VISIBLE);
		isRedBag = true;
	}

	private void cleanRedbag() {
		System.out.println("---------------不选红包");
		btn_redbagChoose.setBackgroundResource(R.drawable.icon_choose_normal);
		layout_redbag.setVisibility(View.GONE);
		tv_redbagMoney.setText("0抢宝币");
		// Hides every checkmark. With an empty hongbao list the loop does not run, so the arrays
		// are never touched.
		for (int j = 0; j < mData.getHongbao().size(); j++) {
			redBag_choose[j].setVisibility(View.GONE);
		}

		redbagMoney = 0;
		hongbaoID = "";
		isRedBag = false;
	}

	private void addDaifujin() {

		System.out.println("---------------选代付金");
		btn_daifujinChoose
				.setBackgroundResource(R.drawable.icon_choose_press);
		// Re-reads the full submoney each time, so re-adding restores the whole daifujin amount
		// and never a partial one.
		daifujinMoney = Integer.parseInt(mData.getSubmoney());
		DaifujinID = "1";// 1表示使用代付金
		isDaifujin = true;
	}

	private void cleanDaifujin() {
		System.out.println("---------------不选代付金");
		btn_daifujinChoose
				.setBackgroundResource(R.drawable.icon_choose_normal);
		daifujinMoney = 0;
		DaifujinID = "";
		isDaifujin = false;
	}

	private void addYuE() {
		System.out.println("---------------选中余额");
		btn_otherChoose.setBackgroundResource(R.drawable.icon_choose_press);
		// Applies the full account balance rather than only the part still owed; an overshoot
		// makes otherMoney zero or negative, which doRefreshPrice treats as nothing left to pay.
		balanceMoney = Integer.parseInt(mData.getMoney());
		moneyID = "100";// 100表示使用余额
		isYuE = true;
	}

	private void cleanYuE() {
		System.out.println("---------------不选余额");
		btn_otherChoose.setBackgroundResource(R.drawable.icon_choose_normal);
		balanceMoney = 0;
		moneyID = "";
		isYuE = false;
	}

	private void gonePayChoose(TextView tv_pay) {
		// This only changes the highlight: all four indicators are reset before the chosen one is
		// marked, and the callers set payID themselves.
		alipay.setBackgroundResource(R.drawable.icon_choose_no);
		weixinpay.setBackgroundResource(R.drawable.icon_choose_no);
		yinlianpay.setBackgroundResource(R.drawable.recharge_no_choose);
		yuepay.setBackgroundResource(R.drawable.recharge_no_choose);
		tv_pay.setBackgroundResource(R.drawable.icon_choose_yes);
	}

	/**
	 * Adds one row per shop entry to layout_order_list_details without clearing it first, so each
	 * call appends another full set of rows.
	 */
	private void doCarlist() {
		int num = mData.getShop().size();
		tv_title = new TextView[num];
		tv_num = new TextView[num];
		for (int i = 0; i < num; i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.view_order_list_item, null);
			view.setPadding(0, 0, 0, 0);
			tv_title[i] = (TextView) view.findViewById(R.id.order_list_item_title);
			tv_num[i] = (TextView) view.findViewById(R.id.order_list_item_num);
			// Titles read "(qishu期)title", for example qishu 12 and title X give "(12期)X".
			tv_title[i].setText("("
					+ mData.getShop().get(i).getQishu()
					+ "期)" + mData.getShop().get(i).getTitle());
			tv_num[i].setText(mData.getShop().get(i).getNum());
			layout_order_list_details.addView(view);
		}
	}

	/**
	 * Builds one item per hongbao entry and keeps its views in the parallel arrays at the same
	 * index, which the click listener and cleanRedbag use.
	 */
	private void doReabag() {
		if (mData.getHongbao().size() > 0) {
			btn_redbagChoose.setVisibility(View.VISIBLE);
			redBag_num = new TextView[mData.getHongbao().size()];
			redBag_choose = new TextView[mData.getHongbao().size()];
			redBag_money = new TextView[mData.getHongbao().size()];
			redBag_name = new TextView[mData.getHongbao().size()];
			redBag_time = new TextView[mData.getHongbao().size()];
			layout_choose_redbag = new RelativeLayout[mData.getHongbao().size()];
			for (int i = 0; i < mData.getHongbao().size(); i++) {
				// A final copy of i, so each listener refers to its own index.
				final int n = i;
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.view_order_redbag_item, null);
				view.setPadding(0, 5, 0, 5);
				// Each item is a square half the screen width minus ScreenUtil.getPixel(mContext,
				// 10). Example: width 1080 and a getPixel result of 30 give 540-30 = 510 on each
				// side.
				int wh = ScreenUtil.getScreenWidth(mContext) / 2
						- ScreenUtil.getPixel(mContext, 10);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(wh, wh);
				view.setLayoutParams(lp);
				layout_redbag_list.addView(view);
				redBag_num[i] = (TextView) view.findViewById(R.id.redBag_num);
				redBag_choose[i] = (TextView) view.findViewById(R.id.redBag_choose);
				redBag_money[i] = (TextView) view.findViewById(R.id.redBag_money);
				redBag_name[i] = (TextView) view.findViewById(R.id.redBag_name);


				redBag_time[i] = (TextView) view.findViewById(R.id.redBag_time);
				layout_choose_redbag[i] = (RelativeLayout) view
						.findViewById(R.id.layout_choose_redbag);
				layout_choose_redbag[i]
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Single choice: every checkmark is hidden, then only the tapped
								// one is shown, and its amount and type_id replace any earlier
								// pick. isRedBag is not changed here.
								for (int j = 0; j < mData.getHongbao()
										.size(); j++) {
									redBag_choose[j].setVisibility(View.GONE);
								}
								redBag_choose[n].setVisibility(View.VISIBLE);
								tv_redbagMoney
										.setText(mData.getHongbao().get(n)
												.getType_money() + "抢宝币");
								redbagMoney = Integer.parseInt(mData
										.getHongbao().get(n).getType_money());
								hongbaoID = mData.getHongbao().get(n)
										.getType_id();

								// Same coverage rules as the layout_haveRedbag case in onClick,
								// applied to the newly chosen amount.
								if (redbagMoney >= SumMoney) {
									cleanDaifujin();
									cleanYuE();
								} else if (redbagMoney + daifujinMoney >= SumMoney) {
									cleanYuE();
								}

								doRefreshPrice();
							}
						});

				redBag_num[i].setText(mData.getHongbao().get(n).getType_money());
				redBag_money[i].setText(mData.getHongbao().get(n).getType_money() + "抢宝币");
				redBag_name[i].setText(mData.getHongbao().get(n).getType_name());
				redBag_time[i].setText(mData.getHongbao().get(n).getUse_end_date());
			}

		} else {
			// With no red bags, loadData also leaves layout_haveRedbag without a listener, so the
			// section cannot be opened.
			btn_redbagChoose.setVisibility(View.GONE);
			tv_redbagMoney.setText("无可用红包");
			tv_redbagMoney.setTextColor(Color.parseColor("#555555"));
		}
	}

	/**
	 * Fetches the settlement data for orderInfo and sets the starting state: the three amounts,
	 * which deductions are applied, whether an external payment is needed, and the built lists.
	 */
	private void loadData() {
		mloadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadCarJiesuan(orderInfo,
				new DefaultAsyncCallback(mContext, mloadingDialog) {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						System.out.println("---------------------结算的数据："
								+ t);
						try {
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String data = response.getString("data");
								Type typeOfCateBean = new TypeToken<OrderBean>() {
								}.getType();
								mData = new Gson().fromJson(data, typeOfCateBean);// 结算的参数数据

								// The parsed totals feed the coverage rules in onClick and the
								// remainder in doRefreshPrice.
								SumMoney = Integer.parseInt(mData.getJiage());// 总计
								balanceMoney = Integer
										.parseInt(mData.getMoney());// 余额
								daifujinMoney = Integer
										.parseInt(mData.getSubmoney());// 代付金额

								tv_SumMoney
										.setText(mData.getJiage() + "抢宝币");// 总计
								tv_balanceMoney.setText("(账户余额："
										+ mData.getMoney() + "抢宝币)");// 余额
								tv_balanceMoney2.setText("(账户余额："
										+ mData.getMoney() + "抢宝币)");// 余额
								tv_daifujinMoney.setText("(代付金金额："
										+ mData.getSubmoney() + "抢宝币)");// 代付金额

								// A positive daifujin is applied by default, and only then does
								// its row become tappable; at zero the row is hidden and the flag
								// cleared.
								if (daifujinMoney > 0) {
									order_daifujin_open.setOnClickListener((View.OnClickListener) mContext);
									isDaifujin = true;
									DaifujinID = "1";
									tv_not_daifujin.setVisibility(View.GONE);
									layout_daifujin.setVisibility(View.VISIBLE);
								} else {// 没有代付金
									isDaifujin = false;
									DaifujinID = "";
									tv_not_daifujin.setVisibility(View.VISIBLE);
									layout_daifujin.setVisibility(View.GONE);
								}

								order_other_open.setOnClickListener((View.OnClickListener) mContext);
								// The balance is applied by default only when the daifujin alone
								// does not cover the total and the balance is positive; otherwise
								// it is zeroed so it does not count in the remainder.
								if (daifujinMoney < SumMoney) {
									if (balanceMoney > 0) {
										btn_otherChoose.setBackgroundResource(R.drawable.icon_choose_press);
										moneyID = "100";
										isYuE = true;
									} else {
										btn_otherChoose.setBackgroundResource(R.drawable.icon_choose_normal);
										moneyID = "";
										isYuE = false;
									}
								} else {
									btn_otherChoose.setBackgroundResource(R.drawable.icon_choose_normal);
									moneyID = "";
									balanceMoney = 0;
									layout_other.setVisibility(View.GONE);
									tv_otherMoney.setText("￥0");
									payID = "";
									isList = false;
								}

								// Example: total 100, daifujin 30, balance 50 gives 100 > 80, so
								// the external section is shown. The text written here uses the
								// old otherMoney, and the doRefreshPrice call at the end replaces
								// it with 100-0-50-30 = 20.
								if (SumMoney > daifujinMoney + balanceMoney) {
									layout_other.setVisibility(View.VISIBLE);
									tv_otherMoney
											.setText("￥" + otherMoney);
									isList = true;
									// Default channel order: Alipay if listed, else WeChat, else
									// none. doRefreshPrice repeats this rule.
									if (payID.equals("")) {
										if (ali_open) {
											payID = "4";// 支付宝支付
											gonePayChoose(alipay);
										}
										if (!ali_open && wx_open) {
											payID = "10";
											gonePayChoose(weixinpay);
										}
										if (!ali_open && !wx_open) {
											payID = "";
										}
									}
								} else {
									layout_other.setVisibility(View.GONE);
									tv_otherMoney.setText("￥0");
									payID = "";
									isList = false;
								}

								if (mData.getHongbao().size() > 0) {
									layout_haveRedbag.setOnClickListener((View.OnClickListener) mContext);
								}

								// The lists are built first, and the price is refreshed last so it
								// uses the final amount fields.
								doCarlist();
								doReabag();
								doRefreshPrice();
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								// On a re-login code the screen closes after loginAgain, as it
								// does for any other non-success code below.
								loginAgain();
								finish();
							} else {
								Toast.makeText(mContext,
										response.getString("msg"),
										Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (JSONException e) {
						}
					}
				});

	}

	/**
	 * Recomputes the remainder and the default channel after any change to the deductions.
	 * Example: 100-20-50-0 = 30 shows ¥30 and, when payID is empty, selects Alipay if it is
	 * listed. A result of zero or less hides the section and clears payID, so doPay skips both
	 * external channels.
	 */
	private void doRefreshPrice() {
		otherMoney = SumMoney - redbagMoney - balanceMoney - daifujinMoney;
		System.out
				.println("---------计算公式： " + otherMoney + "=" + SumMoney + "-"
						+ redbagMoney + "-" + balanceMoney + "-" + daifujinMoney);
		if (otherMoney > 0) {
			layout_other.setVisibility(View.VISIBLE);
			tv_otherMoney.setText("￥" + otherMoney);
			if (payID.equals("")) {
				if (ali_open) {
					payID = "4";// 支付宝支付
					gonePayChoose(alipay);
				}
				if (!ali_open && wx_open) {
					payID = "10";
					gonePayChoose(weixinpay);
				}
				if (!ali_open && !wx_open) {
					payID = "";
				}
			}
		} else {
			layout_other.setVisibility(View.GONE);
			tv_otherMoney.setText("￥0");
			payID = "";
		}
	}

	private void doPay() {
		// The 5-second reset runs whatever the outcome, including the empty-selection toast, so
		// the button becomes usable again even if no response arrives.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				isDoPay = false;

			}
		}, 5 * 1000);
		// Submission needs at least one non-empty ID out of the red bag, channel, balance and
		// daifujin IDs.
		if ("".equals(hongbaoID) && "".equals(payID) && "".equals(moneyID)
				&& "".equals(DaifujinID)) {
			Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
		} else {
			mloadingDialog.show();
			// Sends all four selection IDs with orderInfo and tid. The response's data object
			// carries key and the channel-specific payment fields.
			AsyncHttpClientUtil.getInstance(mContext).loadOrderSubmit(
					orderInfo, hongbaoID, payID, moneyID, DaifujinID, tid,
					new DefaultAsyncCallback(mContext, mloadingDialog) {

						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							// the response carries payment signing data, so it is not logged
							System.out.println("----------------确认支付数据");
							JSONObject object;
							try {
								object = new JSONObject(s);
								// An empty data string is treated as a failure: its msg is shown
								// and the screen closes.
								if (object.getInt("code") == AppCode.CODE_SUCCESS) {
									if (!object.getString("data").equals("")) {
										JSONObject items = object
												.getJSONObject("data");
										OrderPayBean bean = new Gson()
												.fromJson(
														object.getString("data"),
														OrderPayBean.class);
										// Saved before branching, because the Alipay handler and
										// the WeChat check reach toOrderResult later and read it
										// from this field.
										key = bean.getObj().getKey();

										if (payID.equals("4")) {// 支付宝支付

											System.out.println("------------go支付宝---------");
											OrderPayBean.AliPayObjBean aliBean = bean
													.getAlipayObj();

											// The result comes back asynchronously to mHandler,
											// not to this callback.
											AliPayUtil.pay(
													aliBean.getPartner(),
													aliBean.getSeller_id(),
													aliBean.getSubject(),
													aliBean.getBody(),
													aliBean.getTotal_fee(),
													aliBean.getNotify_url(),
													aliBean.getOut_trade_no(),
													aliBean.getRsa_private(),
													mHandler,
													(Activity) mContext);

										} else if (payID.equals("10")) {// 微信支付

											System.out.println("------------go微信---------");
											OrderPayBean.weChatObjBean chatBean = bean
													.getWeChatObj();
											// "package" is a reserved word in Java and cannot be a
											// field name, so this value is copied from the raw
											// weChatObj JSON into packageWeChat.
											chatBean.setPackageWeChat(items
													.getJSONObject(
															"weChatObj")
													.getString("package"));

											// The outcome is picked up in onResume through
											// onWXPayResult when this screen returns.
											WXPayUtil.pay(
													mContext,
													chatBean.getAppid(),
													chatBean.getPartnerid(),
													chatBean.getPrepayid(),
													chatBean.getPackageWeChat(),
													chatBean.getNoncestr(),
													chatBean.getTimestamp(),
													chatBean.getSign());

										} else {

											// The remaining cases need no external payment and go
											// straight to the result screen with status 1. Only
											// this balance-only case also forwards KEY_HOUSENUM.
											if (moneyID.equals("100")
													&& payID.equals("")) {// 使用余额支付
												System.out
														.println("------------go余额---------");
												Intent intent = AppIntent
														.getOrderResultActivity(mContext);
												intent.putExtra(
														"ORDER_KEY",
														key);
												intent.putExtra(
														"ORDER_SHOPID",
														shopidArray);
												int payStatus = 1;
												intent.putExtra(
														"ORDER_STATUS",
														payStatus);
												intent.putExtra(
														"ORDER_HONGBAOID",
														hongbaoID);
												intent.putExtra(
														"ORDER_PAYID",
														payID);
												intent.putExtra(
														"ORDER_MONEYID",
														moneyID);
												intent.putExtra(
														KEY_HOUSENUM,
														housenum);
												intent.putExtra(
														"SHOP_ID",
														shopId);
												intent.putExtra(
														"MINNUM",
														minNum);
												intent.putExtra(
														"isShow",
														isShow);
												intent.putExtra(
														"isFriend",
														isFriend);
												startActivity(intent);
												finish();
											} else if (!"".equals(hongbaoID)
													&& payID.equals("")
													&& moneyID.equals("")) {// 只是红包支付
												System.out
														.println("------------go纯红包---------");
												Intent intent = AppIntent
														.getOrderResultActivity(mContext);
												intent.putExtra(
														"ORDER_KEY",
														key);
												intent.putExtra(
														"ORDER_SHOPID",
														shopidArray);
												int payStatus = 1;
												intent.putExtra(
														"ORDER_STATUS",
														payStatus);
												intent.putExtra(
														"ORDER_HONGBAOID",
														hongbaoID);
												intent.putExtra(
														"ORDER_PAYID",
														payID);
												intent.putExtra(
														"ORDER_MONEYID",
														moneyID);
												intent.putExtra(
														"SHOP_ID",
														shopId);
												intent.putExtra(
														"MINNUM",
														minNum);
												intent.putExtra(
														"isShow",
														isShow);
												intent.putExtra(
														"isFriend",
														isFriend);
												startActivity(intent);
												finish();
											} else {
												// Covers every other case, for example the daifujin
												// alone covering the total.
												System.out
														.println("------------go其他支付---------");
												Intent intent = AppIntent
														.getOrderResultActivity(mContext);
												intent.putExtra(
														"ORDER_KEY",
														key);
												intent.putExtra(
														"ORDER_SHOPID",
														shopidArray);
												int payStatus = 1;
												intent.putExtra(
														"ORDER_STATUS",
														payStatus);
												intent.putExtra(
														"ORDER_HONGBAOID",
														hongbaoID);
												intent.putExtra(
														"ORDER_PAYID",
														payID);
												intent.putExtra(
														"ORDER_MONEYID",
														moneyID);
												intent.putExtra(
														"SHOP_ID",
														shopId);
												intent.putExtra(
														"MINNUM",
														minNum);
												intent.putExtra(
														"isShow",
														isShow);
												intent.putExtra(
														"isFriend",
														isFriend);
												startActivity(intent);
												finish();
											}
										}

									} else {
										Toast.makeText(mContext,
												object.getString("msg"),
												Toast.LENGTH_SHORT).show();
										finish();
									}

								} else if (object.getInt("code") == AppCode.CODE_AGAIN_LOGIN) {
									loginAgain();
									finish();
								} else {
									Toast.makeText(mContext,
											object.getString("msg"),
											Toast.LENGTH_SHORT).show();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * Shared end point for both external channels; it sends the same extras as the balance-only
	 * branch in doPay and closes this screen.
	 */
	private void toOrderResult(int paystatus) {
		Intent intent = AppIntent.getOrderResultActivity(mContext);
		intent.putExtra("ORDER_KEY", key);
		intent.putExtra("ORDER_SHOPID", shopidArray);
		intent.putExtra("ORDER_STATUS", paystatus);
		intent.putExtra("ORDER_HONGBAOID", hongbaoID);
		intent.putExtra("ORDER_PAYID", payID);
		intent.putExtra("ORDER_MONEYID", moneyID);
		intent.putExtra(KEY_HOUSENUM, housenum);
		intent.putExtra("SHOP_ID", shopId);
		intent.putExtra("MINNUM", minNum);
		intent.putExtra("isShow", isShow);
		intent.putExtra("isFriend", isFriend);
		startActivity(intent);
		finish();

	}

	/**
	 * Reports key, status and the selection IDs to the server. The toast shows the success text
	 * for status 1 and the failure text for any other value.
	 */
	private void loadPayCallBack(int payTypeOf, final int status) {
		AsyncHttpClientUtil.getInstance(mContext).loadCallBack(key, status,shopidArray, hongbaoID, payID, moneyID,
				new DefaultAsyncCallback(mContext) {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("----------回调后的数据：" + s);
						Toast.makeText(mContext,
								status == 1 ? "支付成功 ！" : "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Shows the Alipay and WeChat rows only for entries whose pay_class is "alipay" or
	 * "app_wxpay", fills in their icon, name and hint, and sets ali_open or wx_open. Entries of
	 * any other class leave the rows and flags as they were.
	 */
	private void loadPayListData() {

		AsyncHttpClientUtil.getInstance(mContext).loadRechargePayList(
				new DefaultAsyncCallback(mContext) {

					@Override
					public void onSuccess(String t) {
						try {
							System.out.println("---------哈哈哈哈哈：" + t);
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {

								Type typeOfCateBean = new TypeToken<List<RechangeBean>>() {
								}.getType();
								mPayList = new Gson().fromJson(
										response.getString("data"),
										typeOfCateBean);
								for (int i = 0; i < mPayList.size(); i++) {// 显示充值支付列表
									if ("alipay".equals(mPayList.get(i)
											.getPay_class())) {// 支付宝
										layout_aliPay.setVisibility(View.VISIBLE);
										ali_open = true;
										ImageLoader.getInstance().displayImage(mPayList.get(i).getImg(), iv_alipay_img);// 图片
										tv_alipay_name.setText(mPayList.get(i).getPay_name());// 名称
										tv_alipay_tishi.setText(mPayList.get(i).getTishi());// 提示
									}
									if ("app_wxpay".equals(mPayList.get(i).getPay_class())) {// 微信
										layout_weixinPay.setVisibility(View.VISIBLE);
										wx_open = true;
										ImageLoader.getInstance().displayImage(mPayList.get(i).getImg(), iv_weixin_img);// 图片
										tv_weixin_name.setText(mPayList.get(i).getPay_name());// 名称
										tv_weixin_tishi.setText(mPayList.get(i).getTishi());// 提示
									}
								}
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
								finish();
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	/**
	 * Acts only when WeChat was the chosen channel and a WXPayEntryActivity instance is
	 * registered; without one, nothing happens on resume.
	 */
	private void onWXPayResult() {
		if (payID.equals("10")) {
			WXPayEntryActivity ac = (WXPayEntryActivity) ActivityManager.getInstance().getActivity(WXPayEntryActivity.class);
			if (ac != null) {
				// Removing the entry first means a later onResume finds nothing and does not
				// handle the same result twice.
				ActivityManager.getInstance().deleteActivity(WXPayEntryActivity.class);

				// errCode 0 is treated as success and leads to the result screen; any other code
				// shows a toast and keeps the selections.
				if (ac.getErrCode() == 0) {
					int payStatus = 1;
					toOrderResult(payStatus);
				} else {
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
