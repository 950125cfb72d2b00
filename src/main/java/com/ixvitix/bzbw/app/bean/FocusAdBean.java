package com.ixvitix.bzbw.app.bean;

/**
 * One focus picture.
 */
public class FocusAdBean {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
