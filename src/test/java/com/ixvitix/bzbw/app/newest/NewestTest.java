/*
 * Checks the newest-reveal tab of MainActivity and NewAdapter's countdown rows against server data
 * held in Db. openTab fills the controller, main and list fields that row and text read, so each
 * tab test calls it first. Tests change Db records before or while the tab is open. They advance
 * the main Looper's clock with idleFor to run the countdown timers. The last test builds
 * NewAdapter on its own from Gson-parsed beans, apart from any tab.
 */
package com.ixvitix.bzbw.app.newest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.activity.newest.adapter.NewAdapter;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.user.UserCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stub.server.Db;

/** Tab "最新揭晓": countdowns and winners from the server's periods, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class NewestTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Kept so a test can drive the lifecycle after setup.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private ListView list;

	/** Opens the tab as a user does and waits for the three rows (countdown, two winners). */
	private void openTab() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
		// The lambda reassigns the field on each poll, since the fragment's view does not exist
		// until the tab is shown; four children are the pull header plus the three rows.
		assertTrue(ServerRule.waitFor(() -> (list = list()) != null && list.getChildCount() >= 4));
	}

	private ListView list() {
		View v = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		return v == null ? null : (ListView) v.findViewById(R.id.xlistview);
	}

	/** The view of list position p (the pull header is position 0). */
	private View row(int p) {
		// getChildAt counts only laid-out children, so the first visible position is subtracted:
		// with position 1 at the top, row(3) is child 2.
		return list.getChildAt(p - list.getFirstVisiblePosition());
	}

	private String text(int p, int id) {
		return ((TextView) row(p).findViewById(id)).getText().toString();
	}

	@Test
	public void countdownAndWinnerRowsOpenTheirScreens() {
		openTab();
		// soonest countdown first (period 2 of the phone), then the latest reveal
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.countTime).getVisibility());
		// The shown text is the failure message; the pattern needs three two-digit fields.
		assertTrue(text(1, R.id.countTime), text(1, R.id.countTime).matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("(第2期)智能手机 8GB+256GB", text(1, R.id.tv_new_title));
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.ll_yijiexiao).getVisibility());
		assertEquals("测试用户", text(2, R.id.tv_new_getter_name));
		assertEquals("6", text(2, R.id.tv_new_canyucishu));
		assertEquals("幸运星", text(3, R.id.tv_new_getter_name));

		// The head image of the second winner row opens that user's center.
		row(3).findViewById(R.id.riv_new_head).performClick();
		Intent user = shadowOf(main).getNextStartedActivity();
		assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("USER_ID"));
		// Tapping the countdown row opens its product's details.
		list.performItemClick(row(1), 1, 1);
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("2", shop.getStringExtra("SHOP_ID"));
	}

	@Test
	public void countdownAtZeroReloadsTheList() {
		// Reveal time is set 120 ahead of Db.now(), so the period is still counting down when the
		// tab opens; the 121-second idle below passes it by one.
		Db.byId("shops", "2").addProperty("jiexiao_time", Long.parseLong(Db.now()) + 120);
		openTab();
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.countTime).getVisibility());
		// the reveal time comes on the server, and the row's countdown runs out
		Db.byId("shops", "2").addProperty("jiexiao_time", Db.now());
		// Advances the main looper's clock so the row's timer runs out and the list reloads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		// the reload finds the period drawn: code 10000001, bought by user 1
		assertTrue(ServerRule.waitFor(() -> row(1).findViewById(R.id.ll_yijiexiao).getVisibility() == View.VISIBLE));
		assertEquals("(第2期)智能手机 8GB+256GB", text(1, R.id.tv_new_yijiexiao_title));
		assertEquals("测试用户", text(1, R.id.tv_new_getter_name));
	}

	@Test
	public void closingTheScreenStopsItsCountdowns() {
		openTab();
		TextView count = (TextView) row(1).findViewById(R.id.countTime);
		// Destroying the screen must cancel the running countdowns, so the text read right after
		// must stay the same through two more seconds of looper time.
		controller.pause().stop().destroy();
		String shown = count.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, count.getText().toString());
	}

	@Test
	public void aReusedTimerRowCountsForItsOwnItem() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(host);
		host.setContentView(parent);
		// Gson accepts the unquoted names and single quotes here. The list holds two countdown
		// items of 125 and 30 and one of type 2 with a hint text.
		List<NewBean> items = new Gson().fromJson("[{type:'0',waittime:'125',yunjiage:'1',xiangou:'0'},"
				+ "{type:'0',waittime:'30',yunjiage:'1',xiangou:'0'},"
				+ "{type:'2',waittime:'0',yunjiage:'1',xiangou:'0',tishi:'即将揭晓'}]",
				new TypeToken<List<NewBean>>() {
				}.getType());
		NewAdapter adapter = new NewAdapter(host, items);
		View v = adapter.getView(0, null, parent);
		parent.addView(v);
		TextView time = (TextView) v.findViewById(R.id.tvtvtv);
		// the first frame already counts from the item's 2 min 5 s
		assertEquals("02:04:99", time.getText().toString());
		adapter.getView(1, v, parent);
		// Passing v as convertView rebinds the same TextView: it now shows the second item's 30 as
		// 00:29:99, not the first item's time.
		assertEquals("00:29:99", time.getText().toString());
		// Rebinding to the type 2 item shows its tishi text. It still reads so after 200 ms, so no
		// earlier countdown is writing to this row.
		adapter.getView(2, v, parent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("即将揭晓", time.getText().toString());
	}
}
