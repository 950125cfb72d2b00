/*
 * Robolectric tests of the period details screen, with purchases and records changed through the
 * stub Db before the screen opens. open builds the activity and stores it in act, and every other
 * helper reads that field. row, text and click reach rows of the adapter wrapped inside the
 * HeaderViewListAdapter, while next takes one started intent from the queue. The tests cover an
 * in-progress period, a countdown that reloads, a revealed period and its links, cart amounts for
 * each limit type, and team mode through to payment.
 */
package com.ixvitix.bzbw.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.dialog.GridViewDialog;
import com.ixvitix.bzbw.app.dialog.RuleDialog;
import com.ixvitix.bzbw.app.dialog.WinningDialog;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stub.server.Db;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {
	@Rule
	public ServerRule server = new ServerRule();
	/**
	 * Each open call replaces this field, so the helpers always address the screen opened most
	 * recently.
	 */
	private Activity act;

	/** Opens a period's details as the home list does (SHOP_ID), plus extra pairs; waits for the header. */
	private void open(String id, String... extras) {
		// Extras are read in key/value pairs, so an odd count throws an
		// ArrayIndexOutOfBoundsException on the last key.
		Intent it = new Intent().putExtra("SHOP_ID", id);
		for (int i = 0; i < extras.length; i += 2)
			it.putExtra(extras[i], extras[i + 1]);
		act = Robolectric.buildActivity(ShopDetailsActivity.class, it).setup().get();
		// The title contains "期)", as in "(第1期)…", only once the header is bound from the reply.
		assertTrue(ServerRule.waitFor(() -> text(R.id.shop_det_title).contains("期)")));
	}

	/** Row i of the details list: 0 pictures, 1 header, 2 participants. */
	private View row(int i) {
		ListView lv = act.findViewById(R.id.xlistview);
		// A new view is built on each call, with no recycled view passed in, so reads reflect the
		// adapter's current data.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}

	private String text(int id) {
		return ((TextView) row(1).findViewById(id)).getText().toString();
	}

	private void click(int id) {
		row(1).findViewById(id).performClick();
	}

	private ListAdapter people() {
		return ((ListView) row(2).findViewById(R.id.xlistview)).getAdapter();
	}

	private Intent next() {
		return shadowOf(act).getNextStartedActivity();
	}

	private Intent nextAfterReply() {
		// The one-element array lets the lambda keep the intent it polled, because a captured
		// local must be effectively final.
		Intent[] it = new Intent[1];
		assertTrue(ServerRule.waitFor(() -> (it[0] = next()) != null));
		return it[0];
	}

	private static void assertOpens(Intent it, String cls, String key, String value) {
		// The regex strips everything up to the last dot, so ".activity.user.LoginActivity"
		// becomes "LoginActivity" and only the simple class name is compared.
		assertEquals(cls, it.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		if (key != null)
			assertEquals(value, it.getStringExtra(key));
	}

	@Test
	public void inProgressShowsMyNumbersAndPagesParticipants() {
		// Eleven one-unit buys by user 3 and one two-unit buy by user 1 give 12 participant
		// records. The first page shows 10, and the page after it brings the other 2.
		for (int i = 0; i < 11; i++)
			Db.buy("3", "4", 1);
		Db.buy("1", "4", 2);
		ServerRule.login("1");
		open("4");
		assertEquals("(第1期)笔记本电脑 14英寸", text(R.id.shop_det_title));
		assertEquals("37", text(R.id.shop_det_lackNum));
		// User 1 bought last, so the two numbers come straight after those of the eleven earlier
		// units.
		assertEquals("抢宝号码：10000012,10000013", text(R.id.tv_myDuobaoNum));
		assertEquals(View.VISIBLE, act.findViewById(R.id.layout_countYse).getVisibility());

		ListView lv = act.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> people().getCount() == 10));
		// The footer is the outer list's last position. Its first child is the load-more control,
		// which hides once all 12 records are loaded.
		View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		((ViewGroup) footer).getChildAt(0).performClick();
		assertTrue(ServerRule.waitFor(() -> people().getCount() == 12));
		assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());

		// Participant row 0 belongs to user 1, the latest buyer.
		people().getView(0, null, lv).performClick();
		assertOpens(next(), "UserCenterActivity", "USER_ID", "1");

		click(R.id.layout_my_moreNumber);
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GridViewDialog));
		assertEquals("本期参与了2人次：", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.now_add_num)).getText().toString());
	}

	@Test
	public void countdownReloadsThenTellsTheWinner() throws Exception {
		// The reveal time is stored in Unix seconds, six seconds ahead, so the screen opens in the
		// counting-down state.
		long due = System.currentTimeMillis() / 1000 + 6;
		Db.byId("shops", "2").addProperty("jiexiao_time", String.valueOf(due));
		ServerRule.login("1");
		open("2");
		assertEquals("揭晓中", text(R.id.shop_det_count));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_count).getVisibility());
		// idleFor only advances the looper's clock, so the real clock must also pass the due time,
		// plus 100 ms, before the reload can find a winner.
		Thread.sleep(Math.max(0, due * 1000 + 100 - System.currentTimeMillis()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WinningDialog));
		assertEquals("测试用户", text(R.id.shop_det_prize_name));
		assertEquals("10000001", text(R.id.shop_det_countNum));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.shop_det_bask).getVisibility());

		// The next-period bar opens period 3 and finishes the current screen.
		act.findViewById(R.id.layout_countNo).performClick();
		assertOpens(next(), "ShopDetailsActivity", "SHOP_ID", "3");
		assertTrue(act.isFinishing());
	}

	@Test
	public void revealedPeriodAndItsLinks() {
		open("1");
		assertEquals("幸运星", text(R.id.shop_det_prize_name));
		assertEquals("10000007", text(R.id.shop_det_countNum));
		assertEquals("幸运一团", text(R.id.shop_det_prize_teamName));
		assertEquals(View.VISIBLE, act.findViewById(R.id.layout_countNo).getVisibility());

		// No one is logged in in this test, so the login row opens LoginActivity.
		click(R.id.layout_login_No);
		assertOpens(next(), "LoginActivity", null, null);
		click(R.id.layout_before);
		assertOpens(next(), "BeforeActivity", "SHOP_SID", "1");
		click(R.id.layout_bask);
		assertOpens(next(), "BaskListActivity", "SHOP_SID", "1");
		click(R.id.shop_det_countDet);
		assertOpens(next(), "CountActivity", "SHOP_ID", "1");
		click(R.id.layout_teamgo);
		Intent team = next();
		assertOpens(team, "TeamGoActivity", "SHOP_QISHU", "1");
		assertEquals("1", team.getStringExtra("SHOP_SID"));
		click(R.id.top_rule);
		assertOpens(next(), "InnerWebActivity", "KEY_TITLE", "上榜规则");
		click(R.id.layout_top1);
		assertOpens(next(), "UserCenterActivity", "USER_ID", "2");
		click(R.id.layout_baskPrize);
		assertOpens(next(), "UserCenterActivity", "USER_ID", "2");

		// a tap on the ad roller opens the graphic details
		ViewPager roll = (ViewPager) row(0);
		assertEquals(1, roll.getAdapter().getCount());
		((View) roll.getAdapter().instantiateItem(roll, 0)).performClick();
		// The tap starts an activity only after a server reply, so the helper polls for the intent
		// instead of reading it at once.
		Intent web = nextAfterReply();
		assertOpens(web, "InnerWebActivity", "KEY_TITLE", "图文详情");
		assertTrue(web.getStringExtra("KEY_URL").startsWith("http://"));

		// lastShown is static, so it is cleared before each share tap; the wait then sees only
		// that tap's share.
		OnekeyShare.lastShown = null;
		click(R.id.tv01);
		assertTrue(ServerRule.waitFor(() -> OnekeyShare.lastShown != null));
		assertEquals("智能手机 8GB+256GB", OnekeyShare.lastShown.getTitle());
		OnekeyShare.lastShown = null;
		act.findViewById(R.id.Nav_share).performClick();
		assertTrue(ServerRule.waitFor(() -> OnekeyShare.lastShown != null));
	}

	/** writeCar's amount and step per limit type: 1 the whole total, 2 the minimum (cart: the limit), 0 the minimum in units. */
	@Test
	public void cartAmountsFollowTheLimitType() {
		open("9");
		act.findViewById(R.id.shop_details_addList_btn).performClick();
		assertEquals("1", ((TextView) act.findViewById(R.id.shop_details_carNum)).getText().toString());
		open("8");
		act.findViewById(R.id.shop_details_addList_btn).performClick();
		// Product 8 enters the cart with amount 5 and step 1.
		assertEquals("8 5 1", entry(1));
		open("7");
		assertEquals(View.VISIBLE, act.findViewById(R.id.shop_mark).getVisibility()); // the 10-unit badge
		// The buy button adds product 7 and opens the main screen with action 3.
		act.findViewById(R.id.shop_details_yiyuanxunbao_btn).performClick();
		Intent cart = next();
		assertOpens(cart, "MainActivity", null, null);
		assertEquals(3, cart.getIntExtra(MainActivity.KEY_ACTION, -1));
		open("8");
		act.findViewById(R.id.shop_details_yiyuanxunbao_btn).performClick();

		// Adding product 8 a second time leaves three entries, one per id, and changes product 8's
		// amount from 5 to 1.
		assertEquals(3, SharedPreferencesUtil.readCar(act).size());
		assertEquals("9 30 30", entry(0));
		assertEquals("8 1 1", entry(1));
		assertEquals("7 10 10", entry(2));
	}

	/** Cart entry i as "id amount step". */
	private String entry(int i) {
		// Cart entries are indexed in the order they were added: 9, then 8, then 7.
		CarBean b = SharedPreferencesUtil.readCar(act).get(i);
		return b.getId() + " " + b.getNum() + " " + b.getState();
	}

	@Test
	public void teamModeFollowTeamNumbersAndTeamBuy() {
		ServerRule.login("1");
		// HOME_ID and HOME_TID open period 3 in team mode for team 1 of room 100001.
		open("3", "HOME_ID", "100001", "HOME_TID", "1");
		assertTrue(ServerRule.waitFor(() -> act.findViewById(R.id.layout_home_countYse).getVisibility() == View.VISIBLE));
		assertEquals("团剩余：7", text(R.id.tv_homeinfo_shengyu));
		// The share button is hidden in team mode.
		assertEquals(View.GONE, row(1).findViewById(R.id.tv01).getVisibility());

		click(R.id.tv_homeinfo_follow);
		assertTrue(ServerRule.waitFor(() -> "已关注".equals(text(R.id.tv_homeinfo_follow))));
		// Following the team turns the button to "已关注" and raises the fan count to 3.
		assertEquals("3", text(R.id.tv_homeinfo_fensinum));

		ListView teams = row(1).findViewById(R.id.tuandui_listView);
		assertTrue(ServerRule.waitFor(() -> teams.getAdapter().getCount() == 1));
		teams.getAdapter().getView(0, null, teams).findViewById(R.id.layout_teamBuy_more_number).performClick();
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GridViewDialog));
		assertEquals("本期参与了3人次：", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.now_add_num)).getText().toString());

		act.findViewById(R.id.tv_home_buy).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		assertEquals("请输入团队参与数量，剩余7人次", ((TextView) buy.findViewById(R.id.tv_title)).getText().toString());
		((EditText) buy.findViewById(R.id.edit_code)).setText("9");
		buy.findViewById(R.id.dialog_shopping).performClick();
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RuleDialog));
		RuleDialog rule = (RuleDialog) ShadowDialog.getLatestDialog();
		// Tapping join before the allow box is checked starts nothing.
		rule.tv_join.performClick();
		assertEquals(null, next());
		rule.findViewById(R.id.cb_allow).performClick();
		rule.tv_join.performClick();
		assertEquals("购买量超过商品剩余数量，系统已自动转换为剩余量", ShadowToast.getTextOfLatestToast());
		Intent order = next();
		// ORDER_INFO is a JSON list in which both shopid and number are strings.
		assertOpens(order, "OrderActivity", "ORDER_INFO", "[{\"shopid\":\"3\",\"number\":\"7\"}]");
		assertEquals("100001", order.getStringExtra("KEY_HOUSENUM"));
		assertEquals("1", order.getStringExtra("KEY_TID"));
		assertEquals("3", order.getStringExtra("SHOP_ID_ARRAY"));

		// paid with the balance, the 7 count for the team
		OrderActivity pay = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
		// The main looper idles for 500 ms so delayed work on the order screen runs before the
		// total is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(ServerRule.waitFor(() -> ((TextView) pay.findViewById(R.id.order_SumMoney)).length() > 0));
		pay.findViewById(R.id.order_submit).performClick();
		assertTrue(ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
		// After paying 7 for the team, reopening the period shows 0 left for the team.
		open("3", "HOME_ID", "100001", "HOME_TID", "1");
		assertTrue(ServerRule.waitFor(() -> "团剩余：0".equals(text(R.id.tv_homeinfo_shengyu))));
	}
}
