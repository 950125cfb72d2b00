package com.ixvitix.bzbw.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixvitix.bzbw.pay.standin.PayStandIn;

/**
 * 支付宝支付: builds the order text from the server's order fields and hands it to the payment
 * SDK. The SDK's answer is posted to the handler as msg.obj (read with PayResult).
 */
public class AliPayUtil {
	public static final int SDK_PAY_FLAG = 1;

	/**
	 * rsaPrivate is the server's signing key; the payment stand-in checks no signature, so the
	 * order goes unsigned.
	 */
	public static void pay(String partner, String sellerId, String subject, String body,
			String totalFee, String notifyUrl, String outTradeNo, String rsaPrivate,
			Handler handler, Activity activity) {
		String order = "partner=" + partner + "&seller_id=" + sellerId + "&out_trade_no=" + outTradeNo
				+ "&subject=" + subject + "&body=" + body + "&total_fee=" + totalFee
				+ "&notify_url=" + notifyUrl;
		Message msg = handler.obtainMessage(SDK_PAY_FLAG);
		msg.obj = PayStandIn.aliPay(activity, order);
		handler.sendMessage(msg);
	}
}
