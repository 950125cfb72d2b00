/*
 * Robolectric tests that start from the main screen's menu and walk into the category lists and
 * the message centre, each screen built from the intent that the previous one recorded. follow
 * turns a recorded start into a set-up activity, so a chain of taps runs through the real screens.
 * menu and category wait until their adapters hold as many entries as the home_menu and categories
 * tables before tapping. Each test seeds or edits Db rows first, so what a screen shows is checked
 * against known data.
 */
package com.ixvitix.bzbw.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.home.ClassifyActivity;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.Db;

/** Categories and the message centre, reached from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class CategoryMsgTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The screen `from` started last, created and shown. */
	private static ActivityController<? extends Activity> follow(Activity from) throws Exception {
		// This pops the start; if nothing was started, i is null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		// Building from the same intent gives the new screen the extras it was started with.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup();
	}

	/** Home menu entry i (0 分类 .. 4 消息), opened from the main screen. */
	private static ActivityController<? extends Activity> menu(int i) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView home = (ListView) main.findViewById(R.id.xlistview);
		// The menu is the home list's adapter position 2 and is itself an AdapterView.
		AdapterView<?> menu = (AdapterView<?>) home.getAdapter().getView(2, null, home);
		assertTrue(ServerRule.waitFor(() -> menu.getAdapter().getCount() == Db.list("home_menu").size()));
		// A null view is accepted by performItemClick; position and id are both i.
		menu.performItemClick(null, i, i);
		return follow(main);
	}

	/** The category list opened by tapping category i (十元专区 first, then server order). */
	private static Activity category(int i) throws Exception {
		// Built directly rather than through the menu, so a test can reach a category with fewer
		// steps.
		Activity c = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> grid.getCount() == Db.list("categories").size()));
		grid.performItemClick(null, i, i);
		return follow(c).get();
	}

	/** Text of view id in list row i (header counted). */
	private static String text(ListView lv, int i, int id) {
		// Unlike the row helper in GroupTest, there is no header offset: i is the raw adapter
		// position.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void aCategoryListPagesAndAddsToTheCart() throws Exception {
		// Every goods in 进行中 is moved into cateid 1, and the title below then counts 11.
		for (JsonObject s : Db.where("shops", "type", "进行中"))
			s.addProperty("cateid", "1");
		Activity classify = menu(0).get();
		AdapterView<?> grid = (AdapterView<?>) classify.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> grid.getCount() == Db.list("categories").size()));
		// Position 1 opens 手机数码, the category the moved goods now fill.
		grid.performItemClick(null, 1, 1);
		Activity list = follow(classify).get();
		ListView lv = (ListView) list.findViewById(R.id.xlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) lv.getAdapter();
		// The wrapped adapter leaves out header and footer rows, so 10 is one full page.
		assertTrue(ServerRule.waitFor(() -> rows.getWrappedAdapter().getCount() == 10));
		assertEquals("手机数码(11)", ((TextView) list.findViewById(R.id.Nav_title)).getText().toString());
		// the footer's "加载更多" line loads page 2
		((android.view.ViewGroup) rows.getView(11, null, lv)).getChildAt(0).performClick();
		// Page two adds the eleventh goods.
		assertTrue(ServerRule.waitFor(() -> rows.getWrappedAdapter().getCount() == 11));

		// With the header at position 0, position 11 is now the eleventh goods rather than the
		// footer; adding it puts goods 14 in the cart, and the cart badge shows 1.
		rows.getView(11, null, lv).findViewById(R.id.shop_item_add).performClick();
		assertEquals(1, SharedPreferencesUtil.readCar(list).size());
		assertEquals("14", SharedPreferencesUtil.readCar(list).get(0).getId());
		assertEquals("1", ((TextView) list.findViewById(R.id.Nav_car_num)).getText().toString());
		// Position 1 is the first data row, goods 3.
		lv.performItemClick(null, 1, 1);
		assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("SHOP_ID"));
	}

	@Test
	public void anEmptyCategoryShowsTheEmptyView() throws Exception {
		// Marking the goods of category 3 as 已揭晓 leaves it nothing in progress, so its list is
		// empty.
		for (JsonObject s : Db.where("shops", "cateid", "3"))
			s.addProperty("type", "已揭晓");
		Activity list = category(3);
		View empty = list.findViewById(R.id.contanierEmpty);
		assertTrue(ServerRule.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals("暂时没有该类商品", ((TextView) list.findViewById(R.id.view_empty_txt_1)).getText().toString());
	}

	@Test
	public void aStaleLoginGoesToLoginFromTheMemberCategory() throws Exception {
		ServerRule.login("1");
		// A new token for user 1 makes the one the app holds stale; the member category's request
		// then clears MyApp.uid and goes to login.
		Db.newToken("1");
		Activity list = category(4);
		assertTrue(ServerRule.waitFor(() -> MyApp.uid == null));
		assertEquals("com.ixvitix.bzbw.app.activity.LoginActivity",
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNoticeReadInAMessageScreenStaysRead() throws Exception {
		ServerRule.login("1");
		// The controller is kept so the centre can be paused and resumed later.
		ActivityController<? extends Activity> center = menu(4);
		ListView rows = (ListView) center.get().findViewById(R.id.mlistview);
		// Three kinds of message: the first shows 未读2 and the third 未读1.
		assertTrue(ServerRule.waitFor(() -> rows.getCount() == 3 && text(rows, 0, R.id.msg_item_time).equals("未读2")));
		assertEquals("未读1", text(rows, 2, R.id.msg_item_time));

		rows.performItemClick(null, 0, 0);
		Activity prize = follow(center.get()).get();
		ListView notices = (ListView) prize.findViewById(R.id.xlistview);
		// getCount includes any header and footer rows of the notice list.
		assertTrue(ServerRule.waitFor(() -> notices.getCount() == 4));
		notices.performItemClick(null, 1, 1);
		Intent details = shadowOf(prize).getNextStartedActivity();
		assertEquals("5", details.getStringExtra("SHOP_ID"));
		// A notice passes both the goods id and the team id to the goods screen.
		assertEquals("1", details.getStringExtra("HOME_TID"));

		rows.performItemClick(null, 2, 2);
		Activity daifujin = follow(center.get()).get();
		ListView money = (ListView) daifujin.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> money.getCount() == 3));
		money.performItemClick(null, 1, 1);
		// This kind's row starts its screen with Alert_Dialog set to "0".
		assertEquals("0", shadowOf(daifujin).getNextStartedActivity().getStringExtra("Alert_Dialog"));

		// the server keeps both as read, and the centre shows it when it comes back
		assertTrue(ServerRule.waitFor(() -> "1".equals(Db.str(Db.find("home_msgs", "id_m", "1"), "stat"))
				&& "1".equals(Db.str(Db.find("home_msgs", "id_m", "5"), "stat"))));
		// Pausing and resuming stands for coming back from the message screens; both counts then
		// drop by one, 未读2 to 未读1 and 未读1 to empty.
		center.pause().resume();
		assertTrue(ServerRule.waitFor(() -> rows.getCount() == 3 && text(rows, 0, R.id.msg_item_time).equals("未读1")
				&& text(rows, 2, R.id.msg_item_time).isEmpty()));
	}
}
