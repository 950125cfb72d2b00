package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * Record totals: jinxing (in progress) and jiexiao (drawn), whole numbers as strings.
 */
public class IndianaCountBean {
	private String jinxing;
	private String jiexiao;

	public String getJinxing() {
		return jinxing;
	}

	public String getJiexiao() {
		return jiexiao;
	}
}
