/*
 * Carries one room number as text, readable but never set from code.
 */
package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * One visited room.
 */
public class RoomHistoryBean {
	private String room_number;

	public String getRoom_number() {
		return room_number;
	}
}
