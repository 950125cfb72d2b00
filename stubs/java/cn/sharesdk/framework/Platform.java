package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in platform of the sharing and sign-in SDK: authorize() completes at once with a user id
 * made from the platform name; no sign-in service is reached.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb("standin-" + name + "-user");
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void authorize() {
		if (listener != null) {
			listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
