/*
 * Holds the details of one bask post together with its replies. The outer object owns one Shaidan
 * for the post and a list of ShaidanComment replies. Both nested types are plain field holders,
 * with a getter and setter per field and no checks or conversion. Every field of the nested types
 * is a String or a list of Strings, so counts such as zan_number and pinglun_number and times such
 * as sd_time reach callers as text and must be parsed before any arithmetic. Both nested classes
 * are non-static inner classes, so creating one in Java code needs an enclosing BaskDetailsBean
 * instance.
 */
package com.ixvitix.bzbw.app.activity.bask.bean;

import java.util.List;

public class BaskDetailsBean {
	/**
	 * The single post held by this object; it stays null until setShaidan is called.
	 */
	private Shaidan shaidan;
	/**
	 * Replies to the post. setHuifu stores the given list itself rather than a copy, so later
	 * changes the caller makes to that list are seen through getHuifu, and a null argument is kept
	 * as null.
	 */
	private List<ShaidanComment> huifu;
	
	public Shaidan getShaidan() {
		return shaidan;
	}
	public void setShaidan(Shaidan shaidan) {
		this.shaidan = shaidan;
	}
	public List<ShaidanComment> getHuifu() {
		return huifu;
	}
	public void setHuifu(List<ShaidanComment> huifu) {
		this.huifu = huifu;
	}
	/**
	 * Fields of one post. Like huifu, sd_photolist is held by reference, so getSd_photolist
	 * returns the same list object that was passed to setSd_photolist.
	 */
	public class Shaidan{
		private String imgurl;
		private String fxurl;
		private String thumb;
		private String username;
		private String title;
		private String gonumber;
		private String q_user_code;
		private String q_end_time;
		private String sd_userid;
		private String sd_content;
		private String sd_title;
		private String sd_time;
		private List<String> sd_photolist;
		/**
		 * Like and comment counts stay Strings, so an unset count reads as null rather than 0, and
		 * adding to one means parsing it first.
		 */
		private String zan_number;
		private String pinglun_number;
		private String sd_shopid;
		private String sd_type;
		private String sd_id;
		private String status;
		
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		public String getFxurl() {
			return fxurl;
		}
		public void setFxurl(String fxurl) {
			this.fxurl = fxurl;
		}
		public String getThumb() {
			return thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getGonumber() {
			return gonumber;
		}
		public void setGonumber(String gonumber) {
			this.gonumber = gonumber;
		}
		public String getQ_user_code() {
			return q_user_code;
		}
		public void setQ_user_code(String q_user_code) {
			this.q_user_code = q_user_code;
		}
		public String getQ_end_time() {
			return q_end_time;
		}
		public void setQ_end_time(String q_end_time) {
			this.q_end_time = q_end_time;
		}
		public String getSd_content() {
			return sd_content;
		}
		public void setSd_content(String sd_content) {
			this.sd_content = sd_content;
		}
		public String getSd_title() {
			return sd_title;
		}
		public void setSd_title(String sd_title) {
			this.sd_title = sd_title;
		}
		public String getSd_time() {
			return sd_time;
		}
		public void setSd_time(String sd_time) {
			this.sd_time = sd_time;
		}
		public List<String> getSd_photolist() {
			return sd_photolist;
		}
		public void setSd_photolist(List<String> sd_photolist) {
			this.sd_photolist = sd_photolist;
		}
		public String getSd_shopid() {
			return sd_shopid;
		}
		public void setSd_shopid(String sd_shopid) {
			this.sd_shopid = sd_shopid;
		}
		public String getSd_userid() {
			return sd_userid;
		}
		public void setSd_userid(String sd_userid) {
			this.sd_userid = sd_userid;
		}
		public String getZan_number() {
			return zan_number;
		}
		public void setZan_number(String zan_number) {
			this.zan_number = zan_number;
		}
		public String getPinglun_number() {
			return pinglun_number;
		}
		public void setPinglun_number(String pinglun_number) {
			this.pinglun_number = pinglun_number;
		}
		public String getSd_type() {
			return sd_type;
		}
		public void setSd_type(String sd_type) {
			this.sd_type = sd_type;
		}
		public String getSd_id() {
			return sd_id;
		}
		public void setSd_id(String sd_id) {
			this.sd_id = sd_id;
		}
	}
	/**
	 * Fields of one reply. Each reply holds its own sdhf_userid, sdhf_username and sdhf_img, kept
	 * apart from the post's sd_userid and username fields.
	 */
	public class ShaidanComment{
		private String sdhf_userid;
		private String sdhf_username;
		private String sdhf_content;
		private String sdhf_time;
		private String sdhf_img;
		public String getSdhf_content() {
			return sdhf_content;
		}
		public void setSdhf_content(String sdhf_content) {
			this.sdhf_content = sdhf_content;
		}
		public String getSdhf_img() {
			return sdhf_img;
		}
		public void setSdhf_img(String sdhf_img) {
			this.sdhf_img = sdhf_img;
		}
		public String getSdhf_time() {
			return sdhf_time;
		}
		public void setSdhf_time(String sdhf_time) {
			this.sdhf_time = sdhf_time;
		}
		public String getSdhf_username() {
			return sdhf_username;
		}
		public void setSdhf_username(String sdhf_username) {
			this.sdhf_username = sdhf_username;
		}
		public String getSdhf_userid() {
			return sdhf_userid;
		}
		public void setSdhf_userid(String sdhf_userid) {
			this.sdhf_userid = sdhf_userid;
		}
		
	}
}
