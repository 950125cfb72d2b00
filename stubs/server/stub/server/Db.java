/*
 * Stand-in of the app's HTTP backend (for tests and the start command): its state.
 * Loaded FRESH on each StubServer.start() from every stubs/data/*.json, whose top-level keys
 * (one or a few per area) are merged into one object. Sections are JSON arrays of rows or
 * objects; rows are Gson JsonObjects holding the keys the app reads, so replies can hand
 * rows (or copies of some keys) straight back.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Db {
	/** Rows per page for routes that take p (1-based). */
	public static final int PAGE = 10;
	public static final String HOST = "http://www.shop.example/";
	/** The data directory (-Dstubs.dir, default stubs/ under the working directory). */
	static final File DIR = new File(System.getProperty("stubs.dir", "stubs"), "data");

	static JsonObject root = new JsonObject();
	/** Uploaded files, by path after the host ("uploads/u3.jpg"). */
	static final Map<String, byte[]> files = new HashMap<>();

	private Db() {
	}

	static void load() throws IOException {
		root = new JsonObject();
		files.clear();
		File[] fs = DIR.listFiles((d, n) -> n.endsWith(".json"));
		if (fs == null)
			throw new IOException("no data directory " + DIR.getAbsolutePath());
		Arrays.sort(fs);
		for (File f : fs) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
				if (root.has(e.getKey()))
					throw new IllegalStateException("data section twice: " + e.getKey() + " in " + f);
				root.add(e.getKey(), e.getValue());
			}
		}
		// A period counting down reveals waittime seconds after the start.
		long now = System.currentTimeMillis() / 1000;
		for (JsonObject s : all("shops"))
			if ("倒计时".equals(str(s, "type")))
				s.addProperty("jiexiao_time", String.valueOf(now + num(s, "waittime")));
	}

	/** An array section (made empty if absent). */
	public static JsonArray list(String section) {
		if (!root.has(section))
			root.add(section, new JsonArray());
		return root.getAsJsonArray(section);
	}

	/** An object section (made empty if absent). */
	public static JsonObject obj(String section) {
		if (!root.has(section))
			root.add(section, new JsonObject());
		return root.getAsJsonObject(section);
	}

	/** The rows of an array section, as a list (changes to rows change the state). */
	public static List<JsonObject> all(String section) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(section))
			out.add(e.getAsJsonObject());
		return out;
	}

	/** Rows whose key equals value (compared as strings). */
	public static List<JsonObject> where(String section, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(section))
			if (str(o, key).equals(value))
				out.add(o);
		return out;
	}

	/** The first row whose key equals value, or null. */
	public static JsonObject find(String section, String key, String value) {
		List<JsonObject> l = where(section, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The row with this id, or null. */
	public static JsonObject byId(String section, String id) {
		return find(section, "id", id == null ? "" : id);
	}

	/** The row with this id, or a failing reply (400, msg). */
	public static JsonObject need(String section, String id, String msg) {
		JsonObject o = byId(section, id);
		if (o == null)
			throw Reply.fail(400, msg);
		return o;
	}

	public static JsonObject user(String uid) {
		return find("users", "uid", uid == null ? "" : uid);
	}

	/** Appends a row, giving it the next numeric id when it has none; returns it. */
	public static JsonObject add(String section, JsonObject row) {
		if (!row.has("id"))
			row.addProperty("id", nextId(section, "id"));
		list(section).add(row);
		return row;
	}

	/** One more than the highest numeric value of key in the section. */
	public static String nextId(String section, String key) {
		int max = 0;
		for (JsonObject o : all(section))
			max = Math.max(max, num(o, key));
		return String.valueOf(max + 1);
	}

	/** Page p (1-based) of rows, PAGE rows each. */
	public static List<JsonObject> page(List<JsonObject> rows, int p) {
		int from = Math.max(0, (p - 1) * PAGE);
		return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
	}

	/** A value as a string; "" when absent or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A value as an int (number or numeric string); 0 when absent or not a number. */
	public static int num(JsonObject o, String key) {
		try {
			return (int) Double.parseDouble(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A new object with only these keys of o (as they are, absent ones left out). */
	public static JsonObject pick(JsonObject o, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys)
			if (o.has(k))
				out.add(k, o.get(k).deepCopy());
		return out;
	}

	/** The time now in unix seconds, as a string. */
	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** A fresh login token for the user; it replaces (invalidates) the previous one. */
	public static String newToken(String uid) {
		JsonObject u = user(uid);
		if (u == null)
			throw new IllegalArgumentException("no user " + uid);
		String t = UUID.randomUUID().toString().replace("-", "");
		u.addProperty("token", t);
		return t;
	}

	/** Keeps an uploaded file; returns its URL on this host (served back as is). */
	public static String upload(byte[] data, String ext) {
		String path = "uploads/up" + (files.size() + 1) + "." + ext;
		files.put(path, data);
		return HOST + path;
	}

	/**
	 * Buys n shares of period shopid for uid: gives the next participation codes (10000001 up),
	 * adds a "records" row and updates canyurenshu/shenyurenshu; a full period starts counting
	 * down (waittime 180 s). Money is the caller's business. Fails (400) when not in progress
	 * or n is not 1..left.
	 */
	public static JsonObject buy(String uid, String shopid, int n) {
		JsonObject s = need("shops", shopid, "商品不存在");
		int joined = num(s, "canyurenshu"), left = num(s, "zongrenshu") - joined;
		if (!"进行中".equals(str(s, "type")))
			throw Reply.fail(400, "本期已结束");
		if (n < 1 || n > left)
			throw Reply.fail(400, "剩余人次不足");
		StringBuilder codes = new StringBuilder();
		for (int i = 1; i <= n; i++)
			codes.append(i > 1 ? "," : "").append(10000000 + joined + i);
		s.addProperty("canyurenshu", String.valueOf(joined + n));
		s.addProperty("shenyurenshu", String.valueOf(left - n));
		if (left == n) {
			s.addProperty("type", "倒计时");
			s.addProperty("waittime", "180");
			s.addProperty("jiexiao_time", String.valueOf(System.currentTimeMillis() / 1000 + 180));
		}
		JsonObject r = new JsonObject();
		r.addProperty("uid", uid);
		r.addProperty("shopid", shopid);
		r.addProperty("sid", str(s, "sid"));
		r.addProperty("qishu", str(s, "qishu"));
		r.addProperty("gonumber", String.valueOf(n));
		r.addProperty("goucode", codes.toString());
		r.addProperty("time", now());
		r.addProperty("ip", "");
		return add("records", r);
	}
}
