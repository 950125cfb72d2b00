package com.ixvitix.bzbw.pay.util;

import android.content.Context;

import com.ixvitix.bzbw.pay.standin.PayStandIn;

/**
 * 微信支付: hands the server's prepaid order to the payment SDK. The answer arrives at
 * wxapi.WXPayEntryActivity, which OrderActivity reads when it resumes.
 */
public class WXPayUtil {
	public static void pay(Context context, String appid, String partnerid, String prepayid,
			String packageValue, String noncestr, String timestamp, String sign) {
		String request = "appid=" + appid + "&partnerid=" + partnerid + "&prepayid=" + prepayid
				+ "&package=" + packageValue + "&noncestr=" + noncestr + "&timestamp=" + timestamp
				+ "&sign=" + sign;
		PayStandIn.wxPay(context, request);
	}
}
