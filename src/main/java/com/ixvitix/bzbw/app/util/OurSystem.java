/*
 * Writes a message to logcat at debug level under one tag.
 */
package com.ixvitix.bzbw.app.util;

import android.util.Log;

/** Debug log line. */
public class OurSystem {
	public static void out(String msg) {
		Log.d("bzbw", msg);
	}
}
