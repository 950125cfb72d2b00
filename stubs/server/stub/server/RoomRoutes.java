/*
 * Stand-in of the app's HTTP backend (for tests and the start command): teams (组团).
 * Data in stubs/data/teams.json: "teams" (id = tid, room_number, room_title, pass ("" = none),
 * uid = owner, badge, gread, gread_name, gread_img, addroom_time, shop_max), "team_shops" (a
 * team's item per period: tid, shopid = shops row, sid, qishu, buynum = the team's cap, canyu =
 * the team's share so far, is_pay 0 unpaid / 1 paid / 2 not won by the team, pay_time),
 * "team_follows" (tid, uid, time), "room_history" (uid, room_number, time) and "sms_codes"
 * (mobile, code, time). The static helpers below give the fields the app's beans read.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RoomRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("mobile/room_pass", this::roomPass);
		on.put("mobile/verify_code", this::verifyCode);
		on.put("home/my_room", this::myRoom);
		on.put("home/room_rule", q -> Reply.ok(Db.HOST + "pages/room_rule.html"));
		on.put("mobile/friend_rule", q -> Reply.ok(Db.HOST + "pages/friend_rule.html"));
		on.put("mobile/in_room", this::inRoom);
		on.put("mobile/roomhost_info", this::hostInfo);
		on.put("home/attention", this::attention);
		on.put("mobile/room", this::history);
		on.put("home/clean_history", this::cleanHistory);
		on.put("home/delete_roomshop", this::deleteShops);
		on.put("home/roomshop", this::canAdd);
		on.put("home/add_roomshop_text", this::addText);
		on.put("home/add_roomshop", this::addShops);
		on.put("home/edit_pass", this::editPass);
		on.put("home/phone", this::sendCode);
		on.put("home/forget_pass", this::forgetPass);
		on.put("home/found_room", this::found);
		on.put("home/share_friendshop", this::share);
	}

	// ---- helpers (also for other areas' routes) ----

	/** The team with this number, or null. */
	public static JsonObject team(String number) {
		return Db.find("teams", "room_number", number == null ? "" : number);
	}

	/** The team owned by uid, or null. */
	public static JsonObject teamOf(String uid) {
		return Db.find("teams", "uid", uid == null ? "" : uid);
	}

	/**
	 * A team's info as viewer uid (may be null) sees it: the row's keys plus tid, username /
	 * tz_name / img (owner), fans_num, is_attention / is_follow, qishu, zj_qishu, zj_lv, and
	 * code (the password, for the owner only).
	 */
	public static JsonObject info(JsonObject t, String uid) {
		JsonObject d = Db.pick(t, "room_number", "room_title", "uid", "badge", "gread", "gread_name", "gread_img", "addroom_time");
		String tid = Db.str(t, "id");
		JsonObject owner = Db.user(Db.str(t, "uid"));
		d.addProperty("id", tid);
		d.addProperty("tid", tid);
		d.addProperty("username", owner == null ? "" : Db.str(owner, "username"));
		d.addProperty("tz_name", Db.str(d, "username"));
		d.addProperty("img", owner == null ? "" : Db.str(owner, "img"));
		d.addProperty("fans_num", String.valueOf(Db.where("team_follows", "tid", tid).size()));
		String att = following(tid, uid) ? "1" : "0";
		d.addProperty("is_attention", att);
		d.addProperty("is_follow", att);
		int all = 0, won = 0;
		for (JsonObject r : Db.where("team_shops", "tid", tid)) {
			all++;
			if (!"2".equals(Db.str(r, "is_pay")))
				won++;
		}
		d.addProperty("qishu", String.valueOf(all));
		d.addProperty("zj_qishu", String.valueOf(won));
		d.addProperty("zj_lv", String.valueOf(all == 0 ? 0 : won * 100 / all));
		d.addProperty("code", uid != null && uid.equals(Db.str(t, "uid")) ? Db.str(t, "pass") : "");
		return d;
	}

	public static boolean following(String tid, String uid) {
		for (JsonObject f : Db.where("team_follows", "tid", tid))
			if (Db.str(f, "uid").equals(uid))
				return true;
		return false;
	}

	/** A team_shops row as the list rows read it (RoomDetailBean). */
	public static JsonObject item(JsonObject ts) {
		JsonObject s = Db.byId("shops", Db.str(ts, "shopid"));
		JsonObject t = Db.byId("teams", Db.str(ts, "tid"));
		JsonObject d = Db.pick(s, "title", "thumb", "qishu", "zongrenshu", "shenyurenshu", "q_uid");
		d.addProperty("shopid", Db.str(s, "id"));
		d.addProperty("tid", Db.str(ts, "tid"));
		d.addProperty("room_number", t == null ? "" : Db.str(t, "room_number"));
		String type = Db.str(s, "type");
		int canyu = Db.num(ts, "canyu");
		d.addProperty("status", "进行中".equals(type) ? "1" : "倒计时".equals(type) ? "2" : "已揭晓".equals(type) ? "4" : "3");
		d.addProperty("tishi", "进行中".equals(type) || "倒计时".equals(type) || "已揭晓".equals(type) ? "" : type);
		d.addProperty("canyurenshu", String.valueOf(canyu));
		d.addProperty("buynum", Db.str(ts, "buynum"));
		d.addProperty("be_on_buynum", String.valueOf(canyu));
		d.addProperty("be_oof_buynum", String.valueOf(Math.max(0, Db.num(ts, "buynum") - canyu)));
		long left = Db.num(s, "jiexiao_time") - System.currentTimeMillis() / 1000;
		d.addProperty("waittime", String.valueOf("倒计时".equals(type) ? Math.max(1, left) : 0));
		d.addProperty("jiexiao_time", "已揭晓".equals(type) ? date(Db.num(s, "jiexiao_time")) : "");
		JsonObject w = Db.user(Db.str(s, "q_uid"));
		int n = 0;
		for (JsonObject r : Db.where("records", "shopid", Db.str(s, "id")))
			if (Db.str(r, "uid").equals(Db.str(s, "q_uid")))
				n += Db.num(r, "gonumber");
		d.addProperty("username", w == null ? "" : Db.str(w, "username"));
		d.addProperty("uphoto", w == null ? "" : Db.str(w, "img"));
		d.addProperty("gonumber", String.valueOf(n));
		d.addProperty("is_pay", Db.str(ts, "is_pay").isEmpty() ? "2" : Db.str(ts, "is_pay"));
		d.addProperty("pay_time", Db.str(ts, "pay_time").isEmpty() ? "0" : Db.str(ts, "pay_time"));
		return d;
	}

	static String date(long unix) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(unix * 1000));
	}

	/** The logged-in user's own team, or a failing reply. */
	private static JsonObject myTeam(Req q) {
		JsonObject t = teamOf(Db.str(q.requireUser(), "uid"));
		if (t == null)
			throw Reply.fail(400, "您还没有团队");
		return t;
	}

	/** The team numbered by param number, which the logged-in user must own. */
	private static JsonObject ownTeam(Req q, String msg) {
		JsonObject u = q.requireUser();
		JsonObject t = team(q.need("number", "请输入团队号"));
		if (t == null)
			throw Reply.fail(400, "没有这个团队");
		if (!Db.str(t, "uid").equals(Db.str(u, "uid")))
			throw Reply.fail(400, msg);
		return t;
	}

	// ---- routes ----

	/** Whether the team asks for a password ("1"); notes the search in the user's history. */
	private Reply roomPass(Req q) {
		String number = q.need("number", "请输入团队号");
		JsonObject t = team(number);
		if (t == null)
			return Reply.fail(400, "没有这个团队");
		String uid = q.param("logonuid");
		if (Db.user(uid) != null) {
			JsonElement old = hist(uid, number);
			if (old != null)
				Db.list("room_history").remove(old);
			JsonObject h = new JsonObject();
			h.addProperty("uid", uid);
			h.addProperty("room_number", number);
			h.addProperty("time", Db.now());
			Db.list("room_history").add(h);
		}
		boolean ask = !Db.str(t, "pass").isEmpty() && !Db.str(t, "uid").equals(uid);
		JsonObject d = new JsonObject();
		d.addProperty("pass", ask ? "1" : "0");
		return Reply.ok(d);
	}

	private static JsonElement hist(String uid, String number) {
		for (JsonObject h : Db.where("room_history", "uid", uid))
			if (Db.str(h, "room_number").equals(number))
				return h;
		return null;
	}

	private Reply verifyCode(Req q) {
		JsonObject t = team(q.need("number", "请输入团队号"));
		if (t == null)
			return Reply.fail(400, "没有这个团队");
		if (!Db.str(t, "pass").equals(q.need("pass", "请输入口令")))
			return Reply.fail(400, "口令错误");
		return Reply.ok("").msg("口令正确");
	}

	/** data.type "1" with room_number when the user owns a team, "2" when not. */
	private Reply myRoom(Req q) {
		JsonObject d = new JsonObject();
		JsonObject u = q.requireUser();
		JsonObject t = teamOf(Db.str(u, "uid"));
		d.addProperty("type", t == null ? "2" : "1");
		d.addProperty("room_number", t == null ? "" : Db.str(t, "room_number"));
		return Reply.ok(d).msg(t == null ? "您还没有团队" : "成功");
	}

	/**
	 * A team's items: type 0 in progress, 2 counting down, 1 revealed, 3 / 4 revealed and won by
	 * the team, unpaid / paid. Types 0-2 need the password (not the owner). Every reply carries
	 * is_room, number (items still addable) and title.
	 */
	private Reply inRoom(Req q) {
		JsonObject t = team(q.param("number"));
		JsonObject u = q.user();
		boolean owner = t != null && u != null && Db.str(u, "uid").equals(Db.str(t, "uid"));
		String type = q.param("type", "0");
		Reply r;
		List<JsonObject> rows = new ArrayList<>();
		if (t == null)
			r = Reply.fail(400, "没有这个团队");
		else if (!owner && !Db.str(t, "pass").isEmpty() && Arrays.asList("0", "1", "2").contains(type)
				&& !Db.str(t, "pass").equals(q.param("pass")))
			r = Reply.fail(304, "口令错误");
		else {
			for (JsonObject ts : Db.where("team_shops", "tid", Db.str(t, "id"))) {
				JsonObject it = item(ts);
				String st = Db.str(it, "status"), pay = Db.str(it, "is_pay");
				if (type.equals("0") ? st.equals("1") || st.equals("3") : type.equals("2") ? st.equals("2")
						: type.equals("1") ? st.equals("4") : st.equals("4") && pay.equals(type.equals("3") ? "0" : "1"))
					rows.add(0, it);
			}
			r = Reply.page(rows, q.page());
		}
		int going = 0;
		if (t != null)
			for (JsonObject ts : Db.where("team_shops", "tid", Db.str(t, "id")))
				if ("1".equals(Db.str(item(ts), "status")))
					going++;
		r.put("is_room", owner ? "1" : "0");
		r.put("number", String.valueOf(t == null ? 0 : Math.max(0, Db.num(t, "shop_max") - going)));
		r.put("title", t == null ? "" : Db.str(t, "room_title"));
		return r.count(rows.size());
	}

	private Reply hostInfo(Req q) {
		JsonObject t = team(q.param("number"));
		if (t == null)
			return Reply.fail(400, "没有这个团队");
		return Reply.ok(info(t, Db.user(q.param("yhid")) == null ? null : q.param("yhid")));
	}

	/** Follows (type "0") or unfollows (type "1") team tid; no type toggles. */
	private Reply attention(Req q) {
		String uid = Db.str(q.requireUser(), "uid");
		String tid = q.need("tid", "缺少团队");
		if (Db.byId("teams", tid) == null)
			return Reply.fail(400, "没有这个团队");
		boolean on = following(tid, uid);
		boolean follow = q.param("type") == null ? !on : !"1".equals(q.param("type"));
		if (follow && !on) {
			JsonObject f = new JsonObject();
			f.addProperty("tid", tid);
			f.addProperty("uid", uid);
			f.addProperty("time", date(System.currentTimeMillis() / 1000));
			Db.list("team_follows").add(f);
		} else if (!follow)
			for (JsonObject f : Db.where("team_follows", "tid", tid))
				if (Db.str(f, "uid").equals(uid))
					Db.list("team_follows").remove(f);
		return Reply.ok("").msg(follow ? "关注成功" : "已取消关注");
	}

	/** The user's searched teams, newest first; none is a 400. */
	private Reply history(Req q) {
		List<JsonObject> rows = Db.where("room_history", "uid", Db.str(q.requireUser(), "uid"));
		if (rows.isEmpty())
			return Reply.fail(400, "暂无记录");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : rows)
			out.add(0, Db.pick(h, "room_number", "time"));
		return Reply.ok(out);
	}

	private Reply cleanHistory(Req q) {
		for (JsonObject h : Db.where("room_history", "uid", Db.str(q.requireUser(), "uid")))
			Db.list("room_history").remove(h);
		return Reply.ok("").msg("已清空");
	}

	/** Removes items (shopid "12,15") from the user's own team. */
	private Reply deleteShops(Req q) {
		JsonObject t = myTeam(q);
		List<String> ids = Arrays.asList(q.need("shopid", "请选择删除商品").split(","));
		int n = 0;
		for (JsonObject ts : Db.where("team_shops", "tid", Db.str(t, "id")))
			if (ids.contains(Db.str(ts, "shopid")) && Db.list("team_shops").remove(ts))
				n++;
		return n == 0 ? Reply.fail(400, "请选择删除商品") : Reply.ok("").msg("删除成功");
	}

	/** Periods in progress of items with a period not yet in the user's team (one row per item). */
	private Reply canAdd(Req q) {
		JsonObject t = myTeam(q);
		List<JsonObject> rows = new ArrayList<>();
		List<String> sids = new ArrayList<>();
		for (JsonObject s : Db.where("shops", "type", "进行中"))
			if (!sids.contains(Db.str(s, "sid")) && !addable(t, Db.str(s, "sid")).isEmpty()) {
				sids.add(Db.str(s, "sid"));
				rows.add(Db.pick(s, "id", "sid", "title", "thumb", "qishu", "zongrenshu"));
			}
		return Reply.page(rows, q.page());
	}

	/** Periods (qishu) of item sid in progress and not yet in team t. */
	private static List<String> addable(JsonObject t, String sid) {
		List<String> out = new ArrayList<>();
		for (JsonObject s : Db.where("shops", "sid", sid))
			if ("进行中".equals(Db.str(s, "type")) && in(t, Db.str(s, "id")) == null)
				out.add(Db.str(s, "qishu"));
		return out;
	}

	private static JsonObject in(JsonObject t, String shopid) {
		for (JsonObject ts : Db.where("team_shops", "tid", Db.str(t, "id")))
			if (Db.str(ts, "shopid").equals(shopid))
				return ts;
		return null;
	}

	private Reply addText(Req q) {
		JsonObject t = myTeam(q);
		JsonObject s = Db.need("shops", q.param("shopid"), "商品不存在");
		List<String> qs = addable(t, Db.str(s, "sid"));
		if (qs.isEmpty())
			return Reply.fail(400, "该商品已在团队中");
		JsonObject d = Db.pick(s, "title", "thumb", "zongrenshu");
		d.addProperty("tishi", "每期团参与上限不能超过总需人次");
		d.addProperty("add_qishu", String.join(",", qs));
		return Reply.ok(d);
	}

	/** Adds periods of item sid: data = [{"qishu","buynum"}], buynum the team's cap (1..zongrenshu). */
	private Reply addShops(Req q) {
		JsonObject t = myTeam(q);
		String sid = q.need("sid", "商品不存在");
		JsonArray a;
		try {
			a = JsonParser.parseString(q.need("data", "请选择期数")).getAsJsonArray();
		} catch (RuntimeException e) {
			return Reply.fail(400, "请选择期数");
		}
		if (a.size() == 0)
			return Reply.fail(400, "请选择期数");
		int going = 0;
		for (JsonObject ts : Db.where("team_shops", "tid", Db.str(t, "id")))
			if ("1".equals(Db.str(item(ts), "status")))
				going++;
		if (going + a.size() > Db.num(t, "shop_max"))
			return Reply.fail(400, "团队商品已满");
		List<JsonObject> adds = new ArrayList<>();
		for (JsonElement e : a) {
			JsonObject o = e.getAsJsonObject(), s = null;
			for (JsonObject p : Db.where("shops", "sid", sid))
				if (Db.str(p, "qishu").equals(Db.str(o, "qishu")))
					s = p;
			if (s == null || !"进行中".equals(Db.str(s, "type")) || in(t, Db.str(s, "id")) != null)
				return Reply.fail(400, "第" + Db.str(o, "qishu") + "期不能添加");
			int n = Db.num(o, "buynum");
			if (n < 1 || n > Db.num(s, "zongrenshu"))
				return Reply.fail(400, "请输入正确的参与上限");
			JsonObject r = new JsonObject();
			r.addProperty("tid", Db.str(t, "id"));
			r.addProperty("shopid", Db.str(s, "id"));
			r.addProperty("sid", sid);
			r.addProperty("qishu", Db.str(s, "qishu"));
			r.addProperty("buynum", String.valueOf(n));
			r.addProperty("canyu", "0");
			r.addProperty("is_pay", "2");
			r.addProperty("pay_time", "0");
			adds.add(r);
		}
		for (JsonObject r : adds)
			Db.add("team_shops", r);
		return Reply.ok("").msg("添加成功");
	}

	/** Sets the password of the owner's team: pass twice, the same, not empty. */
	private Reply editPass(Req q) {
		JsonObject t = ownTeam(q, "只有房主才能修改口令");
		String p = q.need("pass", "请输入口令");
		if (!p.equals(q.param("pass1")))
			return Reply.fail(400, "两次输入的口令不一致");
		t.addProperty("pass", p);
		return Reply.ok("").msg("修改成功");
	}

	/** A 6-digit code "sent" to mobile, kept in sms_codes (the latest counts). */
	private Reply sendCode(Req q) {
		q.requireUser();
		String m = q.need("mobile", "请输入手机号");
		if (!m.matches("1\\d{10}"))
			return Reply.fail(400, "手机号格式不正确");
		JsonObject c = new JsonObject();
		c.addProperty("mobile", m);
		c.addProperty("code", String.valueOf(100000 + new Random().nextInt(900000)));
		c.addProperty("time", Db.now());
		Db.list("sms_codes").add(c);
		return Reply.ok("").msg("验证码已发送");
	}

	/** New password for the owner's team, with the code sent to the owner's own phone. */
	private Reply forgetPass(Req q) {
		JsonObject t = ownTeam(q, "只有房主才能修改口令");
		String m = q.need("phonenumber", "请输入手机号");
		if (!m.equals(Db.str(q.requireUser(), "mobile")))
			return Reply.fail(400, "手机号与账号绑定的不一致");
		List<JsonObject> cs = Db.where("sms_codes", "mobile", m);
		if (cs.isEmpty() || !Db.str(cs.get(cs.size() - 1), "code").equals(q.need("securitycode", "请输入验证码")))
			return Reply.fail(400, "验证码错误");
		t.addProperty("pass", q.need("pass", "请输入口令"));
		return Reply.ok("").msg("口令已重置");
	}

	/** Creates the user's team (one per user); data.room_number is the new number. */
	private Reply found(Req q) {
		JsonObject u = q.requireUser();
		String title = q.need("title", "请输入团队名称");
		if (teamOf(Db.str(u, "uid")) != null)
			return Reply.fail(400, "您已经创建过团队");
		int max = 100000;
		for (JsonObject t : Db.all("teams"))
			max = Math.max(max, Db.num(t, "room_number"));
		JsonObject t = new JsonObject();
		t.addProperty("room_number", String.valueOf(max + 1));
		t.addProperty("room_title", title.trim());
		t.addProperty("pass", q.param("pass", "").trim());
		t.addProperty("uid", Db.str(u, "uid"));
		t.addProperty("badge", Db.HOST + "uploads/badge0.png");
		t.addProperty("gread", "1");
		t.addProperty("gread_name", "青铜团");
		t.addProperty("gread_img", Db.HOST + "uploads/gread1.png");
		t.addProperty("addroom_time", date(System.currentTimeMillis() / 1000));
		t.addProperty("shop_max", "10");
		Db.add("teams", t);
		return Reply.ok(Db.pick(t, "room_number", "id")).msg("创建成功");
	}

	/** What a share of the friend item says: {title, url, content, imgurl}. */
	private Reply share(Req q) {
		q.requireUser();
		JsonObject s = Db.need("shops", q.param("shopid"), "商品不存在");
		JsonObject d = new JsonObject();
		d.addProperty("title", "好友抢宝：" + Db.str(s, "title"));
		d.addProperty("url", Db.HOST + "pages/friend.html?id=" + Db.str(s, "id"));
		d.addProperty("content", "我在抢" + Db.str(s, "title") + "，快来一起参与吧");
		d.addProperty("imgurl", Db.str(s, "thumb"));
		return Reply.ok(d);
	}
}
