package com.ixvitix.bzbw.app.activity.order.bean;

import java.util.List;

/**
 * The checkout of the cart. jiage (total), money (balance) and submoney (pay-for-others money)
 * are whole numbers as strings; shop lists the items and hongbao the red packets to use.
 */
public class OrderBean {
	private String jiage;
	private String money;
	private String submoney;
	private List<ShopBean> shop;
	private List<HongbaoBean> hongbao;

	public String getJiage() {
		return jiage;
	}

	public String getMoney() {
		return money;
	}

	public String getSubmoney() {
		return submoney;
	}

	public List<ShopBean> getShop() {
		return shop;
	}

	public List<HongbaoBean> getHongbao() {
		return hongbao;
	}

	/** One item of the order: issue, title and count. */
	public static class ShopBean {
		private String qishu;
		private String title;
		private String num;

		public String getQishu() {
			return qishu;
		}

		public String getTitle() {
			return title;
		}

		public String getNum() {
			return num;
		}
	}

	/** One red packet: type_money is a whole number as a string. */
	public static class HongbaoBean {
		private String type_id;
		private String type_name;
		private String type_money;
		private String use_end_date;

		public String getType_id() {
			return type_id;
		}

		public String getType_name() {
			return type_name;
		}

		public String getType_money() {
			return type_money;
		}

		public String getUse_end_date() {
			return use_end_date;
		}
	}
}
