package com.ixvitix.bzbw.app.bean;

/**
 * One focus picture; url and title are the page it opens.
 */
public class FocusAdBean {
	private String img;
	private String url;
	private String title;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
