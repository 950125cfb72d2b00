/*
 * Holds the display fields for one group row as mutable strings, with no conversion or validation.
 * GroupAdapter reads them into text views, adding a label to each and a "%" after zj_lv.
 */
package com.ixvitix.bzbw.app.activity.group.bean;

public class GroupBean {
	private String id;
	private String badge;
	/**
	 * GroupAdapter prints this value as it is, followed by "%", so it is not scaled on display.
	 */
	private String zj_lv;
	private String qishu;
	private String fans_num;
	private String room_title;
	private String room_number;
	/**
	 * GroupAdapter treats "1" as following and "0" as not following, and hides the follow button
	 * for any other value, including null.
	 */
	private String is_attention;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getZj_lv() {
		return zj_lv;
	}
	public void setZj_lv(String zj_lv) {
		this.zj_lv = zj_lv;
	}
	public String getQishu() {
		return qishu;
	}
	public void setQishu(String qishu) {
		this.qishu = qishu;
	}
	public String getFans_num() {
		return fans_num;
	}
	public void setFans_num(String fans_num) {
		this.fans_num = fans_num;
	}
	public String getRoom_title() {
		return room_title;
	}
	public void setRoom_title(String room_title) {
		this.room_title = room_title;
	}
	public String getRoom_number() {
		return room_number;
	}
	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}
	public String getIs_attention() {
		return is_attention;
	}
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
}
