/*
 * Holds one row for TeamGoAdapter as strings with plain getters and setters. The adapter loads
 * badge as an image and shows room_title, zj_lv, buynum, room_number and tz_name as text. It shows
 * its marker only when is_zj equals "1".
 */
package com.ixvitix.bzbw.app.activity.shop.bean;

public class TeamGoBean {
	private String room_number;

	/**
	 * Every value stays a String, so is_zj is compared as text, not as a number or boolean.
	 */
	private String badge, room_title, tid, is_zj, percentage, zj_lv, tz_name;
	private String buynum;

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	public String getIs_zj() {
		return is_zj;
	}

	public void setIs_zj(String is_zj) {
		this.is_zj = is_zj;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getRoom_title() {
		return room_title;
	}

	public void setRoom_title(String room_title) {
		this.room_title = room_title;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getZj_lv() {
		return zj_lv;
	}

	public void setZj_lv(String zj_lv) {
		this.zj_lv = zj_lv;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getTz_name() {
		return tz_name;
	}

	public void setTz_name(String tz_name) {
		this.tz_name = tz_name;
	}

}
