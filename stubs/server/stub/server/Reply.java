/*
 * Stand-in of the app's HTTP backend (for tests and the start command): one JSON reply
 * {code, msg, data[, count, ...]}, always sent as HTTP 200 (the app branches on the body's code).
 * It is also an exception, so a handler (or a helper it calls) can end with
 * `throw Reply.fail(400, "...")` as well as `return Reply.ok(data)`.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Reply extends RuntimeException {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final JsonObject body = new JsonObject();

	private Reply(int code, String msg) {
		super(msg, null, false, false);
		body.addProperty("code", code);
		body.addProperty("msg", msg);
		body.addProperty("data", "");
	}

	/** code 200, msg "成功", data = a JsonElement, String, number, List or Map. */
	public static Reply ok(Object data) {
		return new Reply(200, "成功").data(data);
	}

	/** A failing code (302 = log in again, 400, 404...) with its message; data "". */
	public static Reply fail(int code, String msg) {
		return new Reply(code, msg);
	}

	/**
	 * Page p of rows with count = all rows. An empty page answers code 400 "暂无数据" (data [] and
	 * count still there): the app's lists show their empty view only on a non-200 code.
	 */
	public static Reply page(List<JsonObject> rows, int p) {
		List<JsonObject> pg = Db.page(rows, p);
		Reply r = pg.isEmpty() ? fail(400, "暂无数据").data(pg) : ok(pg);
		return r.count(rows.size());
	}

	public Reply data(Object data) {
		return put("data", data);
	}

	public Reply msg(String msg) {
		return put("msg", msg);
	}

	/** Top-level count, as an integer string (callers read it with getString + parseInt). */
	public Reply count(int n) {
		return put("count", String.valueOf(n));
	}

	/** Any other top-level key. */
	public Reply put(String key, Object value) {
		body.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
		return this;
	}

	public int code() {
		return body.get("code").getAsInt();
	}

	public String json() {
		return GSON.toJson(body);
	}
}
