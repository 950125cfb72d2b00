/*
 * Robolectric tests of a user's wins, win details, delivery address choice, card prizes, the wish
 * list and account binding. They reuse helpers from UserRecordsTest to reach screens from the "me"
 * tab, catch started activities and read adapter rows. The tests change the stub Db or a server
 * reply before acting, then check both the screen and the fields the server stored. One test stops
 * and restarts StubServer to make a page request fail.
 */
package com.ixvitix.bzbw.app.user;

import static com.ixvitix.bzbw.app.user.UserRecordsTest.alter;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.fromMeTab;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.open;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.row;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.rows;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.started;
import static com.ixvitix.bzbw.app.user.UserRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.group.GroupPayActivity;
import com.ixvitix.bzbw.app.activity.user.BindingActivity;
import com.ixvitix.bzbw.app.activity.user.ChooseAddressActivity;
import com.ixvitix.bzbw.app.activity.user.WinningDetailActivity;
import com.ixvitix.bzbw.app.activity.user.WinningRecordActivity;
import com.ixvitix.bzbw.app.activity.user.WishListActivity;
import com.ixvitix.bzbw.app.dialog.MyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Db;
import stub.server.StubServer;

/** Wins and prizes, delivery info, card numbers, the wish list and account binding. */
@RunWith(RobolectricTestRunner.class)
public class UserPrizeTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The wins list once it holds n rows. */
	private static ListView wins(Activity a, int n) {
		// Waits on the data adapter from rows, not on the full list count.
		ListView lv = (ListView) a.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == n));
		return lv;
	}

	private static MyDialog shownMyDialog() {
		// getShownDialogs can hold dialogs that have since closed, so only one still showing is
		// returned; the method returns null when there is none.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof MyDialog && d.isShowing())
				return (MyDialog) d;
		return null;
	}

	private static String label(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void teamWinAwaitingPaymentOpensTeamPayment() {
		// user 2 won period 1 through team 1, which has not paid yet
		Activity a = fromMeTab("2", R.id.layout_winning_record, WinningRecordActivity.class);
		ListView lv = wins(a, 1);
		// The stage line joins the team name and the period number with a newline.
		assertEquals("团名：幸运一团\n参与期号：1", text(row(lv, 0), R.id.tv_stage));
		// Positions passed to performItemClick run one ahead of the data index: row 0 is clicked
		// at position 1, and row 1 at position 2.
		lv.performItemClick(row(lv, 0), 1, 0);
		Intent pay = started(a, GroupPayActivity.class);
		assertEquals("1", pay.getStringExtra("SID"));
		assertEquals("1", pay.getStringExtra("TID"));
	}

	@Test
	public void deliveryAddressIsChosenAfterConfirmingAndShowsOnThePrize() {
		Activity list = fromMeTab("1", R.id.layout_winning_record, WinningRecordActivity.class);
		// user 1's wins, newest first: the earphones (goods, team paid), a game card
		ListView lv = wins(list, 2);
		lv.performItemClick(row(lv, 0), 1, 0);
		Intent detail = started(list, WinningDetailActivity.class);
		assertEquals("5", detail.getStringExtra("SHOP_ID"));
		// The controller is kept so the screen can be paused and resumed later, which makes it
		// reload.
		ActivityController<WinningDetailActivity> c = Robolectric.buildActivity(WinningDetailActivity.class, detail).setup();
		WinningDetailActivity d = c.get();
		assertTrue(ServerRule.waitFor(() -> "尚未确认收货信息".equals(label(d, R.id.tv_address))));
		d.findViewById(R.id.tv_choose_address).performClick();
		ChooseAddressActivity choose = open(d, ChooseAddressActivity.class);
		// The address screen receives the win id "1".
		assertEquals("1", choose.getIntent().getStringExtra("ID"));
		ListView addresses = (ListView) choose.findViewById(R.id.listview);
		assertTrue(ServerRule.waitFor(() -> addresses.getAdapter().getCount() == 2));
		addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 0);
		MyDialog ask = shownMyDialog();
		assertEquals("确定选择该收货信息？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
		// Win 1 has no site id until the confirm dialog is accepted; it then stores "2", the
		// second address.
		assertEquals("", Db.str(Db.byId("wins", "1"), "siteid"));
		ask.findViewById(R.id.tv_true).performClick();
		assertTrue(ServerRule.waitFor(choose::isFinishing));
		assertEquals("2", Db.str(Db.byId("wins", "1"), "siteid"));
		// After pause and resume the details screen shows the chosen address and hides the choose
		// button.
		c.pause().resume();
		assertTrue(ServerRule.waitFor(() -> label(d, R.id.tv_address).contains("李四")));
		assertEquals(View.GONE, d.findViewById(R.id.tv_choose_address).getVisibility());
	}

	@Test
	public void cardPrizeShowsCardNumbersAndOpensRecharge() {
		Activity list = fromMeTab("1", R.id.layout_winning_record, WinningRecordActivity.class);
		ListView lv = wins(list, 2);
		lv.performItemClick(row(lv, 1), 2, 0);
		WinningDetailActivity d = open(list, WinningDetailActivity.class);
		ListView cards = (ListView) d.findViewById(R.id.listview);
		assertTrue(ServerRule.waitFor(() -> cards.getAdapter().getCount() == 2));
		// Card prizes hide the address block and list one row per card.
		assertEquals(View.GONE, d.findViewById(R.id.ll_address).getVisibility());
		View card = cards.getAdapter().getView(0, null, cards);
		assertEquals("DK5000000101", text(card, R.id.tv_account));
		assertEquals("8823-4471-9906", text(card, R.id.tv_pass));
		// The recharge button opens the in-app browser with the mobile recharge page.
		card.findViewById(R.id.tv_rechargephonemoney).performClick();
		assertEquals("http://www.shop.example/recharge/mobile.html",
				started(d, InnerWebActivity.class).getStringExtra("KEY_URL"));
	}

	@Test
	public void wishListLoadsMorePagesBelowTheFirst() {
		Activity a = fromMeTab("1", R.id.layout_wish_list, WishListActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == 10));
		// the footer's "加载更多" line asks for page 2
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		java.util.ArrayList<View> more = new java.util.ArrayList<>();
		footer.findViewsWithText(more, "加载更多", View.FIND_VIEWS_WITH_TEXT);
		more.get(0).performClick();
		// Page 2 appends below page 1, so row 0 stays the same and row 11 is the last item of page
		// 2.
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == 12));
		assertEquals("空气炸锅", text(row(lv, 0), R.id.tv_title));
		assertEquals("游戏手柄", text(row(lv, 11), R.id.tv_title));
	}

	@Test
	public void winsAndWishesWithoutCountStillShow() {
		// The count is removed from the wins reply and the wish reply, and isget from the second
		// win. The lists must still fill without them.
		alter("home/orderlist", (q, b) -> {
			b.getAsJsonObject("data").remove("count");
			b.getAsJsonObject("data").getAsJsonArray("list").get(1).getAsJsonObject().remove("isget");
		});
		alter("home/wish", (q, b) -> b.remove("count"));
		ServerRule.login("1");
		ActivityController<WinningRecordActivity> c = Robolectric.buildActivity(WinningRecordActivity.class).setup();
		ListView lv = wins(c.get(), 2);
		// a new win shows at the top when the screen comes back
		addWins(1);
		c.pause().resume();
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == 3));
		assertTrue(ServerRule.waitFor(() -> lv.getChildCount() > 1 && "20000001".equals(text(lv.getChildAt(1), R.id.tv_lucky_num))));
		// a row with no sign status, bound on a view that showed one, offers the numbers again
		View signed = row(lv, 0);
		assertEquals(View.GONE, signed.findViewById(R.id.layout_lookNum).getVisibility());
		View unsigned = rows(lv).getView(1, signed, lv);
		assertEquals(View.VISIBLE, unsigned.findViewById(R.id.layout_lookNum).getVisibility());
		assertEquals(View.GONE, unsigned.findViewById(R.id.layout_sign).getVisibility());

		Activity w = fromMeTab("1", R.id.layout_wish_list, WishListActivity.class);
		ListView wl = (ListView) w.findViewById(R.id.xlistview);
		// wl.getCount() counts the whole list, which is two more than the 10 and 12 data rows
		// checked in the earlier test.
		assertTrue(ServerRule.waitFor(() -> wl.getCount() == 12));
		loadMore(wl);
		assertTrue(ServerRule.waitFor(() -> wl.getCount() == 14));
		assertEquals("游戏手柄", text(row(wl, 11), R.id.tv_title));
	}

	@Test
	public void winsLoadMoreAfterAFailedOneAsksForTheSamePage() throws Exception {
		// eleven wins: ten on page 1, the oldest (the game card) on page 2
		addWins(9);
		Activity a = fromMeTab("1", R.id.layout_winning_record, WinningRecordActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == 10));
		// With the server stopped, the load fails and the footer returns to "加载更多".
		StubServer.stop();
		TextView more = loadMore(lv);
		assertTrue(ServerRule.waitFor(() -> "加载更多".equals(more.getText().toString())));
		// After the restart the wins are added again and user 1 logs in again. The retry then
		// brings exactly the 11th row, so the failed request did not move the page on.
		StubServer.start();
		addWins(9);
		ServerRule.login("1");
		loadMore(lv);
		assertTrue(ServerRule.waitFor(() -> rows(lv).getCount() == 11));
		// Row 10 is the data's own game card, the oldest win, and row 9 is the earphones.
		assertEquals("10000021", text(row(lv, 10), R.id.tv_lucky_num));
		assertEquals("无线蓝牙耳机", text(row(lv, 9), R.id.tv_title));
	}

	/** n more card wins for user 1, each newer than the data's own. */
	private static void addWins(int n) {
		for (int i = 0; i < n; i++) {
			// Each copy of win 3 gets a new id and a time above the data's, so copies sort first.
			// The time and lucky number rise by one per copy, e.g. 20000001, then 20000002.
			JsonObject w = Db.byId("wins", "3").deepCopy();
			w.addProperty("id", String.valueOf(10 + i));
			w.addProperty("time", String.valueOf(1765900000 + i));
			w.addProperty("huode", String.valueOf(20000001 + i));
			Db.add("wins", w);
		}
	}

	/** Taps the list's "加载更多" line and returns it. */
	private static TextView loadMore(ListView lv) {
		// The footer is the adapter's last position. more.get(0) throws if no view shows the text.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		java.util.ArrayList<View> more = new java.util.ArrayList<>();
		footer.findViewsWithText(more, "加载更多", View.FIND_VIEWS_WITH_TEXT);
		more.get(0).performClick();
		return (TextView) more.get(0);
	}

	@Test
	public void bindingQqThenUnbindingAsksFirst() {
		Activity a = fromMeTab("1", R.id.layout_binding, BindingActivity.class);
		// The phone is bound and QQ is not; tapping QQ binds it and stores "1" in the user's qq
		// field.
		assertTrue(ServerRule.waitFor(() -> "已绑定".equals(label(a, R.id.bind_iphone))));
		assertEquals("未绑定", label(a, R.id.bind_qq));
		a.findViewById(R.id.layout_qq).performClick();
		assertTrue(ServerRule.waitFor(() -> "已绑定".equals(label(a, R.id.bind_qq))));
		assertEquals("1", Db.str(Db.user("1"), "qq"));

		// A second tap asks before unbinding: qq stays "1" until the dialog is confirmed, and then
		// becomes "0".
		a.findViewById(R.id.layout_qq).performClick();
		assertTrue(ServerRule.waitFor(() -> shownMyDialog() != null));
		MyDialog ask = shownMyDialog();
		assertEquals("确定要解除绑定吗？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
		assertEquals("1", Db.str(Db.user("1"), "qq"));
		ask.findViewById(R.id.tv_true).performClick();
		assertTrue(ServerRule.waitFor(() -> "未绑定".equals(label(a, R.id.bind_qq))));
		assertEquals("0", Db.str(Db.user("1"), "qq"));
	}

	@Test
	public void unbindingTheOnlyWayLeftToLogInIsRefused() {
		Activity a = fromMeTab("3", R.id.layout_binding, BindingActivity.class);
		assertTrue(ServerRule.waitFor(() -> "已绑定".equals(label(a, R.id.bind_wx))));
		// With the mobile number cleared, WeChat is user 3's only login, so the tap is refused
		// with a toast and no dialog, and wx stays "1".
		Db.user("3").addProperty("mobile", "");
		a.findViewById(R.id.layout_wx).performClick();
		assertTrue(ServerRule.waitFor(() -> "这是您唯一的登录方式，不能解除绑定".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shownMyDialog());
		assertEquals("1", Db.str(Db.user("3"), "wx"));
	}
}
