package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in user store of a platform of the sharing and sign-in SDK. */
public class PlatformDb {
	private final HashMap<String, String> values = new HashMap<String, String>();

	PlatformDb(String userId) {
		values.put("userID", userId);
		values.put("unionid", userId);
		values.put("nickname", userId);
		values.put("icon", "");
	}

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return values.get("userID");
	}

	public String getUserName() {
		return values.get("nickname");
	}

	public String getUserIcon() {
		return values.get("icon");
	}
}
