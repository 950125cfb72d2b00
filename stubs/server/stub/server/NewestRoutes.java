/*
 * Stand-in of the app's HTTP backend (for tests and the start command): the shares (晒单) of
 * won periods and the activities list. Shares, their replies and the activities live in
 * stubs/data/bask.json ("bask", "bask_huifu", "find"); authors and products come from base.json.
 * (The newest reveals, mobile/lottery, are in HomeRoutes.)
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NewestRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("shaidan/shaidan", q -> Reply.page(rows(q, null), q.page()));
		on.put("shaidan/sp_shaidan", q -> Reply.page(rows(q, q.need("sid", "缺少商品")), q.page()));
		on.put("shaidan/detail", this::detail);
		on.put("mobile/find", q -> Reply.ok(Db.list("find")));
	}

	/** Shares, latest first (of product sid's periods when sid is given), as list rows. */
	private List<JsonObject> rows(Req q, String sid) {
		List<JsonObject> sds = Db.all("bask"), out = new ArrayList<>();
		sds.sort(Comparator.comparingLong((JsonObject s) -> Long.parseLong(Db.str(s, "sd_time"))).reversed());
		for (JsonObject sd : sds) {
			JsonObject shop = Db.byId("shops", Db.str(sd, "sd_shopid"));
			if (sid != null && !sid.equals(Db.str(shop, "sid")))
				continue;
			JsonObject u = Db.user(Db.str(sd, "sd_userid"));
			JsonObject r = Db.pick(sd, "sd_id", "sd_title", "sd_content", "sd_photolist", "sd_time", "sd_type");
			r.addProperty("img", Db.str(u, "img"));
			r.addProperty("username", Db.str(u, "username"));
			r.addProperty("shopid", Db.str(shop, "id"));
			r.addProperty("title", Db.str(shop, "title"));
			r.addProperty("qishu", Db.str(shop, "qishu"));
			counts(r, sd);
			r.addProperty("isParise", sd.getAsJsonArray("zan_uids").contains(new JsonPrimitive(q.param("yhid", ""))));
			out.add(r);
		}
		return out;
	}

	/** zan_number and pinglun_number of share sd. */
	private static void counts(JsonObject r, JsonObject sd) {
		r.addProperty("zan_number", String.valueOf(sd.getAsJsonArray("zan_uids").size()));
		r.addProperty("pinglun_number", String.valueOf(Db.where("bask_huifu", "sd_id", Db.str(sd, "sd_id")).size()));
	}

	/** {shaidan: the share with its won period, huifu: its replies, oldest first}. */
	private Reply detail(Req q) {
		JsonObject sd = Db.find("bask", "sd_id", q.need("sd_id", "缺少晒单"));
		if (sd == null)
			return Reply.fail(400, "晒单不存在");
		JsonObject shop = Db.byId("shops", Db.str(sd, "sd_shopid"));
		JsonObject u = Db.user(Db.str(sd, "sd_userid"));
		JsonObject s = Db.pick(sd, "sd_id", "sd_shopid", "sd_userid", "sd_type", "sd_title", "sd_content", "sd_photolist", "sd_time");
		s.addProperty("imgurl", Db.str(u, "img"));
		s.addProperty("username", Db.str(u, "username"));
		s.addProperty("thumb", Db.str(shop, "thumb"));
		s.addProperty("title", "(第" + Db.str(shop, "qishu") + "期)" + Db.str(shop, "title"));
		s.addProperty("q_user_code", Db.str(shop, "q_user_code"));
		s.addProperty("q_end_time", Db.str(shop, "jiexiao_time"));
		int n = 0;
		for (JsonObject r : Db.where("records", "shopid", Db.str(shop, "id")))
			if (Db.str(r, "uid").equals(Db.str(sd, "sd_userid")))
				n += Db.num(r, "gonumber");
		s.addProperty("gonumber", String.valueOf(n));
		counts(s, sd);
		JsonArray huifu = new JsonArray();
		List<JsonObject> hs = Db.where("bask_huifu", "sd_id", Db.str(sd, "sd_id"));
		hs.sort(Comparator.comparingLong(h -> Long.parseLong(Db.str(h, "sdhf_time"))));
		for (JsonObject h : hs) {
			JsonObject hu = Db.user(Db.str(h, "sdhf_userid"));
			JsonObject c = Db.pick(h, "sdhf_userid", "sdhf_content", "sdhf_time");
			c.addProperty("sdhf_username", Db.str(hu, "username"));
			c.addProperty("sdhf_img", Db.str(hu, "img"));
			huifu.add(c);
		}
		JsonObject d = new JsonObject();
		d.add("shaidan", s);
		d.add("huifu", huifu);
		return Reply.ok(d);
	}
}
