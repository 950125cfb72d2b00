/*
 * Holds one win record with getters only, and every field is a string. Flags such as is_pay,
 * is_friendshop and is_miaokai are text, so they are tested with equals on literals like "1".
 */
package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One win. is_pay "1" is a team win still to pay; time is a unix time or "".
 */
public class WinningRecordBean {
	private String id;
	private String shopid;
	private String tid;
	private String status;
	private String is_pay;
	private String isget;
	private String is_friendshop;
	private String is_miaokai;
	private String xiangou;
	private String room_number;
	private String room_title;
	private String shopname;
	private String shopqishu;
	private String zongrenshu;
	private String gonumber;
	private String huode;
	/**
	 * This can be the empty string instead of a number. Long.parseLong("") throws
	 * NumberFormatException, so a caller turning it into a date has to handle "" first.
	 */
	private String time;
	private String uphoto;
	private String yunjiage;

	public String getId() {
		return id;
	}

	public String getShopid() {
		return shopid;
	}

	public String getTid() {
		return tid;
	}

	public String getStatus() {
		return status;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getIsget() {
		return isget;
	}

	public String getIs_friendshop() {
		return is_friendshop;
	}

	public String getIs_miaokai() {
		return is_miaokai;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getRoom_number() {
		return room_number;
	}

	public String getRoom_title() {
		return room_title;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShopqishu() {
		return shopqishu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getHuode() {
		return huode;
	}

	public String getTime() {
		return time;
	}

	public String getUphoto() {
		return uphoto;
	}

	public String getYunjiage() {
		return yunjiage;
	}
}
