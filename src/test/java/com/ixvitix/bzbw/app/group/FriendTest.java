/*
 * Tests the 好友抢宝 and 代付金 screens against the server. FriendActivity makes one radio tab and one
 * page per category, shows goods or the empty text, and starts a share. FriendHaveActivity lists
 * the user's shares page by page and joins one, and FriendADetailActivity shows a goods item and
 * starts a share from it. GroupMoneyActivity lists usable and used 代付金 and, when the extra asks
 * for it, shows a new red packet. The list, row, text, more and next helpers are GroupTest's.
 */
package com.ixvitix.bzbw.app.group;

import static com.ixvitix.bzbw.app.group.GroupTest.list;
import static com.ixvitix.bzbw.app.group.GroupTest.more;
import static com.ixvitix.bzbw.app.group.GroupTest.next;
import static com.ixvitix.bzbw.app.group.GroupTest.row;
import static com.ixvitix.bzbw.app.group.GroupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.group.FriendADetailActivity;
import com.ixvitix.bzbw.app.activity.group.FriendActivity;
import com.ixvitix.bzbw.app.activity.group.FriendHaveActivity;
import com.ixvitix.bzbw.app.activity.group.GroupMoneyActivity;
import com.ixvitix.bzbw.app.activity.room.RoomBeanDetailActivity;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.dialog.NewRedPacketDialog;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import stub.server.Db;
import stub.server.StubServer;

/** 好友抢宝 as the home menu opens it, and the user's 代付金. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static FriendActivity friends() {
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		RadioGroup tabs = a.findViewById(R.id.rgroup);
		// Waiting for five tabs covers the category request, which adds the radio buttons after
		// the screen is set up.
		assertTrue(ServerRule.waitFor(() -> tabs.getChildCount() == 5));
		return a;
	}

	/** The view of page i (a category). */
	private static View page(FriendActivity a, int i) {
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
		// Waits until the fragment that getItem returns for page i has a view; the view is null
		// before the pager creates that page.
		assertTrue(ServerRule.waitFor(() -> pages.getItem(i).getView() != null));
		return pages.getItem(i).getView();
	}

	private static void tab(FriendActivity a, int i) {
		((RadioGroup) a.findViewById(R.id.rgroup)).getChildAt(i).performClick();
		// Advancing the looper by 10 ms runs what the tab click posts, without the full idle the
		// other helpers use.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	@Test
	public void oneTabPerCategoryAndTheEmptyText() {
		FriendActivity a = friends();
		assertEquals("十元专区", ((RadioButton) ((RadioGroup) a.findViewById(R.id.rgroup)).getChildAt(0)).getText());
		ListView ten = list(page(a, 0), 1);
		assertEquals("话费充值卡 100元", text(row(ten, 0), R.id.tv_title));
		tab(a, 0);
		// Tapping a tab, whether it is already shown (tab 0) or a new one (tab 4), must leave the
		// latest dialog not showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tab(a, 4);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View card = page(a, 4);
		assertTrue(ServerRule.waitFor(() -> card.findViewById(R.id.contanierEmpty).getVisibility() == View.VISIBLE));
		assertEquals("还没有商品哦", text(card, R.id.view_empty_txt_1));
		row(ten, 0).findViewById(R.id.tv_send).performClick();
		// Logged out, tv_send opens LoginActivity instead of the share dialog.
		next(a, LoginActivity.class);
		// a tab tapped again after a swipe away brings its page back
		ViewPager pages = a.findViewById(R.id.viewpager);
		tab(a, 1);
		// setCurrentItem(2) moves the pager by code, as a swipe would, before tab 1 is tapped a
		// second time.
		pages.setCurrentItem(2);
		tab(a, 1);
		assertEquals(1, pages.getCurrentItem());
	}

	@Test
	public void pagesComeBackWhenTheScreenIsMadeAgain() {
		ActivityController<FriendActivity> c = Robolectric.buildActivity(FriendActivity.class).setup();
		RadioGroup tabs = c.get().findViewById(R.id.rgroup);
		assertTrue(ServerRule.waitFor(() -> tabs.getChildCount() == 5));
		// recreate() destroys and rebuilds the screen. FragmentPagerAdapter gives its fragments
		// the tag "android:switcher:" plus the pager id and position, so page 0 is found again by
		// that tag and must show its rows once more.
		c.recreate();
		FriendActivity a = c.get();
		assertTrue(ServerRule.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") != null));
		View ten = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
		assertEquals("话费充值卡 100元", text(row(list(ten, 1), 0), R.id.tv_title));
	}

	@Test
	public void aShareStartsAndIsJoinedFromMyShares() {
		ServerRule.login("1");
		FriendActivity a = friends();
		a.findViewById(R.id.Nav_home).performClick();
		ActivityController<FriendHaveActivity> c = Robolectric.buildActivity(FriendHaveActivity.class, next(a, FriendHaveActivity.class)).setup();
		FriendHaveActivity mine = c.get();
		// User 1 has started no share yet, so FriendHaveActivity, opened from Nav_home, shows the
		// empty text.
		assertTrue(ServerRule.waitFor(() -> mine.findViewById(R.id.contanierEmpty).getVisibility() == View.VISIBLE));
		assertEquals("还没有发起商品哦", text(mine.getWindow().getDecorView(), R.id.view_empty_txt_1));

		row(list(page(a, 0), 1), 0).findViewById(R.id.tv_send).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText least = d.findViewById(R.id.edit_code);
		least.setText("0");
		d.findViewById(R.id.dialog_btn_sure).performClick();
		// 0 as the least count is refused with a toast, and the dialog stays open for the next
		// try.
		assertEquals("最低参与人次不能为0", ShadowToast.getTextOfLatestToast());
		least.setText("5");
		d.findViewById(R.id.dialog_btn_sure).performClick();
		Intent detail = next(a, RoomBeanDetailActivity.class);
		String shopid = detail.getStringExtra("SHOP_ID");
		assertEquals("5", detail.getStringExtra("MINNUM"));
		// The new share is a shop whose fuid is the user, and MINNUM carries the least count that
		// was typed.
		assertEquals("1", Db.str(Db.byId("shops", shopid), "fuid"));
		// the share's picture opens the graphic details of its goods
		RoomBeanDetailActivity goods = Robolectric.buildActivity(RoomBeanDetailActivity.class, detail).setup().get();
		ListView rows = goods.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> text(row(rows, 1), R.id.shop_det_title).contains("话费充值卡")));
		// Row 0 of the detail list is the picture ViewPager. instantiateItem builds the first
		// picture's view so that it can be clicked.
		ViewPager roll = (ViewPager) row(rows, 0);
		((View) roll.getAdapter().instantiateItem(roll, 0)).performClick();
		assertEquals("http://www.shop.example/pages/friend_goods105.html", next(goods, InnerWebActivity.class).getStringExtra("KEY_URL"));

		// After pause and resume the list holds the share just started, so the screen loads its
		// list again on resume.
		c.pause().resume();
		View share = row(list(mine, 1), 0);
		assertEquals("立即参与", text(share, R.id.tv_care));
		share.findViewById(R.id.tv_care).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		EditText n = buy.findViewById(R.id.edit_code);
		n.setText("3");
		buy.findViewById(R.id.dialog_shopping).performClick();
		// 3 is below the share's least count of 5 and is refused.
		assertEquals("购买数量不能小于5", ShadowToast.getTextOfLatestToast());
		n.setText("200");
		buy.findViewById(R.id.dialog_shopping).performClick();
		Intent order = next(mine, OrderActivity.class);
		// The 200 typed goes to OrderActivity as a count of 100, and isFriend is "1".
		assertEquals("[{\"shopid\":\"" + shopid + "\",\"number\":\"100\"}]", order.getStringExtra("ORDER_INFO"));
		assertEquals("1", order.getStringExtra("isFriend"));
	}

	@Test
	public void detailShowsTheGoodsItsPagesAndStartsAShare() {
		ServerRule.login("2");
		FriendActivity a = friends();
		tab(a, 1);
		ListView phones = list(page(a, 1), 2);
		phones.performItemClick(row(phones, 0), 1, 0);
		FriendADetailActivity d = Robolectric.buildActivity(FriendADetailActivity.class, next(a, FriendADetailActivity.class)).setup().get();
		View screen = d.getWindow().getDecorView();
		// 发起次数：3次 is the goods' share count before this test starts one; after the share the Db
		// holds 4.
		assertTrue(ServerRule.waitFor(() -> "发起次数：3次".equals(text(screen, R.id.tv_num))));
		d.findViewById(R.id.ll_rule).performClick();
		assertEquals("好友抢宝规则", next(d, InnerWebActivity.class).getStringExtra("KEY_TITLE"));
		d.findViewById(R.id.rl_img).performClick();
		assertEquals("http://www.shop.example/pages/friend_goods101.html", next(d, InnerWebActivity.class).getStringExtra("KEY_URL"));
		d.findViewById(R.id.tv_go).performClick();
		Dialog code = ShadowDialog.getLatestDialog();
		code.findViewById(R.id.tv_up).performClick();
		code.findViewById(R.id.dialog_btn_sure).performClick();
		// With one tap on tv_up, the share is started with a MINNUM of 2.
		assertEquals("2", next(d, RoomBeanDetailActivity.class).getStringExtra("MINNUM"));
		assertEquals("4", Db.str(Db.byId("friend_goods", "101"), "share_num"));
	}

	@Test
	public void mySharesAskAgainForAPageThatFailed() throws Exception {
		// 12 shares started by user 1: a second page
		Runnable mine = () -> {
			ServerRule.login("1");
			for (int k = 3; k <= 14; k++)
				Db.byId("shops", String.valueOf(k)).addProperty("fuid", "1");
		};
		mine.run();
		FriendHaveActivity a = Robolectric.buildActivity(FriendHaveActivity.class).setup().get();
		// The first page brings 10 of the 12 shares.
		ListView lv = list(a, 10);
		// With the server stopped, the request for page two fails. Starting the server again
		// resets its data, so the shares are set up once more, and the second more() must bring
		// the last two rows, 12 in all.
		StubServer.stop();
		more(lv);
		StubServer.start();
		mine.run();
		more(lv);
		list(a, 12);
	}

	private static View moneyPage(GroupMoneyActivity a, int i) {
		ViewPager pages = a.findViewById(R.id.viewpager);
		// Both pages must exist before one is taken by index; these are the pager's child views,
		// not fragments.
		assertTrue(ServerRule.waitFor(() -> pages.getChildCount() == 2));
		return pages.getChildAt(i);
	}

	@Test
	public void creditListsUsableAndUsedOrTheEmptyText() {
		ServerRule.login("1");
		Intent i = new Intent().putExtra("Alert_Dialog", "0");
		GroupMoneyActivity a = Robolectric.buildActivity(GroupMoneyActivity.class, i).setup().get();
		// User 1 has a usable 代付金 of 3 on page 0 and a used one on page 1, marked by
		// img_time_over.
		assertEquals("3抢宝币", text(row(list(moneyPage(a, 0), 2), 0), R.id.tv_money));
		View used = row(list(moneyPage(a, 1), 2), 0);
		assertEquals(View.VISIBLE, used.findViewById(R.id.img_time_over).getVisibility());
		ServerRule.login("2");
		GroupMoneyActivity b = Robolectric.buildActivity(GroupMoneyActivity.class).setup().get();	// no Alert_Dialog
		View usable = moneyPage(b, 0);
		// User 2 has no usable 代付金, so page 0 shows the empty text.
		assertTrue(ServerRule.waitFor(() -> usable.findViewById(R.id.contanierEmpty).getVisibility() == View.VISIBLE));
		assertEquals("还没有可使用的红包哦", text(usable, R.id.view_empty_txt_1));
	}

	@Test
	public void usableCreditComesByPage() {
		ServerRule.login("1");
		for (int k = 0; k < 9; k++) { // 11 usable in all
			JsonObject m = Db.byId("subpay", "1").deepCopy();
			// deepCopy leaves stored entry 1 unchanged, and removing id keeps the copies from
			// carrying entry 1's id.
			m.remove("id");
			Db.add("subpay", m);
		}
		GroupMoneyActivity a = Robolectric.buildActivity(GroupMoneyActivity.class).setup().get();
		// The first page holds 10 rows, so one more() must bring the eleventh.
		more(list(moneyPage(a, 0), 10));
		list(moneyPage(a, 0), 11);
	}

	@Test
	public void aNewRedPacketIsClaimedAndLeadsToShopping() {
		ServerRule.login("2");
		Intent i = new Intent().putExtra("Alert_Dialog", "1");
		GroupMoneyActivity a = Robolectric.buildActivity(GroupMoneyActivity.class, i).setup().get();
		// Waits until user 2's one subpay entry exists on the server before looking for the
		// dialog.
		assertTrue(ServerRule.waitFor(() -> Db.where("subpay", "uid", "2").size() == 1));
		NewRedPacketDialog d = null;
		// Several dialogs may have been shown, so the NewRedPacketDialog is picked out by type,
		// and the last one found is kept.
		for (Dialog x : ShadowDialog.getShownDialogs())
			if (x instanceof NewRedPacketDialog)
				d = (NewRedPacketDialog) x;
		assertTrue(d.isShowing());
		d.findViewById(R.id.tv_quduobao).performClick();
		// tv_quduobao opens MainActivity with KEY_ACTION 0, the tab that MainActivityTest shows to
		// be HomeFragment.
		assertEquals(0, next(a, MainActivity.class).getIntExtra("KEY_ACTION", -1));
	}
}
