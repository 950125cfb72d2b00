/*
 * Shows a payment screen for a team order, reading SID and TID from the launching intent, loading
 * the order from the server and then either paying or sending the user to recharge. initDatas
 * starts LoadGroupPay and wires the confirm button. The success callback parses the response's
 * "data" field into mBean and calls dohandle. dohandle fills the views and sets the enable flag
 * from balance versus price, and the button's click listener reads that flag. After a pay request
 * the server's "msg" is shown, and the screen closes only when the code is success.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.ShopPayBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GroupPayActivity extends BaseActivity
{
	private TextView	tv_sure;
	/**
	 * Set from the intent extras in initViews and passed unchanged to both the load and the pay
	 * request.
	 */
	private String SID, TID;
	private ImageView	img_head;							// 商品图片
	private TextView	tv_title, tv_need, tv_team;			// 商品名称，总数
	private TextView	tv_teamNum, tv_pNum;				// 团队参与次数，我参与次数
	private TextView	tv_my_money, tv_pay_money, tv_warn;	// 我的余额，支付金额
	/**
	 * Starts empty and is replaced by the parsed server data before dohandle reads it.
	 */
	private ShopPayBean	mBean	= new ShopPayBean();

	/**
	 * Written only by dohandle, so it stays false until the order loads and a tap before then
	 * opens recharge.
	 */
	private boolean		enable;								// 余额是否充足

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pay);
		initNav("支付订单");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews()
	{
		SID = getIntent().getStringExtra("SID");
		TID = getIntent().getStringExtra("TID");
		img_head = (ImageView) findViewById(R.id.img_head);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_need = (TextView) findViewById(R.id.tv_need);
		tv_team = (TextView) findViewById(R.id.tv_team);
		tv_teamNum = (TextView) findViewById(R.id.tv_teamNum);
		tv_pNum = (TextView) findViewById(R.id.tv_pNum);
		tv_my_money = (TextView) findViewById(R.id.tv_my_money);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_warn = (TextView) findViewById(R.id.tv_warn);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

	}

	@Override
	protected void initDatas()
	{
		LoadGroupPay();
		// The flag is read when the button is tapped, not when the listener is attached, so it
		// follows the latest dohandle result.
		tv_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (enable)
				{
					LoadPayWin();
				}
				else
				{
					Intent intent = AppIntent.getRechargeActivity(mContext);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * Must run only after mBean holds server data, because the two money strings go through
	 * Float.parseFloat, which throws on null or non-numeric text.
	 */
	private void dohandle()
	{
		tv_title.setText(mBean.getTitle());
		tv_need.setText("总需:" + mBean.getZongrenshu());
		tv_team.setText(mBean.getRoom_title());
		tv_teamNum.setText("团队参与:" + mBean.getTeam_canyu() + "次");
		tv_pNum.setText("您参与了:" + mBean.getGonumber() + "次");
		tv_my_money.setText(mBean.getMy_money());
		tv_pay_money.setText(mBean.getPay_money());
		// Square thumbnail one quarter of the screen width, e.g. a 1080 px wide screen gives 270
		// by 270.
		int w = ScreenUtil.getScreenWidth(mContext) / 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
		img_head.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(mBean.getThumb(), img_head);
		float mMoney = Float.parseFloat(mBean.getMy_money());
		float nMoney = Float.parseFloat(mBean.getPay_money());
		// A zero difference counts as enough, e.g. balance 10.00 and price 10.00 allow payment,
		// while 9.50 against 10.00 switches the button to recharge and shows the warning.
		if ((mMoney - nMoney) >= 0)
		{
			tv_warn.setVisibility(View.GONE);
			tv_sure.setText("确认支付");
			enable = true;
		}
		else
		{
			enable = false;
			tv_sure.setText("立即充值");
			tv_warn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 团队支付界面
	 */
	private void LoadGroupPay()
	{
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupPay(SID, TID, new DefaultAsyncCallback(mContext)
		{
			@Override
			public void onSuccess(String s)
			{
				super.onSuccess(s);
				OurSystem.out("---------团队支付：" + s);
				try
				{
					JSONObject json = new JSONObject(s);
					// With any other code mBean and the views stay as they were.
					if (json.getInt("code") == AppCode.CODE_SUCCESS)
					{
						String data = json.getString("data");
						Type typeOfT = new TypeToken<ShopPayBean>()
						{
						}.getType();
						// Replaces the whole bean, so no field of the initial empty one survives.
						mBean = new Gson().fromJson(data, typeOfT);
						dohandle();
					}
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * 确认支付
	 */
	private void LoadPayWin()
	{
		AsyncHttpClientUtil.getInstance(mContext).LoadPayWin(SID, TID, new DefaultAsyncCallback(mContext)
		{
			@Override
			public void onSuccess(String s)
			{
				super.onSuccess(s);
				OurSystem.out("---------团队支付：" + s);
				try
				{
					JSONObject json = new JSONObject(s);
					// Only the success code closes the screen, and the message Toast is shown for
					// every code.
					if (json.getInt("code") == AppCode.CODE_SUCCESS)
						finish();
					Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{

				}
			}
		});
	}
}
