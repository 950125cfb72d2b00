package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * Account bindings: isphone, qq and wx are "1" when bound.
 */
public class UserBean {
	private String isphone;
	private String qq;
	private String wx;

	public String getIsphone() {
		return isphone;
	}

	public String getQq() {
		return qq;
	}

	public String getWx() {
		return wx;
	}
}
