/*
 * Data holder for one team's details: String fields plus a list of nested yue_qishu entries, each
 * carrying one qishu string, with a getter and setter per field. No method converts or checks a
 * value, so callers parse any number and handle null themselves.
 */
package com.ixvitix.bzbw.app.activity.shop.bean;

import java.util.List;

public class ShopDetTeamInfoBean {
	private String tz_name;
	private String fans_num;
	private String is_follow;
	private String room_number;

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	private String zj_lv;
	private String gread_name;
	private String room_title;
	private String tid;
	private String qishu;
	private String zj_qishu;
	private String buynum;
	private String be_oof_buynum;
	private String be_on_buynum;

	/**
	 * The field and the nested type share the name yue_qishu. Java reads it as the type inside
	 * List<> and as the field in this.yue_qishu.
	 */
	private List<yue_qishu> yue_qishu;

	/**
	 * Returns the stored list reference, so changes a caller makes to it show up in this bean.
	 */
	public List<yue_qishu> getYue_qishu() {
		return yue_qishu;
	}

	public void setYue_qishu(List<yue_qishu> yue_qishu) {
		this.yue_qishu = yue_qishu;
	}

	private String badge;
	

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

	public String getGread_name() {
		return gread_name;
	}

	public void setGread_name(String gread_name) {
		this.gread_name = gread_name;
	}

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public String getZj_qishu() {
		return zj_qishu;
	}

	public void setZj_qishu(String zj_qishu) {
		this.zj_qishu = zj_qishu;
	}

	public String getZj_lv() {
		return zj_lv;
	}

	public void setZj_lv(String zj_lv) {
		this.zj_lv = zj_lv;
	}

	public String getFans_num() {
		return fans_num;
	}

	public void setFans_num(String fans_num) {
		this.fans_num = fans_num;
	}

	public String getTz_name() {
		return tz_name;
	}

	public void setTz_name(String tz_name) {
		this.tz_name = tz_name;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getBe_oof_buynum() {
		return be_oof_buynum;
	}

	public void setBe_oof_buynum(String be_oof_buynum) {
		this.be_oof_buynum = be_oof_buynum;
	}

	public String getBe_on_buynum() {
		return be_on_buynum;
	}

	public void setBe_on_buynum(String be_on_buynum) {
		this.be_on_buynum = be_on_buynum;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing ShopDetTeamInfoBean and
	 * cannot be created without one.
	 */
	public class yue_qishu {
		private String qishu;

		public String getQishu() {
			return qishu;
		}

		public void setQishu(String qishu) {
			this.qishu = qishu;
		}

	}
}
