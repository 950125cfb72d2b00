package com.ixvitix.bzbw.app.activity.home.bean;

/**
 * One new-product notice: the item, the message id, the team and its text.
 */
public class MsgNewShopBean {
	private String shopid;
	private String id_m;
	private String tid;
	private String title;
	private String content;
	private String time;

	public String getShopid() {
		return shopid;
	}

	public String getId_m() {
		return id_m;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
