package com.ixvitix.bzbw.app.activity.home.bean;

/**
 * One message-centre row: title, latest content and the unread count.
 */
public class MsgCenterBean {
	private String title;
	private String content;
	private String num;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getNum() {
		return num;
	}
}
