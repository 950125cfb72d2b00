/*
 * Stand-in of the app's HTTP backend (for tests and the start command): the "my page" area.
 * Buy records come from base.json's records and shops; wins, addresses, wishes, bindings and
 * card prizes (kami) live in stubs/data/user.json. A win's status is the prize kind: 1 goods
 * (delivery address), 2 phone bill, 3 game, 4 card numbers; siteid is the chosen address.
 * Team wins come from teams.json (teams, team_shops).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserAreaRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("home/myBuyList", this::myBuyList);
		on.put("mobile/getUserBuyList", this::userBuyList);
		on.put("home/orderlist", this::orderlist);
		on.put("home/huoqukami", this::kami);
		on.put("home/site", this::site);
		on.put("home/peisong", this::peisong);
		on.put("home/wish", q -> Reply.page(newest(Db.where("wishes", "uid", Db.str(q.requireUser(), "uid")), "id"), q.page()));
		on.put("home/BindingSns_CallBack", this::bind);
		on.put("home/BindingSns", q -> {
			JsonObject u = q.requireUser();
			String type = boundType(u, q);
			return Reply.ok(obj("status", canUnbind(u, type) ? "1" : "0")).msg(canUnbind(u, type) ? "可以解除绑定" : "这是您唯一的登录方式，不能解除绑定");
		});
		on.put("home/UnbindSns", this::unbind);
	}

	/** Type "2": periods not yet revealed; "3": revealed ones. data {list, count {jinxing, jiexiao}}. */
	private Reply myBuyList(Req q) {
		List<JsonObject> all = buyRows(Db.str(q.requireUser(), "uid"));
		List<JsonObject> ing = new ArrayList<>(), had = new ArrayList<>();
		for (JsonObject r : all)
			("0".equals(Db.str(r, "type")) ? ing : had).add(r);
		List<JsonObject> page = Db.page("3".equals(q.param("type")) ? had : ing, q.page());
		JsonObject d = new JsonObject();
		d.add("list", Reply.GSON.toJsonTree(page));
		d.add("count", obj("jinxing", String.valueOf(ing.size()), "jiexiao", String.valueOf(had.size())));
		return page.isEmpty() ? Reply.fail(400, "暂无数据").data(d) : Reply.ok(d);
	}

	/** Anyone's page: type "1" their buy records, "2" their wins (no delivery details). */
	private Reply userBuyList(Req q) {
		String uid = q.need("yhid", "用户不存在");
		if (Db.user(uid) == null)
			return Reply.fail(400, "用户不存在");
		if ("2".equals(q.param("type"))) {
			List<JsonObject> rows = winRows(uid);
			for (JsonObject r : rows)
				r.remove("isget");
			return Reply.page(rows, q.page());
		}
		return Reply.page(buyRows(uid), q.page());
	}

	/** The user's wins, paged as data {list, count}; with id, that one win and its delivery info. */
	private Reply orderlist(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		List<JsonObject> rows = winRows(uid);
		if (q.param("id") != null) {
			JsonObject w = win(uid, q.param("id"));
			JsonObject r = winRow(w);
			JsonObject a = Db.byId("addresses", Db.str(w, "siteid"));
			r.addProperty("siteid", a == null ? "" : Db.str(a, "id"));
			r.addProperty("address", a == null ? "" : Db.str(a, "shouhuoren") + " " + Db.str(a, "mobile") + " "
					+ Db.str(a, "sheng") + Db.str(a, "shi") + Db.str(a, "xian") + Db.str(a, "jiedao"));
			return Reply.ok(r);
		}
		List<JsonObject> page = Db.page(rows, q.page());
		JsonObject d = new JsonObject();
		d.add("list", Reply.GSON.toJsonTree(page));
		d.addProperty("count", String.valueOf(rows.size()));
		return page.isEmpty() ? Reply.fail(400, "暂无数据").data(d) : Reply.ok(d);
	}

	/** The card numbers and passwords of a card prize the user won. */
	private Reply kami(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		JsonArray out = new JsonArray();
		for (JsonObject k : Db.where("kami", "shopid", q.param("shopid", "")))
			if (Db.str(k, "uid").equals(uid))
				out.add(Db.pick(k, "zhanghao", "password", "mobile_url", "zhifubao_url"));
		return out.size() == 0 ? Reply.fail(400, "没有卡密") : Reply.ok(out);
	}

	/** The user's delivery entries of one kind (status 1 address, 2 phone, 3 game); id is ignored. */
	private Reply site(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : Db.where("addresses", "uid", uid))
			if (Db.str(a, "status").equals(q.param("status", "1")))
				out.add(a);
		return Reply.ok(out);
	}

	/** Puts the chosen delivery entry (siteid) on the win (id), once. */
	private Reply peisong(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		JsonObject w = win(uid, q.param("id"));
		JsonObject a = Db.need("addresses", q.param("siteid"), "收货信息不存在");
		if (!Db.str(a, "uid").equals(uid))
			return Reply.fail(400, "收货信息不存在");
		if ("1".equals(Db.str(winRow(w), "is_pay")))
			return Reply.fail(400, "请先完成团队支付");
		if (!Db.str(w, "siteid").isEmpty())
			return Reply.fail(400, "收货信息已确认");
		w.addProperty("siteid", Db.str(a, "id"));
		return Reply.ok("").msg("提交成功");
	}

	/** loginType 1 QQ, 2 WeChat; an openid bound to another user is refused. */
	private Reply bind(Req q) {
		JsonObject u = q.requireUser();
		String type = "2".equals(q.param("loginType")) ? "wx" : "qq";
		String openid = q.need("openid", "授权失败");
		for (JsonObject b : Db.where("bindings", "openid", openid))
			if (Db.str(b, "type").equals(type) && !Db.str(b, "uid").equals(Db.str(u, "uid")))
				return Reply.fail(400, "该账号已绑定其他用户");
		if ("1".equals(Db.str(u, type)))
			return Reply.fail(400, "已绑定");
		Db.list("bindings").add(obj("uid", Db.str(u, "uid"), "type", type, "openid", openid));
		u.addProperty(type, "1");
		return Reply.ok("").msg("绑定成功");
	}

	private Reply unbind(Req q) {
		JsonObject u = q.requireUser();
		String type = boundType(u, q);
		if (!canUnbind(u, type))
			return Reply.fail(400, "这是您唯一的登录方式，不能解除绑定");
		for (JsonObject b : Db.where("bindings", "uid", Db.str(u, "uid")))
			if (Db.str(b, "type").equals(type))
				Db.list("bindings").remove(b);
		u.addProperty(type, "0");
		return Reply.ok("").msg("解绑成功");
	}

	/** The platform named by type ("qq"/"wx"), which must be bound. */
	private static String boundType(JsonObject u, Req q) {
		String type = q.param("type", "");
		if (!"qq".equals(type) && !"wx".equals(type))
			throw Reply.fail(400, "参数错误");
		if (!"1".equals(Db.str(u, type)))
			throw Reply.fail(400, "尚未绑定");
		return type;
	}

	/** Unbinding must leave a way to log in: a phone number or the other platform. */
	private static boolean canUnbind(JsonObject u, String type) {
		return !Db.str(u, "mobile").isEmpty() || "1".equals(Db.str(u, "qq".equals(type) ? "wx" : "qq"));
	}

	/** One row per period the user joined (newest first), with its state and, once revealed, the winner. */
	static List<JsonObject> buyRows(String uid) {
		Map<String, JsonObject> rows = new LinkedHashMap<>();
		for (JsonObject rec : newest(Db.where("records", "uid", uid), "time")) {
			JsonObject s = Db.byId("shops", Db.str(rec, "shopid"));
			if (s == null)
				continue;
			JsonObject r = rows.get(Db.str(s, "id"));
			if (r == null) {
				boolean done = "已揭晓".equals(Db.str(s, "type"));
				JsonObject winner = done ? Db.user(Db.str(s, "q_uid")) : null;
				r = obj("shopid", Db.str(s, "id"), "type", done ? "1" : "0", "thumb", Db.str(s, "thumb"),
						"qishu", Db.str(s, "qishu"), "shopname", Db.str(s, "title"), "zongrenshu", Db.str(s, "zongrenshu"),
						"canyurenshu", Db.str(s, "canyurenshu"), "gonumber", "0", "room_number", "0", "is_friendshop", "0",
						"is_miaokai", Db.str(s, "is_miaokai"), "yunjiage", Db.str(s, "yunjiage"), "xiangou", Db.str(s, "xiangou"),
						"q_uid", done ? Db.str(s, "q_uid") : "", "q_user_code", done ? Db.str(s, "q_user_code") : "",
						"jiexiao_time", done ? Db.str(s, "jiexiao_time") : "0", "q_end_time", done ? Db.str(s, "jiexiao_time") : "",
						"username", winner == null ? "" : Db.str(winner, "username"), "img", winner == null ? "" : Db.str(winner, "img"),
						"number", winner == null ? "" : String.valueOf(shares(Db.str(winner, "uid"), Db.str(s, "id"))));
				rows.put(Db.str(s, "id"), r);
			}
			r.addProperty("gonumber", String.valueOf(Db.num(r, "gonumber") + Db.num(rec, "gonumber")));
		}
		return new ArrayList<>(rows.values());
	}

	/** The user's wins; a period revealed to them since the data was loaded gets its win row here. */
	private static List<JsonObject> wins(String uid) {
		for (JsonObject s : Db.where("shops", "q_uid", uid))
			if ("已揭晓".equals(Db.str(s, "type")) && Db.find("wins", "shopid", Db.str(s, "id")) == null)
				Db.add("wins", obj("uid", uid, "shopid", Db.str(s, "id"), "status", "1", "isget", "0", "siteid", ""));
		return Db.where("wins", "uid", uid);
	}

	/** The user's wins as list rows, newest first. */
	private static List<JsonObject> winRows(String uid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject w : wins(uid))
			rows.add(winRow(w));
		return newest(rows, "time");
	}

	private static JsonObject win(String uid, String id) {
		JsonObject w = Db.need("wins", id, "记录不存在");
		if (!Db.str(w, "uid").equals(uid))
			throw Reply.fail(400, "记录不存在");
		return w;
	}

	/**
	 * A win as the record lists read it: the period's fields, then the win's own. A period won
	 * through a team (teams.json's team_shops row, is_pay 0 unpaid / 1 paid) shows the team; while
	 * unpaid the win reads is_pay "1" with the team's tid (the group screens' payment).
	 */
	private static JsonObject winRow(JsonObject w) {
		JsonObject r = obj("is_friendshop", "0", "is_miaokai", "0", "xiangou", "0", "room_number", "0", "room_title", "",
				"is_pay", "0", "tid", "");
		for (JsonObject ts : Db.where("team_shops", "shopid", Db.str(w, "shopid"))) {
			JsonObject t = Db.byId("teams", Db.str(ts, "tid"));
			if (t != null && ("0".equals(Db.str(ts, "is_pay")) || "1".equals(Db.str(ts, "is_pay")))) {
				r.add("room_number", t.get("room_number"));
				r.add("room_title", t.get("room_title"));
				r.addProperty("tid", Db.str(t, "id"));
				r.addProperty("is_pay", "0".equals(Db.str(ts, "is_pay")) ? "1" : "0");
			}
		}
		JsonObject s = Db.byId("shops", Db.str(w, "shopid"));
		if (s != null) {
			for (String[] k : new String[][] { { "shopname", "title" }, { "shopqishu", "qishu" }, { "zongrenshu", "zongrenshu" },
					{ "huode", "q_user_code" }, { "time", "jiexiao_time" }, { "uphoto", "thumb" }, { "yunjiage", "yunjiage" },
					{ "is_miaokai", "is_miaokai" }, { "xiangou", "xiangou" } })
				r.addProperty(k[0], Db.str(s, k[1]));
			r.addProperty("gonumber", String.valueOf(shares(Db.str(w, "uid"), Db.str(s, "id"))));
		}
		for (String k : w.keySet())
			if (!"uid".equals(k) && !"siteid".equals(k))
				r.add(k, w.get(k).deepCopy());
		return r;
	}

	private static int shares(String uid, String shopid) {
		int n = 0;
		for (JsonObject rec : Db.where("records", "shopid", shopid))
			if (Db.str(rec, "uid").equals(uid))
				n += Db.num(rec, "gonumber");
		return n;
	}

	/** Rows sorted by a numeric key, highest first. */
	private static List<JsonObject> newest(List<JsonObject> rows, String key) {
		rows.sort(Comparator.comparingInt((JsonObject r) -> Db.num(r, key)).reversed());
		return rows;
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}
}
