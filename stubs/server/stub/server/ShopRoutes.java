/*
 * Stand-in of the app's HTTP backend (for tests and the start command): product details and what
 * hangs off them — a period (mobile/detail; a countdown that is over is drawn by StubServer before any request), its
 * participants, past reveals, the teams that joined it, the user's and a team's codes, the
 * graphic-details and share links, the group rules (stubs/data/shop.json "shop_config") and the
 * winning notice (home/zjdhy). Periods and buy records are base.json's "shops" and "records"
 * (a record bought for a team carries its tid); teams are teams.json's (see RoomRoutes).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("mobile/detail", this::detail);
		on.put("mobile/buyrecords", this::buyrecords);
		on.put("mobile/agoshop", this::agoshop);
		on.put("mobile/can_tuan", this::canTuan);
		on.put("mobile/tuaninfo", this::tuaninfo);
		on.put("mobile/my_tuan", this::myTuan);
		on.put("mobile/my_code", this::myCode);
		on.put("mobile/content", this::content);
		on.put("home/detaile_share", this::share);
		on.put("mobile/getConfig", q -> {
			String v = Db.str(Db.obj("shop_config"), q.param("name", ""));
			if (v.isEmpty())
				return Reply.fail(400, "没有这个配置");
			JsonObject d = new JsonObject();
			d.addProperty("value", v);
			return Reply.ok(d);
		});
		on.put("home/zjdhy", this::zjdhy);
	}

	private static JsonObject shop(String id) {
		return Db.need("shops", id, "商品不存在");
	}

	/** The graphic details page of period shopid, or with type 1 of friend goods shopid. */
	private Reply content(Req q) {
		boolean friend = "1".equals(q.param("type"));
		JsonObject s = Db.need(friend ? "friend_goods" : "shops", q.param("shopid"), "商品不存在");
		return Reply.ok(Db.HOST + (friend ? "pages/friend_goods" : "pages/content") + Db.str(s, "id") + ".html");
	}

	/** Seconds until a counting-down period is revealed (0 when due). */
	private static long left(JsonObject s) {
		return Math.max(0, Long.parseLong(Db.str(s, "jiexiao_time")) - System.currentTimeMillis() / 1000);
	}

	/**
	 * Reveals a period whose countdown is over: the lucky code is 10000001 + (sum of the buy times)
	 * mod the total; its holder wins and gets a winning notice (zj_tishi "0" until home/zjdhy tells);
	 * when bought for a team, that team's row turns won and unpaid (is_pay "0").
	 */
	public static void draw(JsonObject s) {
		if (!"倒计时".equals(Db.str(s, "type")) || left(s) > 0)
			return;
		List<JsonObject> recs = Db.where("records", "shopid", Db.str(s, "id"));
		long sum = 0;
		for (JsonObject r : recs)
			sum += Long.parseLong(Db.str(r, "time"));
		String code = String.valueOf(10000001 + sum % Math.max(1, Db.num(s, "zongrenshu")));
		for (JsonObject r : recs)
			if (("," + Db.str(r, "goucode") + ",").contains("," + code + ",")) {
				s.addProperty("type", "已揭晓");
				s.addProperty("q_uid", Db.str(r, "uid"));
				s.addProperty("q_user_code", code);
				s.addProperty("zj_tishi", "0");
				for (JsonObject ts : Db.where("team_shops", "shopid", Db.str(s, "id")))
					if (Db.str(ts, "tid").equals(Db.str(r, "tid")))
						ts.addProperty("is_pay", "0");
			}
	}

	/** Records of a period bought by uid (team ones only when tid is given). */
	private static List<JsonObject> mine(String shopid, String uid, String tid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : Db.where("records", "shopid", shopid))
			if (Db.str(r, "uid").equals(uid) && (tid == null || Db.str(r, "tid").equals(tid)))
				out.add(r);
		return out;
	}

	/** {index, tuan}: all of the rows' codes (or counts), and those bought for a team. */
	private static JsonObject split(List<JsonObject> rows, boolean codes) {
		StringBuilder all = new StringBuilder(), team = new StringBuilder();
		int n = 0, t = 0;
		for (JsonObject r : rows) {
			String c = Db.str(r, "goucode");
			all.append(all.length() > 0 ? "," : "").append(c);
			n += Db.num(r, "gonumber");
			if (!Db.str(r, "tid").isEmpty()) {
				team.append(team.length() > 0 ? "," : "").append(c);
				t += Db.num(r, "gonumber");
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("index", codes ? all.toString() : n == 0 ? "" : String.valueOf(n));
		o.addProperty("tuan", codes ? team.toString() : t == 0 ? "" : String.valueOf(t));
		return o;
	}

	/** The period in progress of product sid, or null. */
	private static JsonObject current(String sid) {
		for (JsonObject s : Db.where("shops", "sid", sid))
			if ("进行中".equals(Db.str(s, "type")))
				return s;
		return null;
	}

	/** The team that won period s (its team_shops row is not "2" = not won), or null. */
	private static JsonObject winningTeam(JsonObject s) {
		if (!"已揭晓".equals(Db.str(s, "type")))
			return null;
		for (JsonObject ts : Db.where("team_shops", "shopid", Db.str(s, "id")))
			if (!"2".equals(Db.str(ts, "is_pay")))
				return Db.byId("teams", Db.str(ts, "tid"));
		return null;
	}

	/** A period by id, or by sid + qishu when id is "00"; the viewer's codes for logonuid. */
	private Reply detail(Req q) {
		JsonObject s = null;
		if ("00".equals(q.param("id"))) {
			for (JsonObject o : Db.where("shops", "sid", q.param("sid", "")))
				if (Db.str(o, "qishu").equals(q.param("qishu")))
					s = o;
			if (s == null)
				return Reply.fail(400, "没有这一期");
		} else
			s = shop(q.param("id"));
		String type = Db.str(s, "type");
		JsonObject d = Db.pick(s, "id", "sid", "qishu", "title", "title2", "q_uid", "type", "zongrenshu", "canyurenshu", "yunjiage",
				"minNumber", "xiangou", "xg_number", "is_miaokai", "q_user_code", "jiexiao_time", "picarr");
		d.addProperty("sale", "1");
		d.addProperty("tishi", "");
		d.addProperty("is_room", "0");
		d.addProperty("xsjx_time", "");
		d.addProperty("url", Db.HOST + "pages/top_rule.html");
		d.addProperty("waittime", String.valueOf("倒计时".equals(type) ? left(s) : 0));
		JsonObject next = current(Db.str(s, "sid"));
		d.addProperty("nextid", next == null ? "" : Db.str(next, "id"));
		d.addProperty("nextqishu", next == null ? "" : Db.str(next, "qishu"));
		// the winner
		JsonObject w = "已揭晓".equals(type) ? Db.user(Db.str(s, "q_uid")) : null;
		d.addProperty("uid", w == null ? "" : Db.str(w, "uid"));
		d.addProperty("username", w == null ? "" : Db.str(w, "username"));
		d.addProperty("img", w == null ? "" : Db.str(w, "img"));
		d.addProperty("ip", "");
		d.add("zjgonumber", split(w == null ? new ArrayList<>() : mine(Db.str(s, "id"), Db.str(w, "uid"), null), false).get("index"));
		JsonObject team = winningTeam(s);
		d.addProperty("zjt_name", team == null ? "" : Db.str(team, "room_title"));
		// the viewer's codes and the top three buyers
		List<JsonObject> my = mine(Db.str(s, "id"), q.param("logonuid", ""), null);
		d.add("goucode", split(my, true));
		d.add("gonumber", split(my, false));
		Map<String, Integer> sums = new LinkedHashMap<>();
		for (JsonObject r : Db.where("records", "shopid", Db.str(s, "id")))
			sums.merge(Db.str(r, "uid"), Db.num(r, "gonumber"), Integer::sum);
		List<Map.Entry<String, Integer>> top = new ArrayList<>(sums.entrySet());
		top.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		JsonArray people = new JsonArray();
		for (Map.Entry<String, Integer> e : top.subList(0, Math.min(3, top.size()))) {
			JsonObject u = Db.user(e.getKey()), p = new JsonObject();
			p.addProperty("uid", e.getKey());
			p.addProperty("username", u == null ? "" : Db.str(u, "username"));
			p.addProperty("img", u == null ? "" : Db.str(u, "img"));
			p.addProperty("sum", String.valueOf(e.getValue()));
			people.add(p);
		}
		d.add("people", people);
		return Reply.ok(d);
	}

	/** A period's buy records, latest first. */
	private Reply buyrecords(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : Db.where("records", "shopid", q.param("shopid", ""))) {
			JsonObject u = Db.user(Db.str(r, "uid"));
			JsonObject o = Db.pick(r, "uid", "ip", "gonumber");
			o.addProperty("username", u == null ? "" : Db.str(u, "username"));
			o.addProperty("img", u == null ? "" : Db.str(u, "img"));
			o.addProperty("time", RoomRoutes.date(Long.parseLong(Db.str(r, "time"))));
			out.add(0, o);
		}
		return Reply.page(out, q.page());
	}

	/** Product sid's revealed periods, latest first; count = all of them. */
	private Reply agoshop(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : Db.where("shops", "sid", q.param("sid", ""))) {
			if (!"已揭晓".equals(Db.str(s, "type")))
				continue;
			JsonObject o = Db.pick(s, "id", "qishu", "jiexiao_time", "q_uid", "q_user_code");
			JsonObject u = Db.user(Db.str(s, "q_uid"));
			o.addProperty("username", u == null ? "" : Db.str(u, "username"));
			o.addProperty("img", u == null ? "" : Db.str(u, "img"));
			o.add("gonumber", split(mine(Db.str(s, "id"), Db.str(s, "q_uid"), null), false).get("index"));
			out.add(o);
		}
		out.sort(Comparator.comparingInt((JsonObject o) -> Db.num(o, "qishu")).reversed());
		return Reply.page(out, q.page());
	}

	/** The teams that joined period qishu of product sid, with their share and whether they won. */
	private Reply canTuan(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject ts : Db.where("team_shops", "sid", q.param("sid", ""))) {
			JsonObject t = Db.byId("teams", Db.str(ts, "tid"));
			if (t == null || !Db.str(ts, "qishu").equals(q.param("qishu")) || Db.num(ts, "canyu") <= 0)
				continue;
			JsonObject info = RoomRoutes.info(t, null);
			JsonObject o = Db.pick(info, "tid", "room_number", "room_title", "badge", "tz_name", "zj_lv");
			o.addProperty("percentage", Db.str(info, "zj_lv"));
			o.addProperty("buynum", Db.str(ts, "canyu"));
			JsonObject won = winningTeam(Db.byId("shops", Db.str(ts, "shopid")));
			o.addProperty("is_zj", won != null && Db.str(won, "id").equals(Db.str(t, "id")) ? "1" : "0");
			out.add(o);
		}
		return Reply.page(out, q.page());
	}

	/** Team tid as viewer yhid sees it, with its cap and share in period shopid and its open periods of sid. */
	private Reply tuaninfo(Req q) {
		JsonObject t = Db.need("teams", q.param("tid"), "没有这个团队");
		JsonObject d = RoomRoutes.info(t, Db.user(q.param("yhid")) == null ? null : q.param("yhid"));
		JsonObject ts = null;
		JsonArray open = new JsonArray();
		for (JsonObject r : Db.where("team_shops", "tid", Db.str(t, "id"))) {
			if (Db.str(r, "shopid").equals(q.param("shopid")))
				ts = r;
			JsonObject s = Db.byId("shops", Db.str(r, "shopid"));
			if (s != null && Db.str(s, "sid").equals(q.param("sid")) && "进行中".equals(Db.str(s, "type")))
				open.add(Db.pick(s, "qishu"));
		}
		int cap = ts == null ? 0 : Db.num(ts, "buynum"), on = ts == null ? 0 : Db.num(ts, "canyu");
		d.addProperty("buynum", String.valueOf(cap));
		d.addProperty("be_on_buynum", String.valueOf(on));
		d.addProperty("be_oof_buynum", String.valueOf(Math.max(0, cap - on)));
		d.add("yue_qishu", open);
		return Reply.ok(d);
	}

	/** Period id's records of uid bought for teams, one row per team. */
	private Reply myTuan(Req q) {
		Map<String, List<JsonObject>> byTeam = new LinkedHashMap<>();
		for (JsonObject r : mine(q.param("id", ""), q.param("uid", ""), null))
			if (!Db.str(r, "tid").isEmpty())
				byTeam.computeIfAbsent(Db.str(r, "tid"), k -> new ArrayList<>()).add(r);
		JsonArray out = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> e : byTeam.entrySet()) {
			JsonObject t = Db.byId("teams", e.getKey());
			if (t == null)
				continue;
			JsonObject o = Db.pick(t, "badge", "room_number");
			o.addProperty("name", Db.str(t, "room_title"));
			int all = 0;
			for (JsonObject ts : Db.where("team_shops", "tid", e.getKey()))
				if (Db.str(ts, "shopid").equals(q.param("id")))
					all = Db.num(ts, "canyu");
			o.addProperty("buynum", String.valueOf(all));
			o.add("goucode", split(e.getValue(), true).get("index"));
			o.add("num", split(e.getValue(), false).get("index"));
			out.add(o);
		}
		return Reply.ok(out);
	}

	/** uid's codes in period id; with tid (the app sends the team number) only those bought for that team. */
	private Reply myCode(Req q) {
		String uid = q.need("uid", "请先登录");
		String tid = q.param("tid");
		if (tid != null) {
			JsonObject t = RoomRoutes.team(tid);
			tid = t != null ? Db.str(t, "id") : tid;
		}
		List<JsonObject> rows = mine(shop(q.param("id")).get("id").getAsString(), uid, tid);
		JsonObject d = new JsonObject();
		d.add("goucode", split(rows, true).get("index"));
		String n = Db.str(split(rows, false), "index");
		d.addProperty("gonumber", n.isEmpty() ? "0" : n);
		return Reply.ok(d);
	}

	/** What sharing product sid says, with a link carrying the sharer. */
	private Reply share(Req q) {
		JsonObject s = Db.find("shops", "sid", q.param("sid", ""));
		if (s == null)
			return Reply.fail(400, "商品不存在");
		JsonObject d = new JsonObject();
		d.addProperty("title", Db.str(s, "title"));
		d.addProperty("url", Db.HOST + "pages/goods" + Db.str(s, "sid") + ".html?uid=" + q.param("yhid", ""));
		d.addProperty("content", "我正在参与" + Db.str(s, "title") + "，一起来试试手气吧！");
		d.addProperty("imgurl", Db.str(s, "thumb"));
		return Reply.ok(d);
	}

	/** The logged-in user's first untold win (then told); 400 when there is none. */
	private Reply zjdhy(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		for (JsonObject s : Db.where("shops", "q_uid", uid))
			if ("0".equals(Db.str(s, "zj_tishi"))) {
				s.addProperty("zj_tishi", "1");
				return Reply.ok("").msg("您在第" + Db.str(s, "qishu") + "期" + Db.str(s, "title") + "中获得幸运，请及时领取");
			}
		return Reply.fail(400, "暂无中奖信息");
	}
}
