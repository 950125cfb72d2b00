package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * One fan of a group (home/my_fans): head image, name and time.
 */
public class FansBean {
	private String img;
	private String username;
	private String time;

	public String getImg() {
		return img;
	}

	public String getUsername() {
		return username;
	}

	public String getTime() {
		return time;
	}
}
