package cn.sharesdk.tencent.qq;

/** Stand-in name of the QQ platform of the sharing and sign-in SDK. */
public class QQ {
	public static final String NAME = "QQ";
}
