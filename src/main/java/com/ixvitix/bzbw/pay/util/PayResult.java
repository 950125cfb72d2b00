/*
 * Reads the result status out of the Alipay answer. A null answer, or one without that part,
 * leaves the status null.
 */
package com.ixvitix.bzbw.pay.util;

/** The Alipay answer "resultStatus=...;memo=...": its result status. */
public class PayResult {
	private String resultStatus;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		// If resultStatus appears more than once, each later part overwrites the earlier one.
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = part.substring("resultStatus=".length());
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
