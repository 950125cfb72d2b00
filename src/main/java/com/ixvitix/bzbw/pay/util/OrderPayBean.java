/*
 * Holds the parsed reply of the pay-submit call: a top-level object with the order key and one
 * part for each pay method, the Alipay order fields or the WeChat prepay fields. The nested fields
 * keep the server's key spellings, and the Alipay ones carry the names of the keys that
 * AliPayUtil.pay joins into its order text. The WeChat ones line up with the parameters of
 * WXPayUtil.pay, with packageWeChat matching packageValue. Every value stays a String, so amounts
 * and ids pass on as sent, with no number parsing or rounding.
 */
package com.ixvitix.bzbw.pay.util;

/**
 * The data of cart/paysubmit: obj{key}, and the Alipay or WeChat order to pay. WeChat's "package"
 * key is a Java word, so the caller copies it into packageWeChat by hand.
 */
public class OrderPayBean {
	/**
	 * The three top-level parts have getters but no setters. A part that is missing from the reply
	 * leaves its getter returning null, so a caller that reads the pay method it did not choose
	 * gets null.
	 */
	private ObjBean obj;
	private AliPayObjBean alipayObj;
	private weChatObjBean weChatObj;

	public ObjBean getObj() {
		return obj;
	}

	public AliPayObjBean getAlipayObj() {
		return alipayObj;
	}

	public weChatObjBean getWeChatObj() {
		return weChatObj;
	}

	public static class ObjBean {
		private String key;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

	/**
	 * Every field here is text, total_fee included. The order text is built by plain
	 * concatenation, so a value is passed on exactly as the server wrote it.
	 */
	public static class AliPayObjBean {
		private String partner;
		private String seller_id;
		private String subject;
		private String body;
		private String total_fee;
		private String notify_url;
		private String out_trade_no;
		private String rsa_private;

		public String getPartner() {
			return partner;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getSeller_id() {
			return seller_id;
		}

		public void setSeller_id(String seller_id) {
			this.seller_id = seller_id;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public void setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
		}

		public String getNotify_url() {
			return notify_url;
		}

		public void setNotify_url(String notify_url) {
			this.notify_url = notify_url;
		}

		public String getOut_trade_no() {
			return out_trade_no;
		}

		public void setOut_trade_no(String out_trade_no) {
			this.out_trade_no = out_trade_no;
		}

		public String getRsa_private() {
			return rsa_private;
		}

		public void setRsa_private(String rsa_private) {
			this.rsa_private = rsa_private;
		}
	}

	/**
	 * The lowercase class name is used as it stands. The fields mirror the WeChat request keys one
	 * for one, except that packageWeChat takes the place of package.
	 */
	public static class weChatObjBean {
		private String appid;
		private String partnerid;
		private String prepayid;
		private String packageWeChat;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getPackageWeChat() {
			return packageWeChat;
		}

		public void setPackageWeChat(String packageWeChat) {
			this.packageWeChat = packageWeChat;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
