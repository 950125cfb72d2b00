/*
 * Holds nine string fields for one payment row, each with a plain getter and setter. Values are
 * stored exactly as given, with no parsing, defaulting or checks, so any field never set reads
 * back as null.
 */
package com.ixvitix.bzbw.app.activity.group.bean;

public class ShopPayBean {
	private String tid;
	private String title;
	private String thumb;
	private String room_title;
	private String pay_money;
	private String my_money;
	private String gonumber;
	private String team_canyu;
	/**
	 * Has the same name as the FriendHaveBean value that FriendHaveAdapter shows after its total
	 * label, but here it is only stored and returned.
	 */
	private String zongrenshu;

	/**
	 * String concatenation would print an unset value as the text "null", so callers that build
	 * labels from these getters should set every field first.
	 */
	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getRoom_title() {
		return room_title;
	}

	public void setRoom_title(String room_title) {
		this.room_title = room_title;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getMy_money() {
		return my_money;
	}

	public void setMy_money(String my_money) {
		this.my_money = my_money;
	}

	public String getGonumber() {
		return gonumber;
	}

	public void setGonumber(String gonumber) {
		this.gonumber = gonumber;
	}

	public String getTeam_canyu() {
		return team_canyu;
	}

	public void setTeam_canyu(String team_canyu) {
		this.team_canyu = team_canyu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}
}
