package com.ixvitix.bzbw.app.activity.home.bean;

/**
 * One pay-for-others notice: title, content and time.
 */
public class MsgDaifujinBean {
	private String title;
	private String content;
	private String time;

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
