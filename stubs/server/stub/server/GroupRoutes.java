/*
 * Stand-in of the app's HTTP backend (for tests and the start command): the group hall (team
 * lists, follows, fans), a team's lucky item payment, the team badge, reserved team goods, the
 * user's 代付金 (section "subpay": uid, money, end_time, is_use, is_out) and friend treasure
 * (section "friend_goods": id = the goods id. A started share is a new "shops" period of sid = that
 * id, with is_friendshop "1" and fuid = the sharer). Teams, their goods and follows are the
 * "teams", "team_shops" and "team_follows" sections of teams.json; the rest lives in
 * stubs/data/group.json.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("mobile/team_list", this::teamList);
		on.put("home/my_attention", this::myAttention);
		on.put("home/my_fans", this::myFans);
		on.put("home/team_pay", q -> Reply.ok(payInfo(q, luckyItem(q))));
		on.put("home/pay_teamshop", this::payTeamShop);
		on.put("home/edit_badge", this::editBadge);
		on.put("home/getUserSubpay", this::subpay);
		on.put("home/get_hongbao", this::getHongbao);
		on.put("home/team_shop_list", this::teamShopList);
		on.put("home/team_shop", this::teamShop);
		on.put("home/update_team_shop", this::updateTeamShop);
		on.put("mobile/friend_glist", q -> Reply.page(friendGoods(q.param("cateid", "")), q.page()));
		on.put("mobile/friendshop_detail", q -> Reply.ok(Db.pick(Db.need("friend_goods", q.param("id"), "商品不存在"),
				"title", "money", "share_num", "thumb")));
		on.put("home/send_friendshop", this::sendFriendShop);
		on.put("home/my_sendlist", this::mySendList);
	}

	/** A team as a hall row (GroupBean); is_attention for uid ("0" when nobody is logged in). */
	private static JsonObject teamRow(JsonObject t, String uid) {
		return Db.pick(RoomRoutes.info(t, uid), "id", "badge", "zj_lv", "qishu", "fans_num", "room_title", "room_number",
				"is_attention");
	}

	/** type 1 all teams, 2 newest first, 3 teams with lucky items by luck rate; uid is "loging_id". */
	private Reply teamList(Req q) {
		String type = q.param("type", "1");
		List<JsonObject> teams = Db.all("teams"), rows = new ArrayList<>();
		if ("2".equals(type))
			teams.sort((a, b) -> Db.str(b, "addroom_time").compareTo(Db.str(a, "addroom_time")));
		for (JsonObject t : teams)
			rows.add(teamRow(t, q.param("loging_id", "")));
		if ("3".equals(type)) {
			rows.removeIf(r -> Db.num(r, "zj_lv") == 0);
			rows.sort((a, b) -> Db.num(b, "zj_lv") - Db.num(a, "zj_lv"));
		}
		return Reply.page(rows, q.page());
	}

	/** The teams the user follows, page p. */
	private Reply myAttention(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : Db.where("team_follows", "uid", uid)) {
			JsonObject t = Db.byId("teams", Db.str(f, "tid"));
			if (t != null)
				rows.add(teamRow(t, uid));
		}
		return Reply.page(rows, q.page());
	}

	/** The followers of team tid, latest first: {img, username, time}. */
	private Reply myFans(Req q) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : Db.where("team_follows", "tid", q.param("tid", ""))) {
			JsonObject u = Db.user(Db.str(f, "uid"));
			if (u == null)
				continue;
			JsonObject r = Db.pick(u, "img", "username");
			r.addProperty("time", Db.str(f, "time"));
			rows.add(0, r);
		}
		return Reply.page(rows, q.page());
	}

	/** The team's lucky item (team_shops row of tid and shopid) the logged-in user won. */
	private JsonObject luckyItem(Req q) {
		JsonObject u = q.requireUser();
		JsonObject item = null;
		for (JsonObject g : Db.where("team_shops", "tid", q.param("tid", "")))
			if (Db.str(g, "shopid").equals(q.param("shopid")) && !"2".equals(Db.str(g, "is_pay")))
				item = g;
		JsonObject s = Db.byId("shops", q.param("shopid"));
		if (item == null || s == null || !Db.str(s, "q_uid").equals(Db.str(u, "uid")))
			throw Reply.fail(400, "没有需要支付的幸运商品");
		return item;
	}

	/**
	 * ShopPayBean: the winner pays back the team's participation (canyu x yunjiage), which then
	 * goes out as 代付金.
	 */
	private JsonObject payInfo(Req q, JsonObject item) {
		JsonObject u = q.requireUser(), s = Db.byId("shops", Db.str(item, "shopid"));
		JsonObject t = Db.need("teams", Db.str(item, "tid"), "团队不存在");
		int mine = 0;
		for (JsonObject r : Db.where("records", "shopid", Db.str(s, "id")))
			if (Db.str(r, "uid").equals(Db.str(u, "uid")))
				mine += Db.num(r, "gonumber");
		JsonObject d = Db.pick(s, "title", "thumb", "zongrenshu");
		d.addProperty("tid", Db.str(t, "id"));
		d.addProperty("room_title", Db.str(t, "room_title"));
		d.addProperty("team_canyu", Db.str(item, "canyu"));
		d.addProperty("gonumber", String.valueOf(mine));
		d.addProperty("pay_money", String.valueOf(Db.num(item, "canyu") * Math.max(1, Db.num(s, "yunjiage"))));
		d.addProperty("my_money", Db.str(u, "money"));
		return d;
	}

	/** Pays the lucky item from the balance; the team owner gets the amount as 代付金. */
	private Reply payTeamShop(Req q) {
		JsonObject item = luckyItem(q), u = q.requireUser();
		if ("1".equals(Db.str(item, "is_pay")))
			return Reply.fail(400, "该商品已支付");
		JsonObject info = payInfo(q, item);
		double money = Double.parseDouble(Db.str(u, "money")), pay = Db.num(info, "pay_money");
		if (money < pay)
			return Reply.fail(400, "余额不足，请先充值");
		u.addProperty("money", money(money - pay));
		item.addProperty("is_pay", "1");
		item.addProperty("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		addSubpay(Db.str(Db.byId("teams", Db.str(item, "tid")), "uid"), Db.str(info, "pay_money"));
		return Reply.ok("").msg("支付成功");
	}

	static String money(double m) {
		return m == Math.floor(m) ? String.valueOf((long) m) : String.format("%.2f", m);
	}

	/** The logged-in user's own team. */
	private static JsonObject myTeam(Req q) {
		JsonObject t = Db.find("teams", "uid", Db.str(q.requireUser(), "uid"));
		if (t == null)
			throw Reply.fail(400, "您还没有团队");
		return t;
	}

	private Reply editBadge(Req q) {
		JsonObject t = myTeam(q);
		byte[] img = q.file("img");
		if (img == null || img.length == 0)
			return Reply.fail(400, "请选择图片");
		t.addProperty("badge", Db.upload(img, "jpg"));
		return Reply.ok(Db.str(t, "badge")).msg("修改成功");
	}

	/** type 0: usable 代付金; type 1: used or expired; page p. */
	private Reply subpay(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		boolean usable = "0".equals(q.param("type", "0"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject m : Db.where("subpay", "uid", uid))
			if (usable == ("0".equals(Db.str(m, "is_use")) && "0".equals(Db.str(m, "is_out"))))
				rows.add(0, Db.pick(m, "id", "money", "end_time", "is_use", "is_out"));
		return Reply.page(rows, q.page());
	}

	private static JsonObject addSubpay(String uid, String money) {
		JsonObject m = new JsonObject();
		m.addProperty("uid", uid);
		m.addProperty("money", money);
		m.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
		m.addProperty("is_use", "0");
		m.addProperty("is_out", "0");
		return Db.add("subpay", m);
	}

	/** The new user's red packet: 5 in 代付金, once per user. */
	private Reply getHongbao(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		for (JsonObject m : Db.where("subpay", "uid", uid))
			if ("1".equals(Db.str(m, "gift")))
				return Reply.fail(400, "您已领取过红包");
		JsonObject m = addSubpay(uid, "5");
		m.addProperty("gift", "1");
		return Reply.ok(Db.pick(m, "id", "money", "end_time")).msg("领取成功");
	}

	/** The team's reserved goods still to be bought (not a lucky item, period in progress). */
	private static List<JsonObject> reserved(JsonObject team, String sid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : Db.where("team_shops", "tid", Db.str(team, "id"))) {
			JsonObject s = Db.byId("shops", Db.str(g, "shopid"));
			if ("2".equals(Db.str(g, "is_pay")) && (s == null || "进行中".equals(Db.str(s, "type")))
					&& (sid == null || sid.equals(Db.str(g, "sid"))))
				out.add(g);
		}
		return out;
	}

	/** A period of goods sid for its title, thumb and zongrenshu. */
	private static JsonObject goods(JsonObject g) {
		JsonObject s = Db.byId("shops", Db.str(g, "shopid"));
		if (s == null)
			s = Db.find("shops", "sid", Db.str(g, "sid"));
		if (s == null)
			throw Reply.fail(400, "商品不存在");
		return s;
	}

	/** One row per reserved goods (RoomCanAddBean), with its first reserved period. */
	private Reply teamShopList(Req q) {
		Map<String, JsonObject> bySid = new LinkedHashMap<>();
		for (JsonObject g : reserved(myTeam(q), null))
			if (!bySid.containsKey(Db.str(g, "sid"))) {
				JsonObject r = Db.pick(goods(g), "title", "thumb", "zongrenshu");
				r.add("id", g.get("id"));
				r.add("sid", g.get("sid"));
				r.add("qishu", g.get("qishu"));
				bySid.put(Db.str(g, "sid"), r);
			}
		return Reply.page(new ArrayList<>(bySid.values()), q.page());
	}

	/** {shop:{title, thumb, zongrenshu, tishi, add_qishu}, yuyue:[{id, qishu, percentage = buynum}]}. */
	private Reply teamShop(Req q) {
		List<JsonObject> rows = reserved(myTeam(q), q.param("sid", ""));
		if (rows.isEmpty())
			return Reply.fail(400, "没有可修改的预约商品");
		JsonObject shop = Db.pick(goods(rows.get(0)), "title", "thumb", "zongrenshu");
		shop.addProperty("tishi", "每期预约份数不能超过总需人次");
		StringBuilder qs = new StringBuilder();
		List<JsonObject> yuyue = new ArrayList<>();
		for (JsonObject g : rows) {
			qs.append(qs.length() > 0 ? "," : "").append(Db.str(g, "qishu"));
			JsonObject y = Db.pick(g, "id", "qishu");
			y.add("percentage", g.get("buynum"));
			yuyue.add(y);
		}
		shop.addProperty("add_qishu", qs.toString());
		JsonObject d = new JsonObject();
		d.add("shop", shop);
		d.add("yuyue", Reply.GSON.toJsonTree(yuyue));
		return Reply.ok(d);
	}

	/** data = [{id, qishu, buynum}]: the listed reservations of sid get buynum, the others go. */
	private Reply updateTeamShop(Req q) {
		List<JsonObject> rows = reserved(myTeam(q), q.param("sid", ""));
		Map<String, String> keep = new LinkedHashMap<>();
		for (JsonElement e : JsonParser.parseString(q.param("data", "[]")).getAsJsonArray()) {
			JsonObject y = e.getAsJsonObject();
			int n = Db.num(y, "buynum");
			if (n < 1 || !Db.str(y, "buynum").matches("\\d+"))
				return Reply.fail(400, "请输入正确的预约份数");
			keep.put(Db.str(y, "id"), String.valueOf(n));
		}
		for (JsonObject g : rows)
			if (keep.containsKey(Db.str(g, "id")) && Db.num(goods(g), "zongrenshu") < Integer.parseInt(keep.get(Db.str(g, "id"))))
				return Reply.fail(400, "每期预约份数不能超过总需人次");
		for (Iterator<JsonElement> it = Db.list("team_shops").iterator(); it.hasNext(); ) {
			JsonObject g = it.next().getAsJsonObject();
			if (!rows.contains(g))
				continue;
			if (keep.containsKey(Db.str(g, "id")))
				g.addProperty("buynum", keep.get(Db.str(g, "id")));
			else
				it.remove();
		}
		return Reply.ok("").msg("修改成功");
	}

	private static List<JsonObject> friendGoods(String cateid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : Db.where("friend_goods", "cateid", cateid))
			out.add(Db.pick(g, "id", "title", "money", "rule", "thumb"));
		return out;
	}

	/** Starts a share of friend goods id: a new period everyone may join with at least min_num. */
	private Reply sendFriendShop(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		JsonObject g = Db.need("friend_goods", q.param("id"), "商品不存在");
		String min = q.param("min_num", "").trim();
		int total = Db.num(g, "money");
		if (!min.matches("\\d+") || Integer.parseInt(min) < 1 || Integer.parseInt(min) > total)
			return Reply.fail(400, "最低参与人次须在1到" + total + "之间");
		JsonObject s = new JsonObject();
		s.addProperty("id", Db.nextId("shops", "id"));
		s.add("sid", g.get("id"));
		s.addProperty("qishu", String.valueOf(Db.where("shops", "sid", Db.str(g, "id")).size() + 1));
		s.addProperty("cateid", "0");
		s.add("title", g.get("title"));
		s.addProperty("title2", "好友抢宝");
		s.add("thumb", g.get("thumb"));
		s.add("picarr", Reply.GSON.toJsonTree(new String[] { Db.str(g, "thumb") }));
		s.addProperty("money", String.valueOf(total));
		s.addProperty("yunjiage", "1");
		s.addProperty("zongrenshu", String.valueOf(total));
		s.addProperty("canyurenshu", "0");
		s.addProperty("shenyurenshu", String.valueOf(total));
		s.addProperty("minNumber", String.valueOf(Integer.parseInt(min)));
		for (String k : new String[] { "xiangou", "xg_number", "is_miaokai", "waittime", "jiexiao_time" })
			s.addProperty(k, "0");
		s.addProperty("type", "进行中");
		s.addProperty("q_uid", "");
		s.addProperty("q_user_code", "");
		s.addProperty("time", Db.now());
		s.addProperty("is_friendshop", "1");
		s.addProperty("fuid", uid);
		Db.add("shops", s);
		g.addProperty("share_num", String.valueOf(Db.num(g, "share_num") + 1));
		JsonObject d = new JsonObject();
		d.add("shopid", s.get("id"));
		return Reply.ok(d).msg("发起成功");
	}

	/** The user's started shares, latest first (FriendHaveBean); status "1" once revealed. */
	private Reply mySendList(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject s : Db.where("shops", "fuid", uid)) {
			JsonObject r = Db.pick(s, "sid", "title", "thumb", "zongrenshu", "shenyurenshu", "minNumber");
			r.add("shopid", s.get("id"));
			r.addProperty("status", "已揭晓".equals(Db.str(s, "type")) ? "1" : "0");
			rows.add(0, r);
		}
		return Reply.page(rows, q.page());
	}
}
