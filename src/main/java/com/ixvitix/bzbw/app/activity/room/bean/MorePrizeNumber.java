package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * The user's codes for one issue: goucode is comma-separated, gonumber the count.
 */
public class MorePrizeNumber {
	private String goucode;
	private String gonumber;

	public String getGoucode() {
		return goucode;
	}

	public String getGonumber() {
		return gonumber;
	}
}
