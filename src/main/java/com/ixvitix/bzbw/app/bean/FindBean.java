package com.ixvitix.bzbw.app.bean;

/**
 * One find-page entry: title, url and type.
 */
public class FindBean {
	private String title;
	private String url;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}
}
