package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * One issue row of GroupDialog. id, qishu and percentage come from the server's yuyue rows;
 * check and buynum are what the user ticks and types in the dialog.
 */
public class ShopPercenBean {
	private String id;
	private String qishu;
	private String percentage;
	private String buynum;
	private boolean check;

	/** A new issue row: not yet reserved, so it has no id nor percentage. */
	public ShopPercenBean(boolean check, String qishu, String buynum) {
		this.check = check;
		this.qishu = qishu;
		this.buynum = buynum;
	}

	public ShopPercenBean(String id, String qishu, String percentage, String buynum, boolean check) {
		this.id = id;
		this.qishu = qishu;
		this.percentage = percentage;
		this.buynum = buynum;
		this.check = check;
	}

	public String getId() {
		return id;
	}

	public String getQishu() {
		return qishu;
	}

	public String getPercentage() {
		return percentage;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
