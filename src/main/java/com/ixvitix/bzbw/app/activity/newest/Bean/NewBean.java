/*
 * Holds one newest-draw item as read from the server. Every field is a string with a plain getter,
 * and there are no setters and no conversion.
 */
package com.ixvitix.bzbw.app.activity.newest.Bean;

/**
 * One newest-draw item. waittime is whole seconds and jiexiao_time a unix time, both as strings.
 */
public class NewBean {
	/** the period's shop id (SHOP_ID) */
	private String id;
	private String title;
	private String thumb;
	private String qishu;
	private String type;
	/**
	 * waittime stays a string here, so callers must parse it themselves, and an empty or
	 * non-numeric value reaches them unchanged.
	 */
	private String waittime;
	private String yunjiage;
	private String xiangou;
	private String canyurenshu;
	private String is_miaokai;
	private String username;
	private String img;
	private String gonumber;
	private String q_user_code;
	/**
	 * jiexiao_time is likewise an unparsed string, and any conversion to a date is left to the
	 * caller.
	 */
	private String jiexiao_time;
	private String tishi;
	/** the winner's uid (USER_ID) */
	private String q_uid;

	public String getId() {
		return id;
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

	public String getType() {
		return type;
	}

	public String getWaittime() {
		return waittime;
	}

	public String getYunjiage() {
		return yunjiage;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getIs_miaokai() {
		return is_miaokai;
	}

	public String getUsername() {
		return username;
	}

	public String getImg() {
		return img;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getTishi() {
		return tishi;
	}

	/**
	 * q_uid is the only winner-side id kept; the winner's display name comes separately through
	 * username.
	 */
	public String getQ_uid() {
		return q_uid;
	}
}
