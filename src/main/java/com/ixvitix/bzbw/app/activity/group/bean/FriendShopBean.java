package com.ixvitix.bzbw.app.activity.group.bean;

import java.io.Serializable;

/**
 * One friend-share offer. Serializable, as it travels in an intent extra ("BEAN").
 */
public class FriendShopBean implements Serializable {
	private String id;
	private String title;
	private String money;
	private String rule;
	private String thumb;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getRule() {
		return rule;
	}

	public String getThumb() {
		return thumb;
	}
}
