/*
 * Takes a cart entry through OrderActivity's settlement screen, then checks both the screen and
 * the server's Db afterwards. The cases are balance payment with the codes on OrderResultActivity,
 * red packet and 代付金 changing what is left to pay, switching back to the balance, a refused low
 * balance, and Alipay and WeChat ending unpaid. checkout logs in, stores one cart entry, starts
 * OrderActivity from the cart tab's intent and waits until the sum shows. ServerRule starts each
 * test with fresh server data, so each Db value asserted here is the starting data changed by this
 * test alone.
 */
package com.ixvitix.bzbw.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.activity.order.OrderResultActivity;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Db;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** uid checks out one cart entry from the cart tab; the settlement screen once it has loaded. */
	private static ActivityController<OrderActivity> checkout(String uid, String shopid, String num, boolean payMethods) {
		ServerRule.login(uid);
		SharedPreferencesUtil.writeCar(RuntimeEnvironment.getApplication(), shopid, num, "1");
		MainActivity main = CartTest.cartTab(1);
		main.findViewById(R.id.list_submit).performClick();
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		OrderActivity o = c.get();
		// the pay methods first, then (500 ms on) the sum
		ServerRule.waitFor(() -> !payMethods || o.findViewById(R.id.order_aliPay).getVisibility() == View.VISIBLE);
		// Runs the tasks posted up to 500 ms ahead on the main looper without sleeping in real
		// time, so the delayed step starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A sum that is still empty when waitFor gives up fails the test here.
		assertTrue(ServerRule.waitFor(() -> text(o, R.id.order_SumMoney).length() > 0));
		return c;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject shop(String id) {
		return Db.byId("shops", id);
	}

	@Test
	public void balancePaysAndTheResultShowsTheCodes() {
		OrderActivity o = checkout("2", "6", "7", true).get(); // the last 7 of period 6
		assertEquals("7抢宝币", text(o, R.id.order_SumMoney));
		// layout_other stays GONE because the balance covers all 7.
		assertEquals(View.GONE, o.findViewById(R.id.layout_other).getVisibility());
		o.findViewById(R.id.order_submit).performClick();
		assertTrue(ServerRule.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null));
		Intent next = shadowOf(o).getNextStartedActivity();
		assertEquals(OrderResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("ORDER_STATUS", 0));
		assertEquals("100", next.getStringExtra("ORDER_MONEYID"));
		// ORDER_STATUS 1 goes with the paid order. The balance falls by 7, from 20 to 13, and the
		// sold-out shop 6 moves to type 倒计时.
		assertEquals("13", Db.str(Db.user("2"), "money"));
		assertEquals("倒计时", Db.str(shop("6"), "type"));

		OrderResultActivity r = Robolectric.buildActivity(OrderResultActivity.class, next).setup().get();
		LinearLayout rows = (LinearLayout) r.findViewById(R.id.order_result_list);
		assertTrue(ServerRule.waitFor(() -> rows.getChildCount() == 1));
		assertEquals("(第2期)无线蓝牙耳机  7人次", text(r, R.id.order_result_title));
		// There are seven codes, one for each of the seven shares bought.
		assertEquals("夺宝号码：10000004 10000005 10000006 10000007 10000008 10000009 10000010",
				text(r, R.id.order_result_codes));
		// The paid entry has been taken out of the cart.
		assertEquals(0, SharedPreferencesUtil.readCar(r).size());
	}

	@Test
	public void redPacketAndBalanceRecomputeWhatIsLeftToPay() {
		// user 1: balance 100, 代付金 5+3, one usable red packet of 3
		OrderActivity o = checkout("1", "11", "20", true).get();
		assertEquals(1, ((LinearLayout) o.findViewById(R.id.layout_redbag_list)).getChildCount());
		o.findViewById(R.id.layout_haveRedbag).performClick();
		// Opening the red packet list and picking its one entry takes 3 off the 20.
		o.findViewById(R.id.layout_choose_redbag).performClick();
		assertEquals("3抢宝币", text(o, R.id.order_redBag_money));
		assertEquals(View.GONE, o.findViewById(R.id.layout_other).getVisibility());
		o.findViewById(R.id.order_other_open).performClick(); // no balance: 20 - 3 - 8
		assertEquals(View.VISIBLE, o.findViewById(R.id.layout_other).getVisibility());
		assertEquals("￥9", text(o, R.id.order_otherMoney));
		// A second tap turns the balance back on, and it covers the 9, so layout_other hides
		// again.
		o.findViewById(R.id.order_other_open).performClick();
		assertEquals(View.GONE, o.findViewById(R.id.layout_other).getVisibility());

		o.findViewById(R.id.order_submit).performClick();
		assertTrue(ServerRule.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null));
		// The balance pays the 9 left after the red packet and the 代付金: 100 - 9 = 91. The red
		// packet is marked used, and none of user 1's 代付金 entries is left both unused and not out.
		assertEquals("91", Db.str(Db.user("1"), "money"));
		assertEquals("1", Db.str(Db.find("hongbao", "type_id", "1"), "is_use"));
		for (JsonObject s : Db.where("subpay", "uid", "1"))
			assertFalse(Db.str(s, "is_use").equals("0") && Db.str(s, "is_out").equals("0"));
		// All 20 shares of shop 11 are now counted as taken.
		assertEquals("20", Db.str(shop("11"), "canyurenshu"));
	}

	@Test
	public void droppingDaifujinThatCoveredAllLeavesAllToPay() {
		OrderActivity o = checkout("1", "10", "5", true).get(); // 代付金 8 covers 5, balance unused
		assertEquals(View.GONE, o.findViewById(R.id.layout_other).getVisibility());
		// With 代付金 off nothing covers the 5, so all of it shows in order_otherMoney.
		o.findViewById(R.id.order_daifujin_open).performClick();
		assertEquals("￥5", text(o, R.id.order_otherMoney));
		assertEquals(View.VISIBLE, o.findViewById(R.id.layout_other).getVisibility());
	}

	@Test
	public void balanceChosenAfterAlipayPaysWithTheBalance() {
		OrderActivity o = checkout("2", "10", "5", true).get(); // balance 20 covers 5
		o.findViewById(R.id.order_other_open).performClick(); // balance off: Alipay is chosen for 5
		// Choosing order_YuEPay after Alipay makes the balance pay the 5: 20 - 5 = 15.
		o.findViewById(R.id.order_YuEPay).performClick();
		o.findViewById(R.id.order_submit).performClick();
		assertTrue(ServerRule.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null));
		assertEquals(OrderResultActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
		assertEquals("15", Db.str(Db.user("2"), "money"));
	}

	@Test
	public void tooLittleBalanceIsRefused() {
		// The balance is cut to 3 and paylist is emptied, so checkout is told not to wait for pay
		// methods.
		Db.user("2").addProperty("money", "3");
		while (Db.list("paylist").size() > 0)
			Db.list("paylist").remove(0);
		OrderActivity o = checkout("2", "10", "5", false).get();
		// 5 - 3 leaves ￥2 to pay by other means.
		assertEquals("￥2", text(o, R.id.order_otherMoney));
		o.findViewById(R.id.order_submit).performClick();
		// The server refuses the payment, and OrderActivity finishes with the toast. Neither the
		// balance nor the shop's count changes.
		assertTrue(ServerRule.waitFor(o::isFinishing));
		assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertEquals("3", Db.str(Db.user("2"), "money"));
		assertEquals("0", Db.str(shop("10"), "canyurenshu"));
	}

	@Test
	public void alipayEndsUnpaid() {
		OrderActivity o = checkout("3", "10", "5", true).get(); // no balance: all by Alipay
		o.findViewById(R.id.order_submit).performClick();
		// Alipay answers unpaid here. No result screen is started, the order stays at status 0,
		// and no share is counted.
		assertTrue(ServerRule.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(o).getNextStartedActivity());
		assertEquals("0", Db.str(Db.all("orders").get(0), "status"));
		assertEquals("0", Db.str(shop("10"), "canyurenshu"));
	}

	@Test
	public void wechatEndsUnpaid() {
		ActivityController<OrderActivity> c = checkout("3", "10", "5", true);
		OrderActivity o = c.get();
		o.findViewById(R.id.order_weixinPay).performClick();
		o.findViewById(R.id.order_submit).performClick();
		assertTrue(ServerRule.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null));
		Intent wx = shadowOf(o).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
		// WXPayEntryActivity keeps the error code and finishes. Pausing and resuming OrderActivity
		// is what makes it read that code, as happens when the WeChat screen closes.
		Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
		c.pause().resume();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(o).getNextStartedActivity());
		assertEquals("0", Db.str(shop("10"), "canyurenshu"));
	}
}
