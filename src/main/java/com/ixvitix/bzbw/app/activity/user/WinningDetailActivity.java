/*
 * Shows one won prize and how it will be delivered. onCreate reads the extras and builds the
 * views, and every onResume calls initDatas, which fetches the record and hands its data object to
 * show. show updates status from the reply and fills the title, the lucky number and the time. For
 * a card prize it then hides the address block and fetches the cards into mKami. Otherwise it
 * shows the address and offers the choose-address button only while no address is set. Returning
 * from the address screen runs onResume again, so a newly chosen address appears.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.adapter.InventedAdapter;
import com.ixvitix.bzbw.app.activity.user.bean.InventedBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.DateTimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One prize (extras SHOP_ID, ID, STATUS from WinningRecordActivity): the record from
 * LoadWinRecordDetails, then for a card prize (status "4") its card numbers and passwords
 * (LoadKami), else the delivery info, picked once on ChooseAddressActivity. Reloads on resume.
 */
public class WinningDetailActivity extends BaseActivity {
	private String shop_id, record_id, status;
	private TextView tv_title, tv_lucky_num, tv_time, tv_address;
	private View ll_address, tv_choose_address;
	private ListView listview;
	/**
	 * Given to the adapter at construction; loadKami refills this same list and then notifies the
	 * adapter.
	 */
	private List<InventedBean> mKami = new ArrayList<InventedBean>();
	private InventedAdapter mAdapter;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_detail);
		initNav(true, "奖品详情");
		shop_id = getIntent().getStringExtra("SHOP_ID");
		record_id = getIntent().getStringExtra("ID");
		status = getIntent().getStringExtra("STATUS");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate fetches the record again each time the screen comes
		// back, for example after an address is chosen.
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_lucky_num = (TextView) findViewById(R.id.tv_lucky_num);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_address = findViewById(R.id.ll_address);
		tv_choose_address = findViewById(R.id.tv_choose_address);
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new InventedAdapter(mContext, mKami);
		listview.setAdapter(mAdapter);
		// 1 phone recharge, 2 Alipay: the card's link opens inside the app
		mAdapter.setonInventListener(new InventedAdapter.InventListener() {
			@Override
			public void onRechargeClick(int flag, int position) {
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				// flag 1 picks the card's mobile_url and any other flag its zhifubao_url. The
				// position indexes mKami, so it must match the adapter's rows.
				intent.putExtra("KEY_URL", flag == 1 ? mKami.get(position).getMobile_url() : mKami.get(position).getZhifubao_url());
				intent.putExtra("KEY_TITLE", flag == 1 ? "话费充值" : "支付宝充值");
				startActivity(intent);
			}
		});
		tv_choose_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = AppIntent.getChooseAddressActivity(mContext);
				// Sends the current status, which show may already have replaced with the server's
				// value.
				intent.putExtra("ID", record_id);
				intent.putExtra("STATUS", status);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadWinRecordDetails(record_id, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					// Success fills the screen. A login-again code closes the screen. Any other
					// code only shows the server's message and leaves the views as they were.
					if (code == AppCode.CODE_SUCCESS) {
						show(json.getJSONObject("data"));
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						// Calls loginAgain and closes this screen, since there is no record to
						// show.
						loginAgain();
						finish();
					} else {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void show(JSONObject d) {
		// The server's status wins when present, and without that key the intent's value is kept.
		// For example, intent "3" with a reply status of "4" switches this screen to the card
		// view.
		status = d.optString("status", status);
		tv_title.setText("(第" + d.optString("shopqishu") + "期)" + d.optString("shopname"));
		tv_lucky_num.setText("幸运号码：" + d.optString("huode"));
		tv_time.setText("揭晓时间：" + DateTimeUtil.getUnixLongDate(d.optString("time")));
		if ("4".equals(status)) {
			ll_address.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			loadKami();
			// A card prize never shows an address, so the method stops once the card request is
			// sent.
			return;
		}
		ll_address.setVisibility(View.VISIBLE);
		String address = d.optString("address");
		// An empty address counts as not yet confirmed; then the prompt text and the choose button
		// are shown.
		boolean chosen = address.length() > 0;
		tv_address.setText(chosen ? "收货信息：" + address : "尚未确认收货信息");
		tv_choose_address.setVisibility(chosen ? View.GONE : View.VISIBLE);
	}

	private void loadKami() {
		// Built without the loading dialog, unlike the record request.
		AsyncHttpClientUtil.getInstance(mContext).LoadKami(shop_id, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					// Cleared before the code check, so a failing reply empties the list and does
					// not leave the previous load's cards.
					mKami.clear();
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						List<InventedBean> temp = new Gson().fromJson(json.getString("data"), new TypeToken<List<InventedBean>>() {
						}.getType());
						mKami.addAll(temp);
					} else {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
					}
					// Notified on both branches, so the list redraws whether it was refilled or
					// emptied.
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
