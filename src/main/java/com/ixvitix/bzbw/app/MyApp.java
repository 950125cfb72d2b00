package com.ixvitix.bzbw.app;

import android.app.Application;

import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApp extends Application {
	/** The logged-in user's id; null means no user is logged in. */
	public static String uid;
	/** The session token sent with uid (yhid). */
	public static String code;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The user LoginActivity stored stays logged in across starts
		uid = SharedPreferencesUtil.readString(this, AppConfig.UID);
		code = SharedPreferencesUtil.readString(this, AppConfig.CODE);
	}
}
