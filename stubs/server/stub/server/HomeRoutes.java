/*
 * Stand-in of the app's HTTP backend (for tests and the start command): the home page (slides,
 * menu, winner ticker, new products, newest reveals, product lists), categories and the
 * message centre. Products come from base.json's shops (one row per period); slides, the menu
 * and the user's notices from stubs/data/home.json.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HomeRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("mobile/slides", q -> Reply.ok(Db.list("home_slides")));
		on.put("mobile/xmdb_column", q -> Reply.ok(Db.list("home_menu")));
		on.put("mobile/notice", this::notice);
		on.put("mobile/newproduct", this::newproduct);
		on.put("mobile/lottery", this::lottery);
		on.put("mobile/glist", q -> Reply.page(products(q, q.param("cateid", "")), q.page()));
		on.put("mobile/vipShop", this::vipShop);
		on.put("mobile/category", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject c : Db.all("categories"))
				out.add(Db.pick(c, "cateid", "name", "type"));
			return Reply.ok(out);
		});
		on.put("home/getUserMsg", this::userMsg);
		on.put("home/msg_list_type", this::msgList);
		on.put("home/updateMsgStat", this::updateMsgStat);
	}

	/** Winners of revealed periods, latest first: {username, qishu, title, shopid}. */
	private Reply notice(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : byTime(Db.where("shops", "type", "已揭晓"), "jiexiao_time")) {
			JsonObject u = Db.user(Db.str(s, "q_uid"));
			JsonObject m = Db.pick(s, "qishu", "title");
			m.addProperty("username", u == null ? "" : Db.str(u, "username"));
			m.addProperty("shopid", Db.str(s, "id"));
			out.add(m);
		}
		return Reply.ok(out);
	}

	/** The six latest periods in progress. */
	private Reply newproduct(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : byTime(Db.where("shops", "type", "进行中"), "time"))
			if (out.size() < 6)
				out.add(Db.pick(s, "id", "title", "thumb", "xiangou"));
		return Reply.ok(out);
	}

	/**
	 * Newest reveals (cateid optional), paged: periods counting down (soonest first) as type "0"
	 * with waittime seconds left, then revealed ones (latest first) as type "1" with the winner;
	 * a countdown already over and not yet drawn is type "2" with a tishi text.
	 */
	private Reply lottery(Req q) {
		String cateid = q.param("cateid", "");
		long now = System.currentTimeMillis() / 1000;
		List<JsonObject> down = new ArrayList<>(), done = new ArrayList<>();
		for (JsonObject s : Db.all("shops")) {
			if (!cateid.isEmpty() && !cateid.equals(Db.str(s, "cateid")))
				continue;
			String type = Db.str(s, "type");
			JsonObject b = Db.pick(s, "id", "title", "thumb", "qishu", "yunjiage", "xiangou", "canyurenshu",
					"is_miaokai", "jiexiao_time", "q_uid", "q_user_code");
			if ("倒计时".equals(type)) {
				long left = Long.parseLong(Db.str(s, "jiexiao_time")) - now;
				b.addProperty("type", left > 0 ? "0" : "2");
				b.addProperty("waittime", String.valueOf(Math.max(left, 0)));
				b.addProperty("tishi", left > 0 ? "" : "正在揭晓");
				down.add(b);
			} else if ("已揭晓".equals(type)) {
				JsonObject u = Db.user(Db.str(s, "q_uid"));
				int n = 0;
				for (JsonObject r : Db.where("records", "shopid", Db.str(s, "id")))
					if (Db.str(r, "uid").equals(Db.str(s, "q_uid")))
						n += Db.num(r, "gonumber");
				b.addProperty("type", "1");
				b.addProperty("waittime", "0");
				b.addProperty("username", u == null ? "" : Db.str(u, "username"));
				b.addProperty("img", u == null ? "" : Db.str(u, "img"));
				b.addProperty("gonumber", String.valueOf(n));
				b.addProperty("tishi", "");
				done.add(b);
			}
		}
		down.sort(Comparator.comparingLong(b -> Long.parseLong(Db.str(b, "jiexiao_time"))));
		down.addAll(byTime(done, "jiexiao_time"));
		return Reply.page(down, q.page());
	}

	/** The member-card products of cateid; logged-in users only. */
	private Reply vipShop(Req q) {
		q.requireUser();
		return Reply.page(products(q, q.param("cateid", "")), q.page());
	}

	/**
	 * Periods in progress of cateid (all when empty) whose title holds search, in order:
	 * "1" most joined, "2" newest, "3" nearest to full, "4" fewest needed, "5" highest value.
	 */
	private List<JsonObject> products(Req q, String cateid) {
		String search = q.param("search", "");
		List<JsonObject> rows = new ArrayList<>(), out = new ArrayList<>();
		for (JsonObject s : Db.where("shops", "type", "进行中"))
			if ((cateid.isEmpty() || cateid.equals(Db.str(s, "cateid"))) && Db.str(s, "title").contains(search))
				rows.add(s);
		switch (q.param("order", "")) {
		case "1": rows.sort(Comparator.comparingInt(s -> -Db.num(s, "canyurenshu"))); break;
		case "2": byTime(rows, "time"); break;
		case "3": rows.sort(Comparator.comparingDouble(s -> -Db.num(s, "canyurenshu") / (double) Db.num(s, "zongrenshu"))); break;
		case "4": rows.sort(Comparator.comparingInt(s -> Db.num(s, "zongrenshu"))); break;
		case "5": rows.sort(Comparator.comparingInt(s -> -Db.num(s, "money"))); break;
		}
		for (JsonObject s : rows)
			out.add(Db.pick(s, "id", "title", "thumb", "xiangou", "xg_number", "zongrenshu", "canyurenshu", "yunjiage", "minNumber"));
		return out;
	}

	/** Rows by a numeric key, highest first. */
	private static List<JsonObject> byTime(List<JsonObject> rows, String key) {
		rows.sort(Comparator.comparingLong(s -> -Long.parseLong("0" + Db.str(s, key))));
		return rows;
	}

	private static final String[][] MSG_TYPES = { { "2", "中奖通知" }, { "1", "新品通知" }, { "3", "代付金通知" } };

	/** The user's notices, latest first; type optional. */
	private static List<JsonObject> notices(JsonObject u, String type) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : Db.where("home_msgs", "uid", Db.str(u, "uid")))
			if (type == null || type.equals(Db.str(m, "type")))
				out.add(m);
		out.sort(Comparator.comparing((JsonObject m) -> Db.str(m, "time")).reversed());
		return out;
	}

	/** The three centre rows (中奖, 新品, 代付金): {title, content = latest notice, num = unread}. */
	private Reply userMsg(Req q) {
		JsonObject u = q.requireUser();
		List<JsonObject> out = new ArrayList<>();
		for (String[] t : MSG_TYPES) {
			List<JsonObject> l = notices(u, t[0]);
			int unread = 0;
			for (JsonObject m : l)
				if (!"1".equals(Db.str(m, "stat")))
					unread++;
			JsonObject row = new JsonObject();
			row.addProperty("title", t[1]);
			row.addProperty("content", l.isEmpty() ? "暂无消息" : Db.str(l.get(0), "content"));
			row.addProperty("num", String.valueOf(unread));
			out.add(row);
		}
		return Reply.ok(out);
	}

	/** Page p of the user's notices of type. */
	private Reply msgList(Req q) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : notices(q.requireUser(), q.need("type", "缺少类型")))
			out.add(Db.pick(m, "id_m", "shopid", "tid", "title", "content", "time"));
		return Reply.page(out, q.page());
	}

	/** Marks notice id_m read. */
	private Reply updateMsgStat(Req q) {
		JsonObject m = Db.find("home_msgs", "id_m", q.need("id_m", "缺少消息"));
		if (m == null)
			return Reply.fail(400, "消息不存在");
		m.addProperty("stat", "1");
		return Reply.ok("");
	}
}
