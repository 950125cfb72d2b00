/*
 * Cart row data. The server fields are strings with getters only, while baowei, isBianji and isDel
 * have setters so the screen can track state for each row. isBianji and isDel start as "0", so a
 * new row needs no set call to be in its idle state.
 */
package com.ixvitix.bzbw.app.bean;

/**
 * One cart row. baowei, isBianji and isDel are client state; "0" means not editing, not chosen.
 */
public class ListBean {
	private String title;
	private String thumb;
	private String qishu;
	private String zongrenshu;
	private String shengyurenshu;
	private String is_miaokai;
	private String xiangou;
	private String xg_number;
	/**
	 * This is a primitive boolean, so it starts as false and can never be null, unlike the string
	 * flags.
	 */
	private boolean baowei;
	private String isBianji = "0";
	private String isDel = "0";

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getQishu() {
		return qishu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getShengyurenshu() {
		return shengyurenshu;
	}

	public String getIs_miaokai() {
		return is_miaokai;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getXg_number() {
		return xg_number;
	}

	public boolean isBaowei() {
		return baowei;
	}

	public void setBaowei(boolean baowei) {
		this.baowei = baowei;
	}

	public String getIsBianji() {
		return isBianji;
	}

	public void setIsBianji(String isBianji) {
		this.isBianji = isBianji;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
