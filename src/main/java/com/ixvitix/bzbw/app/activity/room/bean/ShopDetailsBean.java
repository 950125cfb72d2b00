/*
 * Mutable holder for item details: twenty-eight String fields, a List<String> in picarr, and two
 * nested objects of types Goucode and Gonumber, each carrying an index and a tuan String. Getters
 * return exactly what the setters stored, so every field is null until set. Numeric-looking text
 * such as yunjiage or zongrenshu must be parsed by the caller. The nested types are inner,
 * non-static classes, so each instance is tied to an enclosing ShopDetailsBean.
 */
package com.ixvitix.bzbw.app.activity.room.bean;

import java.util.List;

public class ShopDetailsBean {
	
	/**
	 * q_uid and uid are stored and returned independently; setting one leaves the other unchanged,
	 * so code reading either must know which one was filled.
	 */
	private String q_uid;//中奖用户UID
	private String id;//商品id
	private String title;//商品名称
	private String title2;//商品标题
	private String q_user_code;
	private String img;//商品图片
	/**
	 * Stored by reference: setPicarr keeps the caller's list and getPicarr returns that same list,
	 * so changes made on either side show through; null until set.
	 */
	private List<String> picarr;
	private String yunjiage;//商品价格
	/**
	 * zongrenshu and canyurenshu are text, so comparing them needs parsing; for example
	 * Integer.valueOf("100") minus Integer.valueOf("37") gives 63, while a null or non-numeric
	 * value throws.
	 */
	private String zongrenshu;//总需人数
	private String canyurenshu;//当前参与次数
	private String username;//中奖用户名
	private String uid;//中奖用户UID
	private String qishu;//商品期数
	private String xsjx_time;//即时时间
	private String minNumber;//最少购买数量
	private String xiangou;//是否限购
	private String xg_number;//限购数量
	private String type;
	private String zjgonumber;
	private String tishi;
	private String is_room;
	private String is_miaokai;
	private String waittime;
	private String jiexiao_time;//结束时间
	/**
	 * Goucode and Gonumber have the same two fields but are distinct types, so one cannot be
	 * assigned to the other's field.
	 */
	private Goucode goucode;
	private Gonumber gonumber;
	private String nextid;
	private String nextqishu;
	private String ip;
	private String sale;
	private String sid;
	
	public String getQ_uid() {
		return q_uid;
	}
	public void setQ_uid(String q_uid) {
		this.q_uid = q_uid;
	}
	public Gonumber getGonumber() {
		return gonumber;
	}
	public void setGonumber(Gonumber gonumber) {
		this.gonumber = gonumber;
	}
	public Goucode getGoucode() {
		return goucode;
	}
	public void setGoucode(Goucode goucode) {
		this.goucode = goucode;
	}
	public String getIs_miaokai() {
		return is_miaokai;
	}
	public void setIs_miaokai(String is_miaokai) {
		this.is_miaokai = is_miaokai;
	}
	public String getIs_room() {
		return is_room;
	}
	public void setIs_room(String is_room) {
		this.is_room = is_room;
	}
	public String getTishi() {
		return tishi;
	}
	public void setTishi(String tishi) {
		this.tishi = tishi;
	}
	public String getWaittime() {
		return waittime;
	}
	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}
	public String getYunjiage() {
		return yunjiage;
	}
	public void setYunjiage(String yunjiage) {
		this.yunjiage = yunjiage;
	}
	public String getZjgonumber() {
		return zjgonumber;
	}
	public void setZjgonumber(String zjgonumber) {
		this.zjgonumber = zjgonumber;
	}
	public String getSale() {
		return sale;
	}
	public void setSale(String sale) {
		this.sale = sale;
	}
	public String getNextid() {
		return nextid;
	}
	public void setNextid(String nextid) {
		this.nextid = nextid;
	}
	public String getNextqishu() {
		return nextqishu;
	}
	public void setNextqishu(String nextqishu) {
		this.nextqishu = nextqishu;
	}
	public String getCanyurenshu() {
		return canyurenshu;
	}
	public void setCanyurenshu(String canyurenshu) {
		this.canyurenshu = canyurenshu;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public List<String> getPicarr() {
		return picarr;
	}
	public void setPicarr(List<String> picarr) {
		this.picarr = picarr;
	}
	public String getQ_user_code() {
		return q_user_code;
	}
	public void setQ_user_code(String q_user_code) {
		this.q_user_code = q_user_code;
	}
	public String getQishu() {
		return qishu;
	}
	public void setQishu(String qishu) {
		this.qishu = qishu;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getXsjx_time() {
		return xsjx_time;
	}
	public void setXsjx_time(String xsjx_time) {
		this.xsjx_time = xsjx_time;
	}
	public String getZongrenshu() {
		return zongrenshu;
	}
	public void setZongrenshu(String zongrenshu) {
		this.zongrenshu = zongrenshu;
	}
	public String getMinNumber() {
		return minNumber;
	}
	public void setMinNumber(String minNumber) {
		this.minNumber = minNumber;
	}
	public String getJiexiao_time() {
		return jiexiao_time;
	}
	public void setJiexiao_time(String jiexiao_time) {
		this.jiexiao_time = jiexiao_time;
	}
	public String getXiangou() {
		return xiangou;
	}
	public void setXiangou(String xiangou) {
		this.xiangou = xiangou;
	}
	public String getXg_number() {
		return xg_number;
	}
	public void setXg_number(String xg_number) {
		this.xg_number = xg_number;
	}
	
	/**
	 * As a non-static inner class, an instance can only be created through an enclosing bean, as
	 * in bean.new Gonumber(), and it keeps a reference to that bean.
	 */
	public class Gonumber{
		private String index;
		private String tuan;
		public String getIndex() {
			return index;
		}
		public void setIndex(String index) {
			this.index = index;
		}
		public String getTuan() {
			return tuan;
		}
		public void setTuan(String tuan) {
			this.tuan = tuan;
		}
		
	}
	/**
	 * Same shape and rules as Gonumber: an inner class whose index and tuan start null and are set
	 * independently.
	 */
	public class Goucode{
		private String index;
		private String tuan;
		
		public String getIndex() {
			return index;
		}
		public void setIndex(String index) {
			this.index = index;
		}
		public String getTuan() {
			return tuan;
		}
		public void setTuan(String tuan) {
			this.tuan = tuan;
		}
		
	}
	

}
