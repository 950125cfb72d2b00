package com.ixvitix.bzbw.app.util;

import java.math.BigDecimal;

public class TextUtil {
	/** null or "" */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null, "" and "0" all mean zero (e.g. no room number). */
	public static boolean isZero(String s) {
		return isEmpty(s) || "0".equals(s);
	}

	/** The number in plain digits, never in E notation: 1.7E9 gives "1700000000". */
	public static String fomat(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}
}
