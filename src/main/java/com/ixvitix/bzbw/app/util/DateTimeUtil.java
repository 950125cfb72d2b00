/*
 * Formats Unix-seconds strings with the default time zone and locale, either as a full date and
 * time or as month, day and time.
 */
package com.ixvitix.bzbw.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Unix seconds (may carry decimals) as display text. */
public class DateTimeUtil {
	public static String getUnixLongDate(String seconds) {
		return format(seconds, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getEndTime(String seconds) {
		return format(seconds, "MM-dd HH:mm");
	}

	private static String format(String seconds, String pattern) {
		// For example, "1.5" gives 1500 ms; a non-numeric string throws NumberFormatException.
		long ms = (long) (Double.parseDouble(seconds) * 1000);
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}
}
