package com.ixvitix.bzbw.app.activity.shop.bean;

/**
 * One past draw: its id, issue, and the winner with his code and count.
 */
public class BeforeBean {
	private String id;
	private String qishu;
	private String jiexiao_time;
	private String q_uid;
	private String username;
	private String img;
	private String q_user_code;
	private String gonumber;

	public String getId() {
		return id;
	}

	public String getQishu() {
		return qishu;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getQ_uid() {
		return q_uid;
	}

	public String getUsername() {
		return username;
	}

	public String getImg() {
		return img;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getGonumber() {
		return gonumber;
	}
}
