package com.ixvitix.bzbw.app.activity.home.bean;

/**
 * One pay-for-others notice: its id (id_m), title, content and time.
 */
public class MsgDaifujinBean {
	private String id_m;
	private String title;
	private String content;
	private String time;

	public String getId_m() {
		return id_m;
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
