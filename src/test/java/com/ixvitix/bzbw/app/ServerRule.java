package com.ixvitix.bzbw.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import java.util.function.BooleanSupplier;

import stub.server.Db;
import stub.server.StubServer;

/**
 * The backend stand-in (stubs/server) for a test: `@Rule public ServerRule server = new ServerRule();`
 * starts it with fresh state before each test (and logs the app out), stops it after.
 */
public class ServerRule extends ExternalResource {
	@Override
	protected void before() throws Throwable {
		StubServer.start();
		MyApp.uid = null;
		MyApp.code = null;
	}

	/** Replies still on their way arrive within this test, not in the next one (the client is static). */
	@Override
	protected void after() {
		try {
			Field f = AsyncHttpClientUtil.class.getDeclaredField("client");
			f.setAccessible(true);
			AsyncHttpClient client = (AsyncHttpClient) f.get(null);
			if (client != null)
				waitFor(() -> ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() == 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			StubServer.stop();
		}
	}

	/** Logs user uid in as a login would: a fresh server token in MyApp.code (older ones go stale). */
	public static void login(String uid) {
		MyApp.code = Db.newToken(uid);
		MyApp.uid = uid;
	}

	/**
	 * Waits for pending requests: idles the main looper (where replies are handled), then sleeps a
	 * little, until cond holds; gives up after about 10 s. Returns whether cond held.
	 */
	public static boolean waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}
}
