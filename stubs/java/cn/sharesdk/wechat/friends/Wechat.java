package cn.sharesdk.wechat.friends;

/** Stand-in name of the WeChat platform of the sharing and sign-in SDK. */
public class Wechat {
	public static final String NAME = "Wechat";
}
