/*
 * Holds one room product's fields as they arrive from the server, all as Strings and read through
 * getters. isselect is the only field with a setter, so it is the only value outside code can
 * change once the object exists.
 */
package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * One product of a room. isselect is client state ("", "1", "2"), set by the list.
 */
public class RoomDetailBean {
	private String shopid;
	private String tid;
	private String room_number;
	private String q_uid;
	private String title;
	private String thumb;
	private String qishu;
	private String status;
	/**
	 * Counts such as zongrenshu, shenyurenshu and canyurenshu are kept as text, so any arithmetic
	 * on them needs a parse first, and that parse throws on null or non-numeric text.
	 */
	private String zongrenshu;
	private String shenyurenshu;
	private String canyurenshu;
	private String be_oof_buynum;
	private String waittime;
	private String jiexiao_time;
	private String username;
	private String uphoto;
	private String gonumber;
	private String is_pay;
	private String pay_time;
	private String tishi;
	private String isselect;

	public String getShopid() {
		return shopid;
	}

	public String getTid() {
		return tid;
	}

	public String getRoom_number() {
		return room_number;
	}

	public String getQ_uid() {
		return q_uid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getQishu() {
		return qishu;
	}

	public String getStatus() {
		return status;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getBe_oof_buynum() {
		return be_oof_buynum;
	}

	public String getWaittime() {
		return waittime;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getUsername() {
		return username;
	}

	public String getUphoto() {
		return uphoto;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getTishi() {
		return tishi;
	}

	public String getIsselect() {
		return isselect;
	}

	/**
	 * Stores the value as given, with no check against the allowed states.
	 */
	public void setIsselect(String isselect) {
		this.isselect = isselect;
	}
}
