package com.ixvitix.bzbw.app.bean;

/**
 * One home menu entry: name and icon.
 */
public class CateBean {
	private String name;
	private String img;

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}
}
