package com.ixvitix.bzbw.app.bean;

/** One stored cart entry: item id, quantity and step (the unit price, "10" for ten-yuan items). */
public class CarBean {
	private String id;
	private String num;
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
