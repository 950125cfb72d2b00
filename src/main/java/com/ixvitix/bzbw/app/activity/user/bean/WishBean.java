/*
 * Row data for WishListAdapter, which puts each of the three strings straight into a TextView.
 */
package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One wish: title, content and time.
 */
public class WishBean {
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
