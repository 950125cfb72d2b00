package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in callback of the sharing and sign-in SDK. */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
