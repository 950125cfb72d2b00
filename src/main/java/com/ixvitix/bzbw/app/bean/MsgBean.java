package com.ixvitix.bzbw.app.bean;

/**
 * One scrolling notice: who won which issue of what (shopid: that period).
 */
public class MsgBean {
	private String username;
	private String qishu;
	private String title;
	private String shopid;

	public String getUsername() {
		return username;
	}

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}

	public String getShopid() {
		return shopid;
	}
}
