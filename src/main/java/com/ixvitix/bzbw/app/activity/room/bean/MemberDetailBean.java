package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * One member option: logo, name and integral.
 */
public class MemberDetailBean {
	private String img;
	private String name;
	private String integral;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getIntegral() {
		return integral;
	}
}
