package com.ixvitix.bzbw.app;

import android.app.Application;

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
	}
}
