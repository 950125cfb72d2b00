/*
 * Runs the app's fourth main tab and the buy-record screens under Robolectric against the server
 * that ServerRule provides. The helpers chain together: meTab builds MainActivity on tab 4,
 * fromMeTab logs a user in and clicks a row, started and open check and launch whatever that click
 * queued, and page waits until a ViewPager page's list holds an expected number of rows. alter
 * wraps a route's handler so a test can edit the reply JSON before the app parses it. Each test
 * then checks the bound row texts, the clicks on them and the intents those clicks produce.
 */
package com.ixvitix.bzbw.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.user.IndianaDetailsActivity;
import com.ixvitix.bzbw.app.activity.user.IndianaRecordActivity;
import com.ixvitix.bzbw.app.activity.user.UserCenterActivity;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import stub.server.Reply;
import stub.server.Req;
import stub.server.Routes;
import stub.server.StubServer;

/** Tab 4 (我的), the user's own buy records and another user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * KEY_ACTION set to 4 selects the fourth tab, and setup() runs create, start and resume, so
	 * the fragment tagged "tab4" exists by the time me() looks it up.
	 */
	static ActivityController<MainActivity> meTab() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_ACTION, 4);
		return Robolectric.buildActivity(MainActivity.class, i).setup();
	}

	static View me(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentByTag("tab4").getView();
	}

	/** The screen the last click started, which must be cls (the intent is returned). */
	static Intent started(Activity from, Class<?> cls) {
		// This pops the oldest start not yet checked, so each call moves on to the next one. With
		// nothing started it returns null, and getComponent() then throws, which fails the test.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	static <T extends Activity> T open(Activity from, Class<T> cls) {
		// The queued intent itself starts the new activity, so the extras the click put on it
		// reach the screen unchanged.
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	/** Logs user uid in, opens tab 4 and taps the row. */
	static Activity fromMeTab(String uid, int row, Class<? extends Activity> cls) {
		ServerRule.login(uid);
		MainActivity main = meTab().get();
		me(main).findViewById(row).performClick();
		return open(main, cls);
	}

	static ListAdapter rows(ListView lv) {
		// The list's adapter is a HeaderViewListAdapter that wraps headers and footers around the
		// data, so counts and row views are taken from the wrapped adapter and exclude those extra
		// views.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** The list of page i of a tab screen, once it holds n rows. */
	static ListView page(FragmentActivity a, int i, int n) {
		// This tag follows FragmentPagerAdapter's naming, "android:switcher:" plus the pager id
		// and the page position, so i is the page index starting at 0.
		ListView lv = (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)
				.getView().findViewById(R.id.xlistview);
		// Rows arrive asynchronously, so waitFor polls until the count is exactly n, and the
		// assertion fails if that never happens.
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == n));
		return lv;
	}

	/** Row i of the list, bound as the list shows it. */
	static View row(ListView lv, int i) {
		// A null convertView makes the adapter inflate and bind a fresh view, and clicks on that
		// view run the same listeners the shown row has.
		return rows(lv).getView(i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** From now on the stand-in's replies on route pass through change (the request, the reply's JSON body). */
	@SuppressWarnings("unchecked")
	static void alter(String route, BiConsumer<Req, JsonObject> change) {
		try {
			// Reading the field with f.get(null) means "routes" is a static field. replace keeps
			// the route key, and the new handler calls the old one, parses its body, hands it to
			// change, then copies each top-level key into a fresh Reply.ok("").
			Field f = StubServer.class.getDeclaredField("routes");
			f.setAccessible(true);
			Map<String, Routes.Handler> routes = (Map<String, Routes.Handler>) f.get(null);
			Routes.Handler old = routes.get(route);
			routes.replace(route, q -> {
				JsonObject b = JsonParser.parseString(old.handle(q).json()).getAsJsonObject();
				change.accept(q, b);
				Reply r = Reply.ok("");
				for (String k : b.keySet())
					r.put(k, b.get(k));
				return r;
			});
		} catch (ReflectiveOperationException e) {
			// Wrapping the reflective failure in an unchecked exception keeps throws clauses off
			// the tests.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void loggedOutRowsLeadToLoginAndLoginShowsTheUser() {
		ActivityController<MainActivity> c = meTab();
		View v = me(c.get());
		assertEquals(View.VISIBLE, v.findViewById(R.id.tv_login).getVisibility());
		// While logged out, each of these rows must open LoginActivity. started() consumes each
		// intent, so every pass of the loop checks its own click.
		for (int id : new int[] { R.id.tv_login, R.id.layout_indiana_record, R.id.layout_winning_record, R.id.layout_wish_list,
				R.id.layout_binding }) {
			v.findViewById(id).performClick();
			started(c.get(), LoginActivity.class);
		}
		ServerRule.login("1");
		// Pausing and resuming makes the tab reread the user who has just logged in. The nickname
		// then loads asynchronously, hence the waitFor.
		c.pause().resume();
		assertTrue(ServerRule.waitFor(() -> "测试用户".equals(text(v, R.id.tv_nickname))));
		assertEquals("余额：100元", text(v, R.id.tv_money));
		assertEquals(View.GONE, v.findViewById(R.id.tv_login).getVisibility());
	}

	@Test
	public void inProgressRecordAddsToCartAndOpensNumbersAndProduct() {
		IndianaRecordActivity a = (IndianaRecordActivity) fromMeTab("1", R.id.layout_indiana_record, IndianaRecordActivity.class);
		ListView ing = page(a, 0, 2);
		// newest first: period 3 still selling, period 2 full and waiting to be revealed
		View selling = row(ing, 0), full = row(ing, 1);
		assertEquals("追加", text(selling, R.id.tv_ing_addto));
		assertEquals("揭晓中", text(full, R.id.tv_ing_addto));
		// A full period's button must neither start a screen nor put anything in the cart.
		full.findViewById(R.id.tv_ing_addto).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(SharedPreferencesUtil.readCar(a).isEmpty());

		selling.findViewById(R.id.tv_ing_addto).performClick();
		assertEquals("3", SharedPreferencesUtil.readCar(a).get(0).getId());
		Intent cart = started(a, MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity forward. Delivering the intent through
		// newIntent must leave it on tab index 3.
		assertTrue((cart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		ActivityController<MainActivity> main = meTab();
		main.pause().newIntent(cart).resume();
		assertEquals(3, main.get().getCurrentTab());

		selling.findViewById(R.id.tv_ing_lookmyNum).performClick();
		Intent nums = started(a, IndianaDetailsActivity.class);
		assertEquals("3", nums.getStringExtra("SHOP_ID"));
		assertEquals("0", nums.getStringExtra("TA"));
		// Positions count the list's header view, so row 0 of the data sits at position 1.
		ing.performItemClick(selling, 1, 0);
		assertEquals("3", started(a, ShopDetailsActivity.class).getStringExtra("SHOP_ID"));
	}

	@Test
	public void revealedRecordShowsWinnerWhosePageListsTheirRecordsAndWins() {
		IndianaRecordActivity a = (IndianaRecordActivity) fromMeTab("2", R.id.layout_indiana_record, IndianaRecordActivity.class);
		page(a, 0, 2);
		ListView had = page(a, 1, 2);
		// pulling the list down asks for page 1 again
		List<String> pages = new CopyOnWriteArrayList<>();
		// Records type:p for each request and leaves the body as it is. Page index 1 asks with
		// type 3, so a refresh shows up as "3:1".
		alter("home/myBuyList", (q, b) -> pages.add(q.param("type") + ":" + q.param("p")));
		// A drag 400 px down from the top, at times 0, 10 and 20, pulls the list to refresh. Only
		// that single request must follow.
		had.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		had.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		had.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		assertTrue(ServerRule.waitFor(() -> pages.size() == 1));
		assertEquals("3:1", pages.get(0));
		View won = row(had, 0);
		assertEquals("(第1期)无线蓝牙耳机", text(won, R.id.tv_over_title));
		assertEquals("测试用户", text(won, R.id.tv_over_getter));
		assertEquals("10000003", text(won, R.id.tv_over_luckyNum));
		won.findViewById(R.id.ll_indiana_getter_info).performClick();
		// User 2's record shows user 1 as the winner, so the winner's page must open with USER_ID
		// "1".
		UserCenterActivity u = open(a, UserCenterActivity.class);
		assertEquals("1", u.getIntent().getStringExtra("USER_ID"));
		assertEquals("(第1期)无线蓝牙耳机", text(row(page(u, 0, 3), 0), R.id.tv_over_title));
		ListView wins = page(u, 1, 2);
		assertEquals("10000003", text(row(wins, 0), R.id.tv_lucky_num));
		assertEquals("游戏点卡 50元", text(row(wins, 1), R.id.tv_title));
		// Tapping the first win must open the product screen keyed by PRIZE_ID rather than
		// SHOP_ID.
		wins.performItemClick(row(wins, 0), 1, 0);
		assertEquals("1", started(u, ShopDetailsActivity.class).getStringExtra("PRIZE_ID"));
	}

	@Test
	public void recordsWithoutCountsOrBoughtInARoomStillShow() {
		// period 3 (still selling) comes with no counts, period 2 (full) was bought in a room
		BiConsumer<Req, JsonObject> change = (q, b) -> {
			JsonElement data = b.get("data");
			// Handles both reply shapes: data is either the row array itself or an object holding
			// the rows under "list".
			for (JsonElement e : data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("list")) {
				JsonObject r = e.getAsJsonObject();
				if ("3".equals(r.get("shopid").getAsString())) {
					r.addProperty("zongrenshu", "");
					r.addProperty("canyurenshu", "");
				} else if ("2".equals(r.get("shopid").getAsString())) {
					r.addProperty("room_number", "100001");
				}
			}
		};
		// Both routes get the same change, so the own-record list and the user page see the same
		// edited rows.
		alter("home/myBuyList", change);
		alter("mobile/getUserBuyList", change);
		IndianaRecordActivity a = (IndianaRecordActivity) fromMeTab("1", R.id.layout_indiana_record, IndianaRecordActivity.class);
		ListView ing = page(a, 0, 2);
		View noCounts = row(ing, 0), inRoom = row(ing, 1);
		assertEquals("追加", text(noCounts, R.id.tv_ing_addto));
		noCounts.findViewById(R.id.tv_ing_addto).performClick();
		assertEquals("3", SharedPreferencesUtil.readCar(a).get(0).getId());
		// A row bought in a room must hide both room add-on layouts.
		assertEquals(View.GONE, inRoom.findViewById(R.id.layout_room_add).getVisibility());
		assertEquals(View.GONE, inRoom.findViewById(R.id.layout_room_add1).getVisibility());

		// This is built directly rather than through a click, with USER_ID "1". On this page row 1
		// of page 0 is the period still selling, and its button reads 跟买 instead of 追加.
		UserCenterActivity u = Robolectric.buildActivity(UserCenterActivity.class,
				new Intent(a, UserCenterActivity.class).putExtra("USER_ID", "1")).setup().get();
		View selling = row(page(u, 0, 3), 1);
		assertEquals("跟买", text(selling, R.id.tv_ing_addto));
	}
}
