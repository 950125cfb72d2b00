package com.ixvitix.bzbw.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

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

	@Override
	protected void after() {
		StubServer.stop();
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
