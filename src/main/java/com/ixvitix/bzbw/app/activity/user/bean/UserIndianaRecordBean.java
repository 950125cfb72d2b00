package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One of another user's entries, as IndianaRecordBean with q_end_time.
 */
public class UserIndianaRecordBean {
	private String shopid;
	private String type;
	private String thumb;
	private String qishu;
	private String shopname;
	private String zongrenshu;
	private String canyurenshu;
	private String gonumber;
	private String room_number;
	private String is_friendshop;
	private String is_miaokai;
	private String yunjiage;
	private String xiangou;
	private String username;
	private String number;
	private String q_uid;
	private String q_user_code;
	private String jiexiao_time;
	private String img;
	private String q_end_time;

	public String getShopid() {
		return shopid;
	}

	public String getType() {
		return type;
	}

	public String getThumb() {
		return thumb;
	}

	public String getQishu() {
		return qishu;
	}

	public String getShopname() {
		return shopname;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getRoom_number() {
		return room_number;
	}

	public String getIs_friendshop() {
		return is_friendshop;
	}

	public String getIs_miaokai() {
		return is_miaokai;
	}

	public String getYunjiage() {
		return yunjiage;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getUsername() {
		return username;
	}

	public String getNumber() {
		return number;
	}

	public String getQ_uid() {
		return q_uid;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getImg() {
		return img;
	}

	public String getQ_end_time() {
		return q_end_time;
	}
}
