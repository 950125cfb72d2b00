/*
 * Shows the detail row for one ShopDetailsBean. The constructor looks up every view once and wires
 * click handlers that forward to the listener inherited from RoomShopViewHolder. The adapter sets
 * that listener in getView, so clicks reach no one until then. updateData cancels any running
 * countdown, stores the bean in shopData and uses its type string to choose which status header
 * and panel are visible. For the countdown state it starts a new timer. It then fills the title,
 * counts, progress, winner fields and the current user's numbers, and finally switches the login
 * panels on MyApp.uid.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描          述：商品详情ViewHolder
 */
public class RoomShopDetInfoViewHolder extends RoomShopViewHolder {
	/**
	 * Starts as an empty bean and is replaced on every updateData; the more-numbers click handler
	 * reads it, so it always refers to the most recent bind.
	 */
	public ShopDetailsBean shopData = new ShopDetailsBean();
	/**
	 * At most one countdown is live: updateData cancels this before a new one may be assigned.
	 */
	CountDownTimer timer;
	private String canyuTime = "";
	private TextView shop_det_going;// 进行中
	private TextView shop_det_count;// 倒计时
	private TextView shop_det_bask;// 已揭晓

	private TextView shop_det_title;// 商品名称
	private TextView tv_tishi;// 提示内容
	private ProgressBar shop_det_progressbar;// 进度栏
	private TextView shop_det_qinum;
	private TextView shop_det_PesNum;// 总需人次
	private TextView shop_det_lackNum;// 剩余人次
	private ImageView shop_det_prize_img;// 中奖者头像
	private TextView shop_det_prize_name;// 中奖者名称
	private TextView shop_det_qinum3;
	private TextView shop_det_prize_address;// 中奖者详细地址
	private TextView shop_det_prize_userID;// 中奖者唯一ID标识
	private TextView shop_det_prize_pesNum;// 中奖者参与次数
	private TextView shop_det_prize_baskTime;// 中奖者揭晓时间
	private TextView shop_det_date;
	private TextView shop_det_date_day;
	private LinearLayout layout_going;
	private RelativeLayout layout_baskPrize;
	private LinearLayout layout_login_Yse_noBuy;
	private LinearLayout layout_login_Yse_yesBuy;
	private LinearLayout layout_login_No;
	private RelativeLayout layout_count;
	private LinearLayout layout_tishi;
	private TextView shop_det_qinum2;
	private LinearLayout layout_open_count;

	private TextView buyNum;// 购买号码
	private TextView prizeNum;// 抢宝号码
	private TextView countNum;// 计算号码
	private TextView countDetail;// 计算详情

	private LinearLayout layout_Img_Txt_det;// 图文详情
	private LinearLayout layout_before;// 往期回顾
	private LinearLayout layout_bask;// 晒单分享

	private TextView JisuanDetail;
	private TextView onMoreNumber;
	private TextView countTime;
	private TextView tv_tixing;

	public RoomShopDetInfoViewHolder(View view) {
		super(view);

		shop_det_going = (TextView) view.findViewById(R.id.shop_det_going);
		shop_det_count = (TextView) view.findViewById(R.id.shop_det_count);
		shop_det_bask = (TextView) view.findViewById(R.id.shop_det_bask);
		shop_det_title = (TextView) view.findViewById(R.id.shop_det_title);
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		shop_det_progressbar = (ProgressBar) view
				.findViewById(R.id.shop_det_progressbar);

		shop_det_qinum = (TextView) view.findViewById(R.id.shop_det_qinum);
		shop_det_PesNum = (TextView) view.findViewById(R.id.shop_det_PesNum);
		shop_det_lackNum = (TextView) view.findViewById(R.id.shop_det_lackNum);
		shop_det_prize_img = (ImageView) view
				.findViewById(R.id.shop_det_prize_img);
		shop_det_prize_name = (TextView) view
				.findViewById(R.id.shop_det_prize_name);
		shop_det_qinum3 = (TextView) view.findViewById(R.id.shop_det_qinum3);
		shop_det_prize_address = (TextView) view
				.findViewById(R.id.shop_det_prize_address);
		shop_det_prize_userID = (TextView) view
				.findViewById(R.id.shop_det_prize_userID);
		shop_det_prize_pesNum = (TextView) view
				.findViewById(R.id.shop_det_prize_pesNum);
		shop_det_prize_baskTime = (TextView) view
				.findViewById(R.id.shop_det_prize_baskTime);

		shop_det_date = (TextView) view.findViewById(R.id.shop_det_date);
		shop_det_date_day = (TextView) view.findViewById(R.id.shop_det_date_day);
		layout_going = (LinearLayout) view.findViewById(R.id.layout_going);
		layout_baskPrize = (RelativeLayout) view
				.findViewById(R.id.layout_baskPrize);
		layout_login_Yse_noBuy = (LinearLayout) view
				.findViewById(R.id.layout_login_Yse_noBuy);
		layout_login_Yse_yesBuy = (LinearLayout) view
				.findViewById(R.id.layout_login_Yse_yesBuy);
		layout_login_No = (LinearLayout) view.findViewById(R.id.layout_login_No);
		layout_count = (RelativeLayout) view.findViewById(R.id.layout_count);
		layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);

		shop_det_qinum2 = (TextView) view.findViewById(R.id.shop_det_qinum2);
		layout_open_count = (LinearLayout) view
				.findViewById(R.id.layout_open_count);

		buyNum = (TextView) view.findViewById(R.id.shop_det_yesBuy_buyNum);
		prizeNum = (TextView) view.findViewById(R.id.shop_det_yesBuy_prizeNum);
		countNum = (TextView) view.findViewById(R.id.shop_det_countNum);
		countDetail = (TextView) view.findViewById(R.id.shop_det_open_countDet);

		layout_Img_Txt_det = (LinearLayout) view
				.findViewById(R.id.layout_Img_Txt_det);

		layout_before = (LinearLayout) view.findViewById(R.id.layout_before);
		// The past-periods and share entries are hidden from construction onward; nothing later in
		// this class shows them again.
		layout_before.setVisibility(View.GONE);
		layout_bask = (LinearLayout) view.findViewById(R.id.layout_bask);
		layout_bask.setVisibility(View.GONE);

		JisuanDetail = (TextView) view.findViewById(R.id.shop_det_countDet);
		onMoreNumber = (TextView) view.findViewById(R.id.tv_more_number);
		countTime = (TextView) view.findViewById(R.id.countTime);
		tv_tixing = (TextView) view.findViewById(R.id.tv_tixing);

		// A tap on the winner panel is passed on as onToPersonCenter; clicks are ignored while no
		// listener has been set.
		layout_baskPrize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onToPersonCenter();
				}
			}
		});

		onMoreNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Reads gonumber from the bean bound most recently, so it needs a non-null
					// gonumber at tap time; the index string is passed on unchanged.
					mListener.onMoreNumber(shopData.getGonumber().getIndex());
				}
			}
		});

		// onInfo codes sent from this holder: 1 for the image-and-text entry, 4 for the
		// not-logged-in panel, and 5 for both calculation-detail links.
		layout_Img_Txt_det.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(1);
				}
			}
		});

		layout_login_No.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(4);
				}
			}
		});

		JisuanDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});

		countDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});

	}

	@Override
	public View getView() {
		return super.getView();
	}

	public void updateData(final ShopDetailsBean mData) {

		// Cancelling before rebinding keeps an older timer from writing into countTime or firing
		// onTimeRefresh for data that has been replaced.
		if (timer != null) {
			timer.cancel();
		}

		shopData = mData;

		// A null type skips all status, title, count, winner and number binding; only the login
		// panels below are then updated.
		if (shopData.getType() != null) {

			// Four type strings are matched exactly; any other value leaves every status view as
			// the previous bind left it.
			if (shopData.getType().equals("进行中")) {

				shop_det_going.setVisibility(View.VISIBLE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);

				layout_going.setVisibility(View.VISIBLE);
				layout_count.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);

			} else if (shopData.getType().equals("倒计时")) {

				// waittime is parsed as whole seconds and multiplied by 1000 in int arithmetic,
				// with a tick every 10 ms. Text that isn't a number throws NumberFormatException,
				// and more than 2147483 seconds overflows the product.
				countTime.setVisibility(View.VISIBLE);

				// 每10毫秒刷新一次倒计时显示
				timer = new CountDownTimer(
						Integer.parseInt(shopData.getWaittime()) * 1000, 10) {

					@Override
					public void onTick(long millisUntilFinished) {

						// Splits the remaining milliseconds into fields. For 3725430 ms: hour 1,
						// min 125430/60000 = 2, sec 5430/1000 = 5, hundredths 430/10 = 43. That
						// displays "01:02:05:43".
						int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
						String str_hour = hour < 10 ? "0" + hour : hour + "";
						int min = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
						String str_min = min < 10 ? "0" + min : min + "";
						int sec = (int) ((millisUntilFinished % (1000 * 60)) / 1000);
						String str_sec = sec < 10 ? "0" + sec : sec + "";
						// Hundredths of a second: the part below one second divided by 10, always
						// 0 to 99 and zero-padded to two digits.
						int milis = (int) ((millisUntilFinished % (1000 * 60)) % 1000 / 10);
						String str_milis = milis < 10 ? "0" + milis : milis + "";

						// Under one hour the hour field is dropped, so 125430 ms shows "02:05:43".
						if (hour >= 1) {
							countTime.setText(str_hour + ":" + str_min + ":"
									+ str_sec + ":" + str_milis);
						} else {
							countTime.setText(str_min + ":" + str_sec + ":"
									+ str_milis);
						}
					}

					@Override
					public void onFinish() {
						if (mListener != null) {
							mListener.onTimeRefresh();
						}
					}
				};

				timer.start();

				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_bask.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);

				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.VISIBLE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
			} else if (shopData.getType().equals("已揭晓")) {

				// The countdown text is hidden for every non-countdown state, since the previous
				// bind may have made it visible.
				countTime.setVisibility(View.GONE);

				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.VISIBLE);

				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.VISIBLE);
				layout_open_count.setVisibility(View.VISIBLE);
			} else if (shopData.getType().equals("故障中")) {

				countTime.setVisibility(View.GONE);

				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);

				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
				// The fault state shows the bean's tishi text in the hint panel instead of a
				// status header.
				tv_tishi.setText(shopData.getTishi());
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
			}

			/* 商品名称 */
			String title1 = shopData.getTitle();
			// title1 and title2 are joined and only the title2 range is red. For "Phone" + "X" the
			// span covers characters 5 to 6. A null title1 makes length() throw.
			String title2 = shopData.getTitle2();
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
					title1 + title2);
			ForegroundColorSpan span = new ForegroundColorSpan(
					Color.parseColor("#FF0000"));
			int start = title1.length();
			int end = start + title2.length();
			spanBuilder.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 标题后半部分显示为红色
			shop_det_title.setText(spanBuilder); // 显示标题

			/** 商品的总人数 */
			shop_det_qinum.setVisibility(View.GONE);
			shop_det_qinum2.setVisibility(View.GONE);
			shop_det_qinum3.setVisibility(View.GONE);
			// Remaining is zongrenshu minus canyurenshu. Progress is canyurenshu × 100 /
			// zongrenshu with integer division, so 37 of 120 gives 83 left and 30 percent. A
			// zongrenshu of 0 throws ArithmeticException, and non-numeric text throws
			// NumberFormatException.
			shop_det_PesNum.setText("总需" + shopData.getZongrenshu() + "人次");
			// 剩余人数
			shop_det_lackNum
					.setText((Integer.parseInt(shopData.getZongrenshu()) - Integer
							.parseInt(shopData.getCanyurenshu())) + "");
			// 参与率
			shop_det_progressbar.setProgress(Integer.parseInt(shopData
					.getCanyurenshu())
					* 100
					/ Integer.parseInt(shopData.getZongrenshu()));

			// Writes the winner's name, uid and user code to standard output on every bind.
			System.out.println("==" + shopData.getUsername() + "=="
					+ shopData.getUid() + "==" + shopData.getQ_user_code());

			/*
			 * 中奖者头像, 中奖名字, 中奖者详细地址, 中奖人ID, 本期参与数, 揭晓时间, 本期幸运号码
			 */

			ImageLoader.getInstance().displayImage(shopData.getImg(),
					shop_det_prize_img);
			// Winner fields are filled in every state, though their panel is visible only for the
			// revealed type. The address shows the IP in parentheses and is hidden when the IP is
			// an empty string; a null IP throws.
			shop_det_prize_name.setText(shopData.getUsername());
			// IP为空时隐藏地址
			if (shopData.getIp().equals("")) {
				shop_det_prize_address.setVisibility(View.GONE);
			} else {
				shop_det_prize_address.setVisibility(View.VISIBLE);
				shop_det_prize_address.setText("(" + shopData.getIp() + ")");
			}
			shop_det_prize_userID.setText(shopData.getQ_uid());
			shop_det_prize_pesNum.setText(shopData.getZjgonumber());
			// jiexiao_time is parsed as a double, formatted by TextUtil.fomat, then turned into
			// display text by DateTimeUtil.getUnixLongDate; an unparsable value throws.
			shop_det_prize_baskTime.setText(DateTimeUtil.getUnixLongDate(TextUtil
					.fomat(Double.parseDouble(shopData
							.getJiexiao_time()))));
			countNum.setText(shopData.getQ_user_code());

			/* 参与开始时间 */
			if (!canyuTime.equals("")) {
				shop_det_date.setVisibility(View.VISIBLE);
				shop_det_date.setText("(自"
						+ DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double
						.parseDouble(canyuTime))) + "开始)");
			} else {
				shop_det_date.setVisibility(View.GONE);
			}

			// buyNum tolerates a null gonumber, but the next line needs goucode to be non-null.
			buyNum.setText(shopData.getGonumber() == null ? "" : shopData.getGonumber().getIndex());
			prizeNum.setText("抢宝号码：" + shopData.getGoucode().getIndex());

		}

		/* 已登入 */
		if (MyApp.uid != null) {
			// A non-null MyApp.uid counts as logged in. The bought or not-bought panel then
			// follows whether gonumber's index is non-empty; a null gonumber leaves both panels as
			// they were.
			layout_login_No.setVisibility(View.GONE);
			if (shopData.getGonumber() != null) {
				if (!shopData.getGonumber().getIndex().equals("")) {

					layout_login_Yse_yesBuy.setVisibility(View.VISIBLE);
					layout_login_Yse_noBuy.setVisibility(View.GONE);
				} else {

					layout_login_Yse_yesBuy.setVisibility(View.GONE);
					layout_login_Yse_noBuy.setVisibility(View.VISIBLE);
				}
			}
		}

		/* 没有登入 */
		else {

			// Logged out: only the login prompt is shown, and a tap on it sends onInfo(4).
			layout_login_No.setVisibility(View.VISIBLE);
			layout_login_Yse_yesBuy.setVisibility(View.GONE);
			layout_login_Yse_noBuy.setVisibility(View.GONE);

		}

	}

}
