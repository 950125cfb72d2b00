package com.ixvitix.bzbw.app.activity.group.bean;

/**
 * A product to add to a group. add_qishu is a comma-separated list of issues.
 */
public class GroupShopAddBean {
	private String title;
	private String thumb;
	private String zongrenshu;
	private String tishi;
	private String add_qishu;

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getTishi() {
		return tishi;
	}

	public String getAdd_qishu() {
		return add_qishu;
	}
}
