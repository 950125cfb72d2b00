package com.ixvitix.bzbw.app.activity.home.bean;

/**
 * One category. type "2" is sorted first and "3" needs a login.
 */
public class ClassifyBean {
	private String cateid;
	private String name;
	private String type;

	public String getCateid() {
		return cateid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
