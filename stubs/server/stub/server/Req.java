/*
 * Stand-in of the app's HTTP backend (for tests and the start command): one request.
 * Params come from the query string (after the route), url-encoded form bodies and the
 * text parts of multipart bodies (loopj's); file parts (e.g. "img") are kept as bytes.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
	/** "<module>/<action>", e.g. "user/userLogin". */
	public final String route;
	final Map<String, String> params = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();

	Req(String route) {
		this.route = route;
	}

	/** The param, or null when it was not sent. */
	public String param(String key) {
		return params.get(key);
	}

	/** The param, or def when it was not sent. */
	public String param(String key, String def) {
		String v = params.get(key);
		return v == null ? def : v;
	}

	/** The param as an int, or def when absent or not a number. */
	public int num(String key, int def) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The page number p (1-based, default 1). */
	public int page() {
		return Math.max(1, num("p", 1));
	}

	/** The param, or a failing reply (400, msg) when absent or empty. */
	public String need(String key, String msg) {
		String v = params.get(key);
		if (v == null || v.trim().isEmpty())
			throw Reply.fail(400, msg);
		return v;
	}

	/** A file part's bytes (multipart), or null. */
	public byte[] file(String key) {
		return files.get(key);
	}

	/** The user whose id is yhid when code is that user's current token, else null. */
	public JsonObject user() {
		JsonObject u = Db.user(params.get("yhid"));
		String code = params.get("code");
		return u != null && code != null && code.equals(Db.str(u, "token")) ? u : null;
	}

	/** As user(), but a reply with code 302 (log in again) when yhid/code do not match. */
	public JsonObject requireUser() {
		JsonObject u = user();
		if (u == null)
			throw Reply.fail(302, "请重新登录");
		return u;
	}

	/** Adds the pairs of an url-encoded string (a=1&b=2). */
	void form(String s) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
	}

	/** Adds the parts of a multipart/form-data body. */
	void multipart(byte[] body, String boundary) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = new byte[body.length + 2];
		b[0] = '\r';
		b[1] = '\n';
		System.arraycopy(body, 0, b, 2, body.length);
		int at = indexOf(b, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			int next = indexOf(b, delim, start);
			if (next < 0)
				break;
			int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
				String name = attr(head, "name");
				byte[] part = new byte[next - headEnd - 4];
				System.arraycopy(b, headEnd + 4, part, 0, part.length);
				if (name != null && attr(head, "filename") != null)
					files.put(name, part);
				else if (name != null)
					params.put(name, new String(part, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0)
			i = head.indexOf(";" + key + "=\"");
		if (i < 0)
			return null;
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] b, byte[] p, int from) {
		outer:
		for (int i = from; i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++)
				if (b[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
