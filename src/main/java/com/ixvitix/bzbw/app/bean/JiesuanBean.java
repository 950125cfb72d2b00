package com.ixvitix.bzbw.app.bean;

/**
 * One checkout entry, sent with Gson as {shopid, number}.
 */
public class JiesuanBean {
	private String shopid;
	private String number;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
