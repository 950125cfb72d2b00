/*
 * Stand-in of the app's HTTP backend (for tests and the start command): the cart and checkout.
 * cart/cartlist (the rows of the stored cart), cart/pay (the sum and what can pay it), cart/paysubmit
 * (the purchase: red packet, 代付金 and balance are taken and Db.buy gives the codes; a third-party
 * pay leaves the order unpaid, as nothing ever pays it here), cart/qiantai (an order's result) and
 * home/userrecharge (the pay methods). Red packets ("hongbao"), pay methods ("paylist") and orders
 * ("orders") are in stubs/data/cart.json; 代付金 is group.json's "subpay" rows.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CartRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("cart/cartlist", this::cartlist);
		on.put("cart/pay", this::pay);
		on.put("cart/paysubmit", this::submit);
		on.put("cart/qiantai", this::result);
		on.put("home/userrecharge", q -> {
			q.requireUser();
			return Reply.ok(Db.list("paylist"));
		});
	}

	/** shopid "1,2,..." → one row per found period, in that order; yhid (optional) narrows 限购 limits. */
	private Reply cartlist(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (String id : q.need("shopid", "清单为空").split(",")) {
			JsonObject s = Db.byId("shops", id.trim());
			if (s == null)
				continue;
			JsonObject r = Db.pick(s, "id", "title", "thumb", "qishu", "zongrenshu", "is_miaokai", "xiangou", "xg_number", "yunjiage");
			r.addProperty("shengyurenshu", String.valueOf(left(s)));
			if ("2".equals(Db.str(s, "xiangou")))
				r.addProperty("xg_number", String.valueOf(allowed(s, q.param("yhid"))));
			out.add(r);
		}
		return Reply.ok(out);
	}

	/** cart [{shopid, number}] → {jiage, money, submoney, shop[{qishu,title,num}], hongbao[usable]}. */
	private Reply pay(Req q) {
		JsonObject u = q.requireUser();
		String uid = Db.str(u, "uid");
		JsonArray shop = new JsonArray();
		int total = 0;
		for (JsonObject it : items(q, uid)) {
			JsonObject s = Db.byId("shops", Db.str(it, "shopid"));
			JsonObject r = Db.pick(s, "qishu", "title");
			r.addProperty("num", Db.str(it, "number"));
			shop.add(r);
			total += Db.num(it, "number");
		}
		JsonArray hb = new JsonArray();
		for (JsonObject h : hongbao(uid))
			hb.add(Db.pick(h, "type_id", "type_name", "type_money", "use_end_date"));
		JsonObject d = new JsonObject();
		d.addProperty("jiage", String.valueOf(total));
		d.addProperty("money", String.valueOf(Db.num(u, "money")));
		d.addProperty("submoney", String.valueOf(submoney(uid)));
		d.add("shop", shop);
		d.add("hongbao", hb);
		return Reply.ok(d);
	}

	/**
	 * Pays the cart: the red packet hid first, then 代付金 (subpay=1), then the balance (mid=100);
	 * what is left needs pid ("4" Alipay, "10" WeChat), else 余额不足. Without a remainder the
	 * purchase is made at once; with one the order waits unpaid for the third party. A team buy
	 * (tid) also adds to the team's share of the period (its team_shops canyu).
	 */
	private Reply submit(Req q) {
		JsonObject u = q.requireUser();
		String uid = Db.str(u, "uid");
		List<JsonObject> items = items(q, uid);
		int total = 0;
		for (JsonObject it : items)
			total += Db.num(it, "number");
		JsonObject hb = null;
		String hid = q.param("hid", "");
		if (!hid.isEmpty()) {
			for (JsonObject h : hongbao(uid))
				if (Db.str(h, "type_id").equals(hid))
					hb = h;
			if (hb == null)
				throw Reply.fail(400, "红包不可用");
		}
		int red = hb == null ? 0 : Math.min(Db.num(hb, "type_money"), total);
		int sub = "1".equals(q.param("subpay")) ? Math.min(submoney(uid), total - red) : 0;
		int bal = "100".equals(q.param("mid")) ? Math.min(Db.num(u, "money"), total - red - sub) : 0;
		int rest = total - red - sub - bal;
		String pid = q.param("pid", "");
		if (rest > 0 && !"4".equals(pid) && !"10".equals(pid))
			throw Reply.fail(400, "余额不足，请选择其他支付方式");

		JsonObject o = new JsonObject();
		o.addProperty("id", Db.nextId("orders", "id"));
		o.addProperty("key", "D" + Db.now() + Db.str(o, "id"));
		o.addProperty("uid", uid);
		o.addProperty("money", String.valueOf(total));
		o.addProperty("status", rest > 0 ? "0" : "1");
		o.addProperty("time", Db.now());
		JsonArray shop = new JsonArray();
		if (rest == 0) {
			u.addProperty("money", String.valueOf(Db.num(u, "money") - bal));
			spendSubpay(uid, sub);
			if (hb != null)
				hb.addProperty("is_use", "1");
			for (JsonObject it : items) {
				JsonObject r = Db.buy(uid, Db.str(it, "shopid"), Db.num(it, "number"));
				if (q.param("tid") != null) {
					r.addProperty("tid", q.param("tid"));
					for (JsonObject ts : Db.where("team_shops", "tid", q.param("tid")))
						if (Db.str(ts, "shopid").equals(Db.str(r, "shopid")))
							ts.addProperty("canyu", String.valueOf(Db.num(ts, "canyu") + Db.num(r, "gonumber")));
				}
				JsonObject line = Db.pick(Db.byId("shops", Db.str(r, "shopid")), "title");
				for (String k : new String[] { "shopid", "qishu", "gonumber", "goucode" })
					line.add(k, r.get(k));
				shop.add(line);
			}
		}
		o.add("shop", shop);
		Db.add("orders", o);

		JsonObject d = new JsonObject();
		JsonObject key = new JsonObject();
		key.addProperty("key", Db.str(o, "key"));
		d.add("obj", key);
		if ("4".equals(pid) && rest > 0) {
			JsonObject a = new JsonObject();
			a.addProperty("partner", "standin");
			a.addProperty("seller_id", "standin");
			a.addProperty("subject", "夺宝订单");
			a.addProperty("body", "夺宝订单" + Db.str(o, "key"));
			a.addProperty("total_fee", String.valueOf(rest));
			a.addProperty("notify_url", Db.HOST);
			a.addProperty("out_trade_no", Db.str(o, "key"));
			a.addProperty("rsa_private", "");
			d.add("alipayObj", a);
		} else if ("10".equals(pid) && rest > 0) {
			JsonObject w = new JsonObject();
			w.addProperty("appid", "standin");
			w.addProperty("partnerid", "standin");
			w.addProperty("prepayid", Db.str(o, "key"));
			w.addProperty("package", "Sign=WXPay");
			w.addProperty("noncestr", Db.str(o, "id"));
			w.addProperty("timestamp", Db.now());
			w.addProperty("sign", "");
			d.add("weChatObj", w);
		}
		return Reply.ok(d);
	}

	/** ordernumber (the order's key) → {key, money, shop[{shopid,title,qishu,gonumber,goucode}]} of a paid order. */
	private Reply result(Req q) {
		JsonObject u = q.requireUser();
		JsonObject o = Db.find("orders", "key", q.need("ordernumber", "订单不存在"));
		if (o == null || !Db.str(o, "uid").equals(Db.str(u, "uid")))
			throw Reply.fail(400, "订单不存在");
		if (!"1".equals(Db.str(o, "status")))
			throw Reply.fail(400, "订单未支付");
		return Reply.ok(Db.pick(o, "key", "money", "shop"));
	}

	/** The cart param as rows {shopid, number}, each checked against what uid may still buy. */
	private static List<JsonObject> items(Req q, String uid) {
		List<JsonObject> out = new ArrayList<>();
		JsonElement cart;
		try {
			cart = JsonParser.parseString(q.need("cart", "清单为空"));
		} catch (RuntimeException e) {
			throw Reply.fail(400, "清单有误");
		}
		if (!cart.isJsonArray() || cart.getAsJsonArray().size() == 0)
			throw Reply.fail(400, "清单为空");
		for (JsonElement e : cart.getAsJsonArray()) {
			JsonObject it = e.getAsJsonObject();
			JsonObject s = Db.need("shops", Db.str(it, "shopid"), "商品不存在");
			int n = Db.num(it, "number");
			if (!"进行中".equals(Db.str(s, "type")))
				throw Reply.fail(400, Db.str(s, "title") + " 本期已结束");
			if (n < 1 || n > allowed(s, uid))
				throw Reply.fail(400, Db.str(s, "title") + " 可购买人次不足");
			out.add(it);
		}
		return out;
	}

	/** Shares still open in a period in progress (0 otherwise). */
	private static int left(JsonObject s) {
		return "进行中".equals(Db.str(s, "type")) ? Db.num(s, "zongrenshu") - Db.num(s, "canyurenshu") : 0;
	}

	/** What uid may still buy: the shares left, and for 限购人次 (xiangou "2") xg_number less what uid bought. */
	private static int allowed(JsonObject s, String uid) {
		int n = left(s);
		if ("2".equals(Db.str(s, "xiangou"))) {
			int mine = 0;
			for (JsonObject r : Db.where("records", "shopid", Db.str(s, "id")))
				if (Db.str(r, "uid").equals(uid))
					mine += Db.num(r, "gonumber");
			n = Math.min(n, Math.max(0, Db.num(s, "xg_number") - mine));
		}
		return n;
	}

	/** uid's unused red packets whose use_end_date (yyyy-MM-dd) has not passed. */
	private static List<JsonObject> hongbao(String uid) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : Db.where("hongbao", "uid", uid))
			if ("0".equals(Db.str(h, "is_use")) && Db.str(h, "use_end_date").compareTo(today) >= 0)
				out.add(h);
		return out;
	}

	/** uid's usable 代付金 rows (not used, not expired). */
	private static List<JsonObject> subpay(String uid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : Db.where("subpay", "uid", uid))
			if ("0".equals(Db.str(s, "is_use")) && "0".equals(Db.str(s, "is_out")))
				out.add(s);
		return out;
	}

	private static int submoney(String uid) {
		int n = 0;
		for (JsonObject s : subpay(uid))
			n += Db.num(s, "money");
		return n;
	}

	/** Uses n of uid's 代付金, row by row; a row used in part is split, its rest kept as a new row. */
	private static void spendSubpay(String uid, int n) {
		for (JsonObject s : subpay(uid)) {
			if (n <= 0)
				return;
			int m = Db.num(s, "money"), take = Math.min(m, n);
			s.addProperty("is_use", "1");
			s.addProperty("money", String.valueOf(take));
			if (m > take) {
				JsonObject rest = s.deepCopy();
				rest.remove("id");
				rest.addProperty("is_use", "0");
				rest.addProperty("money", String.valueOf(m - take));
				Db.add("subpay", rest);
			}
			n -= take;
		}
	}
}
