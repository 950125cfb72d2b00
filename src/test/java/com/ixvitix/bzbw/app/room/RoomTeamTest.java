/*
 * Exercises team search and search history in RoomActivity, and the team page RoomContentActivity
 * with its header, three tabs, follow button and the owner's edit mode. It also tests
 * RoomContentAdapter's rows. Its package-level static helpers are imported by
 * RoomPasswordItemTest, so changing them affects both classes. Tests log in with ServerRule.login,
 * then check toasts, dialogs through ShadowDialog, launches through the activity shadow, and
 * server state through Db and RoomRoutes. One test stops and restarts StubServer to force a failed
 * tab load.
 */
package com.ixvitix.bzbw.app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.room.AddRoomBeanActivity;
import com.ixvitix.bzbw.app.activity.room.RoomActivity;
import com.ixvitix.bzbw.app.activity.room.RoomContentActivity;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomContentAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.dialog.PasswordDialog;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.Db;
import stub.server.RoomRoutes;
import stub.server.StubServer;

/** 搜索团队 and the team page: search (a password when the team has one), history, header, follow, tabs, the owner's editing. */
@RunWith(RobolectricTestRunner.class)
public class RoomTeamTest {
	@Rule
	public ServerRule server = new ServerRule();

	static Intent next(Activity a) {
		// Polls with peek, which leaves the queue alone, then takes the intent with get, which
		// removes it, so successive calls return successive launches.
		assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		return shadowOf(a).getNextStartedActivity();
	}

	/** The password dialog is up. */
	static boolean asked() {
		// The latest dialog stays latest after it is dismissed, so isShowing is checked as well as
		// the type.
		return ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	static boolean started(Activity a) {
		return shadowOf(a).peekNextStartedActivity() != null;
	}

	static boolean toast(String text) {
		// Polls, since a toast that follows a server reply appears some time after the click.
		return ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private RoomActivity search(String number) {
		RoomActivity a = Robolectric.buildActivity(RoomActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_roomnum)).setText(number);
		a.findViewById(R.id.tv_gotohouse).performClick();
		return a;
	}

	@Test
	public void teamWithPasswordAsksForItAndRefusesAWrongOne() {
		ServerRule.login("1");
		RoomActivity a = search("100002");
		// Team 100002 has a password, so the search stops at the dialog instead of starting the
		// team page.
		assertTrue(ServerRule.waitFor(RoomTeamTest::asked));
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_true).performClick();
		assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.et_password)).setText("1234");
		d.findViewById(R.id.tv_true).performClick();
		// A wrong password is refused after the server answers; the dialog stays and no screen
		// starts.
		assertTrue(toast("口令错误"));
		assertNull(shadowOf(a).getNextStartedActivity());
		((EditText) d.findViewById(R.id.et_password)).setText("8888");
		d.findViewById(R.id.tv_true).performClick();
		Intent in = next(a);
		assertEquals(RoomContentActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("100002", in.getStringExtra("HOUSENUM"));
		// The accepted password is handed on as KEY_PAS, with the team number as HOUSENUM.
		assertEquals("8888", in.getStringExtra("KEY_PAS"));
	}

	@Test
	public void openTeamOpensAtOnceAndEmptyOrUnknownNumberIsRefused() {
		RoomActivity a = search("");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_roomnum)).setText("999");
		a.findViewById(R.id.tv_gotohouse).performClick();
		// 999 is no team and is refused only after the server answers, hence the polling toast
		// check.
		assertTrue(toast("没有这个团队"));
		((EditText) a.findViewById(R.id.et_roomnum)).setText("100001");
		a.findViewById(R.id.tv_gotohouse).performClick();
		assertEquals("100001", next(a).getStringExtra("HOUSENUM"));
		// the rules; followed teams need a login
		a.findViewById(R.id.tv_group_tab3).performClick();
		assertEquals("组团规则", next(a).getStringExtra("KEY_TITLE"));
		a.findViewById(R.id.tv_group_tab1).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		// my team with a session the server no longer knows: log in again
		ServerRule.login("3");
		MyApp.code = "0";
		a.findViewById(R.id.tv_group_tab2).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void searchesAreKeptAndCleared() {
		ServerRule.login("1");
		RoomActivity a = search("100001");
		// Consumed so the launch does not linger; the fresh RoomActivity then reads the saved
		// history.
		next(a);
		a = Robolectric.buildActivity(RoomActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.room_history_record);
		// Two entries: position 0 is the search just made, and position 1 is a team with a
		// password, as its tap brings the dialog.
		assertTrue(ServerRule.waitFor(() -> list.getCount() == 2));
		assertEquals("团队ID：100001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_room_number)).getText().toString());
		// a row searches again
		shadowOf(list).performItemClick(1);
		assertTrue(ServerRule.waitFor(RoomTeamTest::asked));
		// Dismissed so that the next latest dialog is the clear confirmation.
		ShadowDialog.getLatestDialog().dismiss();
		a.findViewById(R.id.ll_clear_data).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
		View header = a.findViewById(R.id.tv_history);
		// Confirming clears the records and hides the history header, leaving the list empty.
		assertTrue(ServerRule.waitFor(() -> header.getVisibility() == View.GONE));
		assertEquals(0, list.getCount());
	}

	static RoomContentActivity open(String number) {
		// No KEY_PAS is given, which is why a team with a password refuses in
		// teamWithPasswordIsNotShownWithoutIt.
		Intent in = new Intent().putExtra("HOUSENUM", number);
		return Robolectric.buildActivity(RoomContentActivity.class, in).setup().get();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list of tab page 0 (going), 1 (revealing) or 2 (done). */
	static ListView tab(RoomContentActivity a, int page) {
		try {
			// The page index picks one of three private fragment fields by name; an index outside
			// 0..2 throws ArrayIndexOutOfBoundsException, and a renamed field fails with
			// IllegalStateException.
			java.lang.reflect.Field f = RoomContentActivity.class.getDeclaredField(new String[] {"EnableFragment", "doneFragment", "HandUsedFragment"}[page]);
			f.setAccessible(true);
			return (ListView) ((Fragment) f.get(a)).getView().findViewById(R.id.xlistview);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Data rows of an XListView (less its header and footer). */
	static int rows(ListView l) {
		// Returns -1 while no adapter is set, so no wait for zero or more rows can pass before the
		// first load; a count of 4 with header and footer gives 2.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 2;
	}

	@Test
	public void headerTabsAndFollow() {
		ServerRule.login("3");
		RoomContentActivity a = open("100001");
		// User 3 already follows team 100001, so once loaded the header reads as followed.
		assertTrue(ServerRule.waitFor(() -> "已关注".equals(text(a, R.id.tv_follow))));
		assertEquals("幸运一团", text(a, R.id.userName));
		assertEquals("团长：测试用户", text(a, R.id.userID));
		assertEquals("2", text(a, R.id.tv_fans_num));
		assertEquals("团名：幸运一团", text(a, R.id.Nav_title));
		ListView going = tab(a, 0);
		assertTrue(ServerRule.waitFor(() -> rows(going) == 2));
		ListAdapter ad = going.getAdapter();
		assertEquals("(第1期)笔记本电脑 14英寸", text(ad.getView(1, null, going), R.id.classify_list_item_title));
		// These two tab buttons switch to pages 1 and 2, each filling its own list.
		a.findViewById(R.id.ll_my_red_packet_hadused).performClick();
		assertTrue(ServerRule.waitFor(() -> rows(tab(a, 1)) == 1));
		a.findViewById(R.id.ll_done).performClick();
		ListView done = tab(a, 2);
		assertTrue(ServerRule.waitFor(() -> rows(done) == 2));
		assertEquals("幸运星", text(done.getAdapter().getView(2, null, done), R.id.tv_new_getter_name));
		// unfollow, then follow again: the server holds it, the header reads it back
		a.findViewById(R.id.tv_follow).performClick();
		assertTrue(ServerRule.waitFor(() -> "关注".equals(text(a, R.id.tv_follow))));
		// Unfollowing drops the fan count from 2 to 1 and removes the server's follow record for
		// these two ids.
		assertEquals("1", text(a, R.id.tv_fans_num));
		assertFalse(RoomRoutes.following("1", "3"));
		a.findViewById(R.id.tv_follow).performClick();
		assertTrue(ServerRule.waitFor(() -> "已关注".equals(text(a, R.id.tv_follow))));
		assertTrue(RoomRoutes.following("1", "3"));
		a.findViewById(R.id.ll_fans).performClick();
		assertEquals("1", next(a).getStringExtra("FID"));
		open("100002"); // another team's page leaves this one's team alone
		a.findViewById(R.id.tv_record).performClick();
		// The record screen still gets GID 100001 although another team page was built in between,
		// so the team number is held per activity.
		assertEquals("100001", next(a).getStringExtra("GID"));
		a.findViewById(R.id.user_center_imgHead).performClick();
		// For user 3, who is not the owner, the head image starts nothing; in
		// ownerDeletesAndAddsItems the owner's tap opens an image.
		assertFalse(started(a));
	}

	@Test
	public void onlyTheOwnerEdits() {
		ServerRule.login("3");
		RoomContentActivity a = open("100001");
		assertTrue(ServerRule.waitFor(() -> rows(tab(a, 0)) == 2));
		a.findViewById(R.id.tv_info).performClick();
		assertEquals("只有房主才能编辑", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, tab(a, 0).getRootView().findViewById(R.id.ll_bianji).getVisibility());
	}

	@Test
	public void headerThatDidNotLoadIgnoresTaps() {
		ServerRule.login("3");
		RoomContentActivity a = open("999");
		// Team 999 does not exist, so the header load ends in a dialog instead of data.
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		a.findViewById(R.id.ll_fans).performClick();
		a.findViewById(R.id.tv_follow).performClick();
		// With no header data, neither the fans nor the follow tap starts a screen.
		assertFalse(started(a));
	}

	@Test
	public void revealingTabLoadsAgainAfterAFailedLoad() throws Exception {
		RoomContentActivity a = open("100001");
		assertTrue(ServerRule.waitFor(() -> rows(tab(a, 1)) == 1));
		StubServer.stop();
		// With the server down, the switch shows the loading dialog, which must close once the
		// request fails.
		a.findViewById(R.id.ll_my_red_packet_hadused).performClick();
		assertTrue(ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		StubServer.start();
		// After the restart, switching away and back must load the revealing tab again.
		a.findViewById(R.id.ll_my_red_packet_enable).performClick();
		a.findViewById(R.id.ll_my_red_packet_hadused).performClick();
		assertTrue(ServerRule.waitFor(() -> rows(tab(a, 1)) == 1));
	}

	static RoomDetailBean item(String status) {
		// Every item counts down 5 s and has the tishi text; only status differs.
		return new Gson().fromJson("{\"status\":\"" + status + "\",\"waittime\":\"5\",\"qishu\":\"1\",\"title\":\"T\","
				+ "\"zongrenshu\":\"10\",\"shenyurenshu\":\"4\",\"tishi\":\"故障中\"}", RoomDetailBean.class);
	}

	@Test
	public void reusedRowDropsTheCountdownAndShowsItsOwnSection() {
		Activity c = Robolectric.buildActivity(Activity.class).setup().get();
		RoomContentAdapter ad = new RoomContentAdapter(c, Arrays.asList(item("2"), item("1"), item("3")));
		// A one-element array so the anonymous listener can count the countdown ends.
		int[] ends = {0};
		ad.setOnRoomChooseListListener(new RoomContentAdapter.OnRoomChooseListListener() {
			@Override
			public void onselect(int position) {
			}

			@Override
			public void onClickLogo(int position) {
			}

			@Override
			public void onTimeRefresh() {
				ends[0]++;
			}
		});
		View row = ad.getView(0, null, null); // counts down 5 s
		// The same row view is rebound to the status 1 and then the status 3 item, as a ListView
		// reuses rows.
		ad.getView(1, row, null);
		ad.getView(2, row, null);
		// The status 3 row shows the countdown section with its tishi, not the going section.
		assertEquals(View.VISIBLE, row.findViewById(R.id.rr_daojishi).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.rr_jingxing).getVisibility());
		assertEquals("故障中", text(row, R.id.tv_daojishi_tishi));
		// Six seconds pass the first item's 5 s, yet the listener is never told of a countdown end
		// and the time stays empty, so rebinding dropped that timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, ends[0]);
		assertEquals("", text(row, R.id.countTime));
	}

	@Test
	public void teamWithPasswordIsNotShownWithoutIt() {
		RoomContentActivity a = open("100002");
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog d = ShadowDialog.getLatestDialog();
		// Without KEY_PAS the page for 100002 is refused with this message.
		assertEquals("口令错误", text(d.getWindow().getDecorView(), R.id.tv_msg));
		d.findViewById(R.id.tv_ok).performClick();
		// The dialog's button closes the page, and the going tab never got rows.
		assertTrue(a.isFinishing());
		assertEquals(0, rows(tab(a, 0)));
	}

	@Test
	public void ownerDeletesAndAddsItems() {
		ServerRule.login("1");
		RoomContentActivity a = open("100001");
		ListView going = tab(a, 0);
		assertTrue(ServerRule.waitFor(() -> rows(going) == 2 && "编辑".equals(text(a, R.id.tv_info))));
		a.findViewById(R.id.user_center_imgHead).performClick();
		// For the owner, the head image opens with the team's badge address as IMGURL.
		assertEquals("http://www.shop.example/uploads/badge1.png", next(a).getStringExtra("IMGURL"));
		a.findViewById(R.id.tv_info).performClick();
		View root = going.getRootView();
		root.findViewById(R.id.tv_delete).performClick();
		assertEquals("请选择删除商品", ShadowToast.getTextOfLatestToast());
		// the first row is the newest item: period 4 (笔记本电脑)
		going.performItemClick(null, 1, 0);
		root.findViewById(R.id.tv_delete).performClick();
		// The confirmation sends the delete; the going list then shrinks to one row and the Db
		// record for shop 4 is gone.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
		assertTrue(ServerRule.waitFor(() -> rows(going) == 1));
		assertEquals(null, Db.find("team_shops", "shopid", "4"));

		a.findViewById(R.id.tv_info).performClick();
		root.findViewById(R.id.tv_add).performClick();
		Intent in = next(a);
		assertEquals(AddRoomBeanActivity.class.getName(), in.getComponent().getClassName());
		AddRoomBeanActivity add = Robolectric.buildActivity(AddRoomBeanActivity.class, in).setup().get();
		ListView list = (ListView) add.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> rows(list) > 0));
		// Choosing the first product brings up the GroupDialog listing its periods.
		list.performItemClick(null, 1, 0);
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ixvitix.bzbw.app.dialog.GroupDialog));
		Dialog d = ShadowDialog.getLatestDialog();
		AutoListView periods = (AutoListView) d.findViewById(R.id.listview);
		// The first period row is checked with a quantity of 5 before confirming.
		View row = periods.getAdapter().getView(0, null, periods);
		((CheckBox) row.findViewById(R.id.cb_check)).setChecked(true);
		((EditText) row.findViewById(R.id.et_buynum)).setText("5");
		d.findViewById(R.id.btn_sure).performClick();
		assertTrue(toast("添加成功"));
		assertTrue(add.isFinishing());
		assertTrue(ServerRule.waitFor(() -> Db.where("team_shops", "tid", "1").size() == 5));
	}
}
