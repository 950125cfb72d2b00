/*
 * Mutable holder for seventeen String values describing a room host and room, exposed through
 * getter and setter pairs that do no checking or conversion. Every field begins as null. Values
 * that read as counts, flags or times by name, such as fans_num, is_attention and addroom_time,
 * are kept as text, so any caller must parse them and handle null itself.
 */
package com.ixvitix.bzbw.app.activity.room.bean;

public class RoomHostInfoBean {
	
	private String uid;
	
	private String img;
	
	private String username;
	
	/**
	 * code is just another stored String here; the bean gives it no meaning.
	 */
	private String code;
	
	private String fans_num;
	
	private String is_attention;
	
	private String room_title;
	
	private String addroom_time;
	
	private String badge;
	
	private String room_number;
	private String zj_lv;
	/**
	 * qishu and zj_qishu are separate values with their own setters, and nothing ties them
	 * together.
	 */
	private String qishu;
	private String zj_qishu;
	private String tid;
	/**
	 * gread, gread_img and gread_name are independent fields; setting one does not touch the
	 * others, so a caller that changes one must update the related ones itself.
	 */
	private String gread;
	private String gread_img;
	private String gread_name;

	public String getGread() {
		return gread;
	}

	public void setGread(String gread) {
		this.gread = gread;
	}

	public String getGread_img() {
		return gread_img;
	}

	public void setGread_img(String gread_img) {
		this.gread_img = gread_img;
	}

	public String getGread_name() {
		return gread_name;
	}

	public void setGread_name(String gread_name) {
		this.gread_name = gread_name;
	}

	public String getZj_qishu() {
		return zj_qishu;
	}

	public void setZj_qishu(String zj_qishu) {
		this.zj_qishu = zj_qishu;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFans_num() {
		return fans_num;
	}

	public void setFans_num(String fans_num) {
		this.fans_num = fans_num;
	}

	public String getQishu() {
		return qishu;
	}

	public void setQishu(String qishu) {
		this.qishu = qishu;
	}

	public String getZj_lv() {
		return zj_lv;
	}

	public void setZj_lv(String zj_lv) {
		this.zj_lv = zj_lv;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRoom_number() {
		return room_number;
	}

	public void setRoom_number(String room_number) {
		this.room_number = room_number;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddroom_time() {
		return addroom_time;
	}

	public void setAddroom_time(String addroom_time) {
		this.addroom_time = addroom_time;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRoom_title() {
		return room_title;
	}

	public void setRoom_title(String room_title) {
		this.room_title = room_title;
	}
}
