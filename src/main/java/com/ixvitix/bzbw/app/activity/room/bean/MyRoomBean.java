package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * The user's own room.
 */
public class MyRoomBean {
	private String room_number;

	public String getRoom_number() {
		return room_number;
	}
}
