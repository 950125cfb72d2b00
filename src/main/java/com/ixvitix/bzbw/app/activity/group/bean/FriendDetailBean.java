package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * Friend-share item detail: title, money, share_num and thumb, as strings.
 */
public class FriendDetailBean {
	private String title;
	private String money;
	private String share_num;
	private String thumb;

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getShare_num() {
		return share_num;
	}

	public String getThumb() {
		return thumb;
	}
}
