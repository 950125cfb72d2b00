/*
 * Plain data holder for six String values about a room host, each with a getter and setter pair.
 * Nothing is validated or converted: every field starts as null and each setter stores exactly
 * what it is given, so callers must handle null and parse any numeric text themselves.
 */
package com.ixvitix.bzbw.app.activity.room.bean;

public class RoomHostBean {
	
	private String id;
	
	private String uid;
	
	private String goscore;
	
	private String img;
	
	private String room_number;
	
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGoscore() {
		return goscore;
	}

	public void setGoscore(String goscore) {
		this.goscore = goscore;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
