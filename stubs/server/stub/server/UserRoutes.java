/*
 * Stand-in of the app's HTTP backend (for tests and the start command): logging in and the
 * logged-in user's own info. Users live in the "users" section of stubs/data/base.json.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

public class UserRoutes implements Routes {
	@Override
	public void register(Map<String, Handler> on) {
		on.put("user/userLogin", this::login);
		on.put("home/myhome", this::myhome);
	}

	/** mobile + password → {uid, code (a fresh token; older ones stop working), username, money}. */
	private Reply login(Req q) {
		JsonObject u = Db.find("users", "mobile", q.need("mobile", "请输入手机号"));
		if (u == null)
			return Reply.fail(400, "该手机号未注册");
		if (!Db.str(u, "password").equals(q.param("password")))
			return Reply.fail(400, "密码错误");
		JsonObject d = Db.pick(u, "uid", "username", "money");
		d.addProperty("code", Db.newToken(Db.str(u, "uid")));
		return Reply.ok(d).msg("登录成功");
	}

	/** The user's info; isphone/qq/wx are "1" when bound. */
	private Reply myhome(Req q) {
		JsonObject u = q.requireUser();
		JsonObject d = Db.pick(u, "uid", "username", "mobile", "money", "img", "qq", "wx");
		d.addProperty("isphone", Db.str(u, "mobile").isEmpty() ? "0" : "1");
		return Reply.ok(d);
	}
}
