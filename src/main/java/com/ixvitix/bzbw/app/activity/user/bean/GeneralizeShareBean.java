package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * What to share: title, url, content and image url.
 */
public class GeneralizeShareBean {
	private String title;
	private String url;
	private String content;
	private String imgurl;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}
}
