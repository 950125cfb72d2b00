/*
 * Holds one payment way with four string fields. There are getters only, so nothing in this class
 * changes the values after the object is built.
 */
package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One payment way.
 */
public class RechangeBean {
	private String pay_class;
	private String pay_name;
	private String img;
	private String tishi;

	public String getPay_class() {
		return pay_class;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getImg() {
		return img;
	}

	public String getTishi() {
		return tishi;
	}
}
