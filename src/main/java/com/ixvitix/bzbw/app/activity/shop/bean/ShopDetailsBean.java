/*
 * Data holder for one item's detail record: many String fields, a list of picture strings, a list
 * of People, and two nested objects, Goucode and Gonumber, each with index and tuan strings. Every
 * field has a plain getter and setter with no conversion or checks, so values come back exactly as
 * set and unset ones as null. The nested classes are non-static inner classes, so their instances
 * belong to an enclosing ShopDetailsBean.
 */
package com.ixvitix.bzbw.app.activity.shop.bean;

import java.util.List;

public class ShopDetailsBean {

	/**
	 * Fields share declarations in groups, but each has its own accessors named with the field's
	 * spelling, such as getQ_user_code for q_user_code.
	 */
	private String nextid, nextqishu;
	private String id, title, img, uid, username, qishu, sid;
	private String type, q_user_code, zjgonumber;
	/**
	 * All of these are strings with no parsing here, so any value used as a number or a time must
	 * be converted by the caller.
	 */
	private String ip, canyurenshu, sale, xsjx_time, zongrenshu, minNumber;
	private String jiexiao_time, xiangou, xg_number;
	/**
	 * is_room and is_miaokai are plain strings; nothing here turns them into booleans, so callers
	 * compare the text themselves.
	 */
	private String is_room, is_miaokai, tishi, url, waittime, yunjiage, zjt_name;

	/**
	 * Goucode and Gonumber have the same two fields but are separate types, so one cannot be
	 * assigned where the other is expected.
	 */
	private Goucode goucode;
	private Gonumber gonumber;

	/**
	 * getPicarr and getPeople hand back the stored list references, so edits by a caller change
	 * this bean's lists.
	 */
	private List<String> picarr;

	public String getZjt_name() {
		return zjt_name;
	}

	public void setZjt_name(String zjt_name) {
		this.zjt_name = zjt_name;
	}

	public Goucode getGoucode() {
		return goucode;
	}

	public void setGoucode(Goucode goucode) {
		this.goucode = goucode;
	}

	public Gonumber getGonumber() {
		return gonumber;
	}

	public void setGonumber(Gonumber gonumber) {
		this.gonumber = gonumber;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	/**
	 * Each People entry holds img, sum, uid and username strings.
	 */
	private List<People> people;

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

	public List<People> getPeople() {
		return people;
	}

	public void setPeople(List<People> people) {
		this.people = people;
	}

	/**
	 * A non-static inner class: creating one outside this class needs an enclosing instance, as in
	 * bean.new People().
	 */
	public class People {
		private String img, sum;
		private String uid, username;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getSum() {
			return sum;
		}

		public void setSum(String sum) {
			this.sum = sum;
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
	}

	/**
	 * Holds index and tuan strings; Gonumber below repeats this shape.
	 */
	public class Goucode {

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
	 * Same two fields as Goucode, kept as a distinct type for the gonumber field.
	 */
	public class Gonumber {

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
