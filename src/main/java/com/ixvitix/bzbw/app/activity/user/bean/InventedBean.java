package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * A virtual prize: account, Base64 password and the two redeem urls.
 */
public class InventedBean {
	private String zhanghao;
	private String password;
	private String mobile_url;
	private String zhifubao_url;

	public String getZhanghao() {
		return zhanghao;
	}

	public String getPassword() {
		return password;
	}

	public String getMobile_url() {
		return mobile_url;
	}

	public String getZhifubao_url() {
		return zhifubao_url;
	}
}
