package com.ixvitix.bzbw.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.client.protocol.RequestProxyAuthentication;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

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
		// loopj 1.4.9 runs every request with one shared HttpContext, so this interceptor can read
		// another request's connection, already released, and fail the request at random ("Connection
		// has been shut down"); with no proxy here it has nothing to do.
		AsyncHttpClientUtil.getInstance(RuntimeEnvironment.getApplication());
		((DefaultHttpClient) client().getHttpClient()).removeRequestInterceptorByClass(RequestProxyAuthentication.class);
	}

	/**
	 * Replies still on their way arrive within this test, not in the next one (the client is static).
	 * The pool must be idle twice in a row: a request just handed to it is not yet counted as active.
	 */
	@Override
	protected void after() {
		int[] idle = { 0 };
		try {
			waitFor(() -> ((ThreadPoolExecutor) client().getThreadPool()).getActiveCount() == 0 ? ++idle[0] >= 2 : (idle[0] = 0) > 0);
		} finally {
			StubServer.stop();
		}
	}

	private static AsyncHttpClient client() {
		try {
			Field f = AsyncHttpClientUtil.class.getDeclaredField("client");
			f.setAccessible(true);
			return (AsyncHttpClient) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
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
