/*
 * Drives team creation, setting and resetting a team's password, and the friend-item detail screen
 * through Robolectric, reusing the static helpers of RoomTeamTest. go takes the next started
 * intent, checks its target and builds that activity from it, so chained calls follow the app from
 * screen to screen. Results are read from toasts, started intents and the server's Db records,
 * such as a team's pass field found through RoomRoutes.team. The detail-screen tests share the
 * field a, which start fills and info and buy use.
 */
package com.ixvitix.bzbw.app.room;

import static com.ixvitix.bzbw.app.room.RoomTeamTest.next;
import static com.ixvitix.bzbw.app.room.RoomTeamTest.open;
import static com.ixvitix.bzbw.app.room.RoomTeamTest.rows;
import static com.ixvitix.bzbw.app.room.RoomTeamTest.tab;
import static com.ixvitix.bzbw.app.room.RoomTeamTest.text;
import static com.ixvitix.bzbw.app.room.RoomTeamTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import com.google.gson.Gson;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.room.CreateRoomSuccessActivity;
import com.ixvitix.bzbw.app.activity.room.ForgetCommandActivity;
import com.ixvitix.bzbw.app.activity.room.OpenCommandActivity;
import com.ixvitix.bzbw.app.activity.room.RoomActivity;
import com.ixvitix.bzbw.app.activity.room.RoomBeanDetailActivity;
import com.ixvitix.bzbw.app.activity.room.RoomContentActivity;
import com.ixvitix.bzbw.app.activity.room.RoomCreateActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataCommandActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataCommandInfoActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataInfoActivity;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomShopDetailsAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.ShopDetailsBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.Db;
import stub.server.RoomRoutes;

/** Creating a team, its password (set, asked for next, forgotten), and the friend item page. */
@RunWith(RobolectricTestRunner.class)
public class RoomPasswordItemTest {
	@Rule
	public ServerRule server = new ServerRule();

	@SuppressWarnings("unchecked")
	static <T extends Activity> T go(Activity from, Class<T> to) {
		Intent in = next(from);
		assertEquals(to.getName(), in.getComponent().getClassName());
		return (T) Robolectric.buildActivity(to, in).setup().get();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** A search by user 2 (who owns neither team): whether the team asks for a password. */
	static boolean asksPassword(String number) {
		// Clears the dialogs an earlier step left, so asked only sees a dialog from this search.
		ShadowDialog.reset();
		ServerRule.login("2");
		RoomActivity a = Robolectric.buildActivity(RoomActivity.class).setup().get();
		type(a, R.id.et_roomnum, number);
		a.findViewById(R.id.tv_gotohouse).performClick();
		// Ends on whichever comes first, the password dialog or a started screen; the result is
		// true only for the dialog.
		assertTrue(ServerRule.waitFor(() -> RoomTeamTest.asked() || RoomTeamTest.started(a)));
		return RoomTeamTest.asked();
	}

	@Test
	public void createdTeamIsEnteredAndFoundBySearch() {
		ServerRule.login("3");
		RoomActivity room = Robolectric.buildActivity(RoomActivity.class).setup().get();
		// my team leads to creating one once the rules' address is there
		assertTrue(ServerRule.waitFor(() -> {
			// Polls RoomActivity's private field data by reflection; a missing field fails at once
			// with IllegalStateException instead of polling until timeout.
			try {
				java.lang.reflect.Field f = RoomActivity.class.getDeclaredField("data");
				f.setAccessible(true);
				return f.get(room) != null;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}));
		room.findViewById(R.id.tv_group_tab2).performClick();
		RoomCreateActivity create = go(room, RoomCreateActivity.class);
		create.findViewById(R.id.tv_room_create).performClick();
		assertEquals("请输入团队名称", ShadowToast.getTextOfLatestToast());
		type(create, R.id.et_room_title, "新团");
		type(create, R.id.et_room_command, "abc");
		create.findViewById(R.id.tv_room_create).performClick();
		CreateRoomSuccessActivity ok = go(create, CreateRoomSuccessActivity.class);
		// The new team is given the number 100003, which the search at the end uses.
		assertEquals("100003", text(ok, R.id.tv_roonnum));
		ok.findViewById(R.id.tv_going_room).performClick();
		RoomContentActivity team = go(ok, RoomContentActivity.class);
		assertTrue(ServerRule.waitFor(() -> "新团".equals(text(team, R.id.userName))));
		// The team was created with password abc, so user 2's search must meet the dialog.
		assertTrue(asksPassword("100003"));
	}

	@Test
	public void setPasswordIsAskedNext() {
		ServerRule.login("1");
		RoomContentActivity team = open("100001");
		// Waits for both the two going rows and the edit label, since tv_info offers editing only
		// to the owner.
		assertTrue(ServerRule.waitFor(() -> rows(tab(team, 0)) == 2 && "编辑".equals(text(team, R.id.tv_info))));
		team.findViewById(R.id.tv_info).performClick();
		tab(team, 0).getRootView().findViewById(R.id.tv_command).performClick();
		// The controller is kept so the settings screen can be paused and resumed after the
		// password is saved.
		ActivityController<UpdataInfoActivity> c = Robolectric.buildActivity(UpdataInfoActivity.class, next(team)).setup();
		UpdataInfoActivity info = c.get();
		assertTrue(ServerRule.waitFor(() -> "口令：未开启".equals(text(info, R.id.tv_room_command))));
		info.findViewById(R.id.tv_room_command).performClick();
		OpenCommandActivity open = go(info, OpenCommandActivity.class);
		open.findViewById(R.id.open_command).performClick();
		UpdataCommandActivity set = go(open, UpdataCommandActivity.class);
		set.findViewById(R.id.tv_info).performClick();
		assertEquals("请输入新口令", ShadowToast.getTextOfLatestToast());
		type(set, R.id.et_new_command, "abc");
		type(set, R.id.et_new_recommand, "abd");
		set.findViewById(R.id.tv_info).performClick();
		// A mismatch between the two fields is refused with this toast and the screen stays open.
		assertEquals("两次口令输入不一致", ShadowToast.getTextOfLatestToast());
		type(set, R.id.et_new_recommand, "abc");
		set.findViewById(R.id.tv_info).performClick();
		// The set screen finishes on success, and the stored pass then shows the server kept it.
		assertTrue(ServerRule.waitFor(set::isFinishing));
		assertEquals("abc", Db.str(RoomRoutes.team("100001"), "pass"));
		// back on the settings, the password is on and shown
		c.pause().resume();
		assertTrue(ServerRule.waitFor(() -> "口令：已开启".equals(text(info, R.id.tv_room_command))));
		info.findViewById(R.id.tv_room_command).performClick();
		UpdataCommandInfoActivity shown = go(info, UpdataCommandInfoActivity.class);
		assertEquals("当前口令：abc", text(shown, R.id.tv_room_command));
		assertTrue(asksPassword("100001"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeSentToTheOwnersPhone() {
		ServerRule.login("2");
		// Opens the settings directly, as user 2, with the extras the team page would pass.
		Intent in = new Intent().putExtra("KEY_HOUSENUM", "100002").putExtra("KEY_TITLE", "口令团").putExtra("KEY_CODE", "8888");
		UpdataInfoActivity info = Robolectric.buildActivity(UpdataInfoActivity.class, in).setup().get();
		info.findViewById(R.id.tv_room_forget).performClick();
		ForgetCommandActivity f = go(info, ForgetCommandActivity.class);
		type(f, R.id.et_phone_number, "13800000002");
		f.findViewById(R.id.tv_get_security_code).performClick();
		assertTrue(toast("验证码已发送"));
		// The code button is disabled right after sending, so it cannot be tapped again at once.
		assertFalse(f.findViewById(R.id.tv_get_security_code).isEnabled());
		type(f, R.id.et_security_code, "000000");
		type(f, R.id.et_new_command, "x1");
		type(f, R.id.et_new_recommand, "x1");
		f.findViewById(R.id.tv_info).performClick();
		assertTrue(toast("验证码错误"));
		// Reads the code the server stored for this number in sms_codes, so the second attempt
		// succeeds.
		type(f, R.id.et_security_code, Db.str(Db.find("sms_codes", "mobile", "13800000002"), "code"));
		f.findViewById(R.id.tv_info).performClick();
		assertTrue(ServerRule.waitFor(f::isFinishing));
		assertEquals("x1", Db.str(RoomRoutes.team("100002"), "pass"));
	}

	/**
	 * Detail activity shared by start, info and buy within one test.
	 */
	private RoomBeanDetailActivity a;

	private View info() {
		ListView l = (ListView) a.findViewById(R.id.xlistview);
		// Builds a fresh view for adapter position 2 on each call instead of reading a laid-out
		// child, so the info row is found whether or not it is on screen.
		return l.getAdapter().getView(2, null, l);
	}

	private void start() {
		Intent in = new Intent().putExtra("SHOP_ID", "4").putExtra("MINNUM", "1").putExtra("isShow", "0").putExtra("KEY_HOUSENUM", "100001");
		a = Robolectric.buildActivity(RoomBeanDetailActivity.class, in).setup().get();
		assertTrue(ServerRule.waitFor(() -> text(info(), R.id.shop_det_title).contains("笔记本电脑")));
	}

	private void buy(String n) {
		// Each call opens the join dialog anew, enters the quantity and confirms it in that
		// dialog.
		a.findViewById(R.id.tv_join).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_code)).setText(n);
		d.findViewById(R.id.dialog_shopping).performClick();
	}

	@Test
	public void buyLeadsToTheOrderAndCapsWhatIsLeft() {
		start();
		buy("3");
		// Without a login the buy goes to the login screen rather than the order.
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		ServerRule.login("1");
		buy("0");
		assertTrue(toast("请输入正确的购买数量"));
		buy("3");
		Intent order = next(a);
		// ORDER_INFO is a JSON array of shopid and number, both strings; the team number travels
		// as KEY_HOUSENUM.
		assertEquals("[{\"shopid\":\"4\",\"number\":\"3\"}]", order.getStringExtra("ORDER_INFO"));
		assertEquals("100001", order.getStringExtra("KEY_HOUSENUM"));
		buy("80");
		// 80 is more than the 50 left, so after this toast the order is sent for 50.
		assertTrue(toast("购买量超过商品剩余数量，系统已自动转换为剩余量"));
		order = next(a);
		assertEquals("[{\"shopid\":\"4\",\"number\":\"50\"}]", order.getStringExtra("ORDER_INFO"));
		assertEquals("100001", order.getStringExtra("KEY_HOUSENUM"));
	}

	@Test
	public void itemWithoutPurchaseNumbersShows() {
		start();
		ListView l = (ListView) a.findViewById(R.id.xlistview);
		// getAdapter returns the header wrapper, so the test unwraps it to reach
		// RoomShopDetailsAdapter.
		RoomShopDetailsAdapter ad = (RoomShopDetailsAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		// A bean with no buyers, an empty goucode index and a zero reveal time, to check the row
		// still binds.
		ad.update(new Gson().fromJson("{\"type\":\"进行中\",\"title\":\"笔记本电脑\",\"title2\":\" 14英寸\",\"zongrenshu\":\"50\","
				+ "\"canyurenshu\":\"0\",\"ip\":\"\",\"jiexiao_time\":\"0\",\"goucode\":{\"index\":\"\"}}", ShopDetailsBean.class), "0");
		// Title and title2 are joined as given; title2 brings its own leading space.
		assertEquals("笔记本电脑 14英寸", text(info(), R.id.shop_det_title));
	}

	@Test
	public void shareAndRules() {
		ServerRule.login("1");
		start();
		a.findViewById(R.id.tv_share).performClick();
		// The share dialog is seen through the static lastShown field of OnekeyShare.
		assertTrue(ServerRule.waitFor(() -> OnekeyShare.lastShown != null));
		assertEquals("好友抢宝：笔记本电脑 14英寸", OnekeyShare.lastShown.getTitle());
		// The rules link in the info row opens the in-app web page with its title and address.
		info().findViewById(R.id.layout_Img_Txt_det).performClick();
		Intent web = next(a);
		assertEquals("好友抢宝规则", web.getStringExtra("KEY_TITLE"));
		assertEquals("http://www.shop.example/pages/friend_rule.html", web.getStringExtra("KEY_URL"));
	}
}
