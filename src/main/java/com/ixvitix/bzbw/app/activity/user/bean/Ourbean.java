package com.ixvitix.bzbw.app.activity.user.bean;

/**
 * One choice of ListDialog: text s, and a is 1 when chosen.
 */
public class Ourbean {
	private String s;
	private int a;

	public String getS() {
		return s;
	}

	public int getA() {
		return a;
	}

	public void setA(int a) {
		this.a = a;
	}
}
