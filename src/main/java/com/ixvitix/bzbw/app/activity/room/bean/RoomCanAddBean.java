package com.ixvitix.bzbw.app.activity.room.bean;

/**
 * A product a room can add: id for the add text, sid for the submit.
 */
public class RoomCanAddBean {
	private String id;
	private String sid;
	private String title;
	private String thumb;
	private String qishu;
	private String zongrenshu;

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getQishu() {
		return qishu;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}
}
