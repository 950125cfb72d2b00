package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * One red packet: money, end_time, and is_use / is_out as "1" or "0".
 */
public class MoneyBean {
	private String money;
	private String end_time;
	private String is_use;
	private String is_out;

	public String getMoney() {
		return money;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getIs_use() {
		return is_use;
	}

	public String getIs_out() {
		return is_out;
	}
}
