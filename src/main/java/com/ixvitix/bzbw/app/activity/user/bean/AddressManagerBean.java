/*
 * Holds one delivery address, with getters only. AddressManagerAdapter joins sheng, shi, xian and
 * jiedao, in that order, into one address line.
 */
package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One delivery address. moren marks the default one.
 */
public class AddressManagerBean {
	private String id;
	private String shouhuoren;
	private String mobile;
	private String sheng;
	private String shi;
	private String xian;
	private String jiedao;
	/**
	 * Only the exact string "1" counts as the default; null or any other value does not.
	 */
	private String moren;

	public String getId() {
		return id;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSheng() {
		return sheng;
	}

	public String getShi() {
		return shi;
	}

	public String getXian() {
		return xian;
	}

	public String getJiedao() {
		return jiedao;
	}

	public String getMoren() {
		return moren;
	}
}
