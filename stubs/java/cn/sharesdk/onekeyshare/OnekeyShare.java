package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the share screen of the sharing SDK: show() shares nothing. It keeps what would be
 * shared in lastShown, so a test can see a share happened, and says so in a toast.
 */
public class OnekeyShare {
	/** The last share shown, or null. */
	public static OnekeyShare lastShown;
	private String title, titleUrl, text, url, comment, site, siteUrl, imageUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void show(Context context) {
		lastShown = this;
		Toast.makeText(context, "分享：" + title, Toast.LENGTH_SHORT).show();
	}
}
