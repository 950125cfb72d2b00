/*
 * Shows the outcome of a payment. onCreate builds the views, then initDatas sends the order extras
 * to loadCallBack while a loading dialog is shown. On success it reports how many items were
 * bought, adds one row per item to layout_list, and drops those items from the cart stored in
 * SharedPreferences. A re-login code sends the user to log in and closes this screen, and any
 * other code shows the server's msg.
 */
package com.ixvitix.bzbw.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果: asks cart/qiantai (loadCallBack, with the extras OrderActivity.toOrderResult sends)
 * for the order's result and shows the items bought with their codes. Bought items leave the
 * stored cart.
 */
public class OrderResultActivity extends BaseActivity {
	private TextView tv_status;
	private LinearLayout layout_list;
	private LoadingDialog mloadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		initNav("支付结果");
		// initViews must run before initDatas, because the callback writes to tv_status and
		// layout_list and shows the dialog that initViews creates.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_status = (TextView) findViewById(R.id.order_result_status);
		layout_list = (LinearLayout) findViewById(R.id.order_result_list);
		mloadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initDatas() {
		Intent i = getIntent();
		final String shopIds = i.getStringExtra("ORDER_SHOPID");
		mloadingDialog.show();
		// ORDER_STATUS falls back to 0 when the extra is missing, while the missing string extras
		// are passed on as null.
		AsyncHttpClientUtil.getInstance(mContext).loadCallBack(i.getStringExtra("ORDER_KEY"),
				i.getIntExtra("ORDER_STATUS", 0), shopIds, i.getStringExtra("ORDER_HONGBAOID"),
				i.getStringExtra("ORDER_PAYID"), i.getStringExtra("ORDER_MONEYID"),
				new DefaultAsyncCallback(mContext, mloadingDialog) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								JSONArray shop = response.getJSONObject("data").getJSONArray("shop");
								// For example, a shop array of 3 entries gives 支付成功，您成功参与了3件商品
								// followed by three rows.
								tv_status.setText("支付成功，您成功参与了" + shop.length() + "件商品");
								for (int n = 0; n < shop.length(); n++) {
									addRow(shop.getJSONObject(n));
								}
								// The cart is trimmed only after a success code and only once
								// every row has been added without a parse error.
								removeFromCar(shopIds);
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
								finish();
							} else {
								tv_status.setText(response.getString("msg"));
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	/** One bought item: "(第N期)title  X人次" and its codes. */
	private void addRow(JSONObject item) throws JSONException {
		// Inflating with the parent but with attachToRoot false gives the row layout_list's layout
		// params without attaching it; addView attaches it below.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_result, layout_list, false);
		((TextView) view.findViewById(R.id.order_result_title)).setText("(第" + item.getString("qishu") + "期)"
				+ item.getString("title") + "  " + item.getString("gonumber") + "人次");
		((TextView) view.findViewById(R.id.order_result_codes)).setText("夺宝号码："
				+ item.getString("goucode").replace(",", " "));
		layout_list.addView(view);
	}

	private void removeFromCar(String shopIds) {
		// Without an ORDER_SHOPID extra there is nothing to remove, and the stored cart is left as
		// it is.
		if (shopIds == null) {
			return;
		}
		// Ids are compared as exact strings after splitting on commas. For example, "12,15"
		// removes the cart entries whose id is "12" or "15" and keeps the rest in their order.
		List<String> ids = Arrays.asList(shopIds.split(","));
		List<CarBean> car = new ArrayList<CarBean>();
		for (CarBean c : SharedPreferencesUtil.readCar(mContext)) {
			if (!ids.contains(c.getId())) {
				car.add(c);
			}
		}
		// The filtered list replaces the whole stored cart.
		SharedPreferencesUtil.upCar(mContext, car);
	}
}
