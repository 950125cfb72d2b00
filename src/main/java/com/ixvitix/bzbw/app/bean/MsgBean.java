package com.ixvitix.bzbw.app.bean;

/**
 * One scrolling notice: who won which issue of what.
 */
public class MsgBean {
	private String username;
	private String qishu;
	private String title;

	public String getUsername() {
		return username;
	}

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}
}
