/*
 * Holds one friend-share item as eight string fields read through getters, with no setters,
 * parsing or checks, so turning the numeric ones such as zongrenshu into numbers is left to
 * callers.
 */
package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * One friend-share item. minNumber and shenyurenshu hold whole numbers as strings.
 */
public class FriendHaveBean {
	private String shopid;
	private String sid;
	private String status;
	private String title;
	private String thumb;
	private String zongrenshu;
	private String shenyurenshu;
	private String minNumber;

	public String getShopid() {
		return shopid;
	}

	public String getSid() {
		return sid;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public String getMinNumber() {
		return minNumber;
	}
}
