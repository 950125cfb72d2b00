/*
 * Holds one entry of a bask list as plain fields, each read and written through a matching getter
 * and setter with no checks or conversion. The only non-text field is the like flag, which is
 * false until setParise is called; ids and counts stay Strings.
 */
package com.ixvitix.bzbw.app.activity.bask.bean;

import java.util.List;

/**
 * 晒单bean
 */
public class BaskListBean {
	
	private String img; // 图像
	private String username; //用户名
	private String title; //商品名

	private String time; //发布时间
	/**
	 * Kept apart from time; the two setters are independent, so setting one leaves the other
	 * unchanged.
	 */
	private String sd_time;
	private String sd_id;
	private String sd_title;
	private String sd_content; // 描述
	/**
	 * Stored by reference: getSd_photolist returns the same list that was passed to
	 * setSd_photolist.
	 */
	private List<String> sd_photolist; // 图像列表
	/**
	 * A primitive boolean, so it is false on a new object and can never be null; its accessors are
	 * named isParise and setParise.
	 */
	private boolean isParise; // 是否赞过
	/**
	 * Counts are Strings, so an unset count reads as null, not 0.
	 */
	private String zan_number; //赞数量
	private String pinglun_number; //评论数量
	private String sd_type; // 晒单类型
	private String shopid; // 商品id
	/**
	 * getQishu returns whatever setQishu last stored, and null by default.
	 */
	private String qishu;
	
	public String getQishu() {
		return qishu;
	}
	public void setQishu(String qishu) {
		this.qishu = qishu;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSd_id() {
		return sd_id;
	}
	public void setSd_id(String sd_id) {
		this.sd_id = sd_id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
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
	public String getSd_content() {
		return sd_content;
	}
	public void setSd_content(String sd_content) {
		this.sd_content = sd_content;
	}
	public List<String> getSd_photolist() {
		return sd_photolist;
	}
	public void setSd_photolist(List<String> sd_photolist) {
		this.sd_photolist = sd_photolist;
	}
	public boolean isParise() {
		return isParise;
	}
	public void setParise(boolean isParise) {
		this.isParise = isParise;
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
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	
	
}
