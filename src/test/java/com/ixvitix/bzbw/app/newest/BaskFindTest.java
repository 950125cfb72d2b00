/*
 * Drives the share screens and the activities list through Robolectric against the server that
 * ServerRule sets up. It checks what the lists show and which screen each tap starts. Each test
 * builds an activity and polls with ServerRule.waitFor until the asynchronous load has filled the
 * views, then reads TextViews by id. Launches are checked through the activity shadow, one intent
 * at a time in the order they were started. The last test stops the StubServer before the first
 * load and starts it again before tapping retry.
 */
package com.ixvitix.bzbw.app.newest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.bask.BaskDetailsActivity;
import com.ixvitix.bzbw.app.activity.bask.BaskListActivity;
import com.ixvitix.bzbw.app.activity.room.FindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Tab "晒单", a share's details, one product's shares, and the activities list. */
@RunWith(RobolectricTestRunner.class)
public class BaskFindTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Casts the found view to TextView, so an id that is missing from v or names another widget
	 * fails with an exception rather than a false assertion.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits until list shows n data rows (besides the pull header and the footer). */
	private static void rows(ListView list, int n) {
		// The adapter count includes the pull header and the footer, hence n + 2. At least n + 1
		// laid-out children means child 0 is the header and children 1..n are the data rows read
		// below. For rows(list, 2) it waits for a count of 4 and 3 children.
		assertTrue(ServerRule.waitFor(() -> list.getAdapter().getCount() == n + 2 && list.getChildCount() >= n + 1));
	}

	private static Intent next(Activity a, Class<?> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// checks the next launch; with nothing started it returns null and the next line throws.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void baskTabOpensAShare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
		assertTrue(ServerRule.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab2").getView() != null));
		ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.xlistview);
		rows(list, 2);
		// latest first
		assertEquals("耳机音质不错", text(list.getChildAt(1), R.id.bask_title));
		View phone = list.getChildAt(2);
		assertEquals("幸运星", text(phone, R.id.bask_username));
		assertEquals("获得商品：(第1期)智能手机 8GB+256GB", text(phone, R.id.bask_shop));
		assertEquals("赞 2    评论 2", text(phone, R.id.bask_count));
		assertEquals(View.GONE, phone.findViewById(R.id.bask_img3).getVisibility());

		// Position and id 2 count the pull header, matching the row taken from child 2.
		list.performItemClick(phone, 2, 2);
		Intent i = next(main, BaskDetailsActivity.class);
		BaskDetailsActivity d = Robolectric.buildActivity(BaskDetailsActivity.class, i).setup().get();
		// The details arrive asynchronously, so the title is polled before the other fields are
		// read.
		assertTrue(ServerRule.waitFor(() -> text(d, R.id.bask_det_title).equals("手机收到了，很惊喜")));
		assertEquals("幸运星", text(d, R.id.bask_det_username));
		assertTrue(text(d, R.id.bask_det_prize).contains("幸运号码：10000007\n本期参与：12人次"));
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.bask_det_photos)).getChildCount());
		LinearLayout huifu = (LinearLayout) d.findViewById(R.id.bask_det_huifu);
		assertEquals(2, huifu.getChildCount());
		assertTrue(((TextView) huifu.getChildAt(0)).getText().toString().startsWith("小明：恭喜恭喜"));
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void productSharesOnly() {
		// SHOP_SID limits the list to shares of product 1, which has exactly one.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BaskListActivity.class).putExtra("SHOP_SID", "1");
		BaskListActivity a = Robolectric.buildActivity(BaskListActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.xlistview);
		rows(list, 1);
		assertEquals("手机收到了，很惊喜", text(list.getChildAt(1), R.id.bask_title));
		// a product nobody has shared yet
		i.putExtra("SHOP_SID", "2");
		BaskListActivity none = Robolectric.buildActivity(BaskListActivity.class, i).setup().get();
		assertTrue(ServerRule.waitFor(() -> none.findViewById(R.id.contanierEmpty).getVisibility() == View.VISIBLE));
		assertEquals("暂时没有晒单", text(none, R.id.view_empty_txt_1));
	}

	@Test
	public void activitiesListPinnedFirst() {
		FindActivity a = Robolectric.buildActivity(FindActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.find_listview);
		// This list has no pull header: its four children are exactly the four entries, checked in
		// order below.
		assertTrue(ServerRule.waitFor(() -> list.getChildCount() == 4));
		String[] titles = { "晒单分享", "邀请好友", "新手指南", "充值送红包" };
		for (int p = 0; p < 4; p++)
			assertEquals(titles[p], text(list.getChildAt(p), R.id.find_item_title));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The first entry opens the share list with no SHOP_SID, so unlike productSharesOnly it is
		// not limited to one product.
		assertNull(next(a, BaskListActivity.class).getStringExtra("SHOP_SID"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent web = next(a, InnerWebActivity.class);
		assertEquals("新手指南", web.getStringExtra("KEY_TITLE"));
		assertEquals("http://www.shop.example/find/newbie.html", web.getStringExtra("KEY_URL"));
	}

	@Test
	public void activitiesNoInternetRetries() throws Exception {
		// Stopped before the activity is built, so its first load fails.
		StubServer.stop();
		FindActivity a = Robolectric.buildActivity(FindActivity.class).setup().get();
		View noNet = a.findViewById(R.id.contanierNoInternet);
		ListView list = (ListView) a.findViewById(R.id.find_listview);
		assertTrue(ServerRule.waitFor(() -> noNet.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, list.getVisibility());
		StubServer.start();
		a.findViewById(R.id.view_NoInternet_txt_goingSeting).performClick();
		// Restarted before the retry tap, so the reload succeeds, hides the no-network view and
		// fills the four entries.
		assertTrue(ServerRule.waitFor(() -> noNet.getVisibility() == View.GONE && list.getChildCount() == 4));
	}
}
