package com.ixvitix.bzbw.app.util;

import android.content.Context;

/** Screen size and dp to px. */
public class ScreenUtil {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp to px: 80 gives 240 at density 3. */
	public static int getPixel(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, int dp) {
		return getPixel(context, dp);
	}
}
