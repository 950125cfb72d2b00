/*
 * Read-only holder of one participation record: user id, name, avatar URL, IP, count and time, all
 * as text with getters only.
 */
package com.ixvitix.bzbw.app.activity.shop.bean;

/**
 * One participation record of mobile/buyrecords.
 */
public class JoinBean {
	private String uid;
	private String username;
	private String img;
	private String ip;
	private String gonumber;
	private String time;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getImg() {
		return img;
	}

	public String getIp() {
		return ip;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getTime() {
		return time;
	}
}
