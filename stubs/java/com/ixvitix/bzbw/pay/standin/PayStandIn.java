package com.ixvitix.bzbw.pay.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Alipay and WeChat payment SDKs: no payment service is reached. Every payment
 * answers unpaid; only a test's own call to setPaidForTest(true) makes it answer paid.
 */
public class PayStandIn {
	/** Alipay result status of a paid order (the one OrderActivity checks for). */
	public static final String ALI_PAID = "9000";
	public static final String ALI_UNPAID = "6001";
	private static final String EXTRA_ERR_CODE = "pay_standin_err_code";
	private static boolean paid = false;

	/** For tests only. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/** Alipay: takes the order text and answers "resultStatus=...;memo=...". */
	public static String aliPay(Activity activity, String order) {
		return "resultStatus=" + (paid ? ALI_PAID : ALI_UNPAID) + ";memo=" + (paid ? "已支付" : "未支付");
	}

	/**
	 * WeChat: answers by starting the app's &lt;package&gt;.wxapi.WXPayEntryActivity with an error
	 * code, 0 for paid.
	 */
	public static void wxPay(Context context, String request) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The WeChat error code an answer intent carries (-1 when it carries none). */
	public static int wxErrCode(Intent intent) {
		return intent.getIntExtra(EXTRA_ERR_CODE, -1);
	}
}
