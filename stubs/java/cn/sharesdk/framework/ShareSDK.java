package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the sharing and sign-in SDK: no sharing or sign-in service is reached. It hands out
 * stand-in platforms by name.
 */
public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
