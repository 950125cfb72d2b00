/*
 * Holds one row for ShopTeamBuyListAdapter as strings with plain getters and setters. The adapter
 * shows name, buynum, num and goucode as text and loads badge as an image. It also passes name and
 * room_number to its click listener.
 */
package com.ixvitix.bzbw.app.activity.shop.bean;

public class ShopTeamBuyBean {
	private String name, badge, room_number;
	private String buynum, goucode, num;

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoucode() {
		return goucode;
	}

	public void setGoucode(String goucode) {
		this.goucode = goucode;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

}
