/*
 * Drives LoginActivity against the test server that ServerRule starts. A right password finishes
 * the screen and sets MyApp.uid and MyApp.code, and a new Application.onCreate restores both. A
 * wrong password or an empty field shows a toast and leaves the user logged out. A token replaced
 * by a newer login sends BindingActivity back to login. The rule clears MyApp's user before each
 * test, and the null checks rely on that.
 */
package com.ixvitix.bzbw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.user.BindingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Fills both fields and clicks login. The login request is asynchronous, so callers that
	 * expect a server answer wait with ServerRule.waitFor before they check.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_phone_number)).setText(phone);
		((EditText) a.findViewById(R.id.et_password)).setText(password);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void rightPasswordLogsInAndIsRemembered() {
		LoginActivity a = login("13800000001", "123456");
		assertTrue(ServerRule.waitFor(a::isFinishing));
		assertEquals("1", MyApp.uid);
		String token = MyApp.code;
		assertNotNull(token);
		// a new start of the app restores the stored user
		MyApp.uid = MyApp.code = null;
		// uid and code were cleared just above, so equal values after onCreate can only come from
		// what the login stored.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("1", MyApp.uid);
		assertEquals(token, MyApp.code);
	}

	@Test
	public void wrongPasswordShowsTheMessage() {
		LoginActivity a = login("13800000001", "bad");
		assertTrue(ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertNull(MyApp.uid);
	}

	@Test
	public void emptyFieldIsRefusedOnTheDevice() {
		// There is no wait here: an empty field is refused before any request is made, so the
		// toast is already there.
		login("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login("", "123456");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void staleTokenLeadsToLogin() {
		// The second login makes the first token stale, and the stale token is then put back into
		// MyApp.code. The test expects BindingActivity's request with it to lead to LoginActivity
		// and a cleared uid.
		ServerRule.login("1");
		String stale = MyApp.code;
		ServerRule.login("1");
		MyApp.code = stale;
		BindingActivity a = Robolectric.buildActivity(BindingActivity.class).setup().get();
		assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(MyApp.uid);
	}
}
