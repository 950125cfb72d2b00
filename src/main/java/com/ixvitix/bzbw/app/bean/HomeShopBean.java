/*
 * Product data with getters only, all strings, read by HomeShopAdapter. There, zongrenshu and
 * canyurenshu are parsed with Integer.parseInt to compute the progress. yunjiage is compared with
 * "10" and xiangou with "0" to pick the corner mark.
 */
package com.ixvitix.bzbw.app.bean;

/**
 * One product of a list. minNumber, xg_number and zongrenshu are whole numbers as strings.
 */
public class HomeShopBean {
	private String id;
	private String title;
	private String thumb;
	private String xiangou;
	private String xg_number;
	private String zongrenshu;
	private String canyurenshu;
	private String yunjiage;
	private String minNumber;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getXg_number() {
		return xg_number;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getYunjiage() {
		return yunjiage;
	}

	public String getMinNumber() {
		return minNumber;
	}
}
