/*
 * Robolectric tests that drive the group screens against the local server held by ServerRule,
 * logging in as numbered users and reading the Db tables afterwards to see what each tap changed
 * on the server side. The static helpers carry the shared pattern. list waits until a ListView
 * holds an exact number of data rows, and row draws one data row through the adapter. more taps
 * each list's load-more footer and waits for it, and next waits for the next started screen, then
 * pops it and checks its class. Every check on data the screens load is polled through
 * ServerRule.waitFor, because the lists fill only after their requests return. Some tests add rows
 * to Db before building a screen, so that the screen loads those rows on setup.
 */
package com.ixvitix.bzbw.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.group.GroupActivity;
import com.ixvitix.bzbw.app.activity.group.GroupFansActivity;
import com.ixvitix.bzbw.app.activity.group.GroupFollowActivity;
import com.ixvitix.bzbw.app.activity.room.RoomActivity;
import com.ixvitix.bzbw.app.activity.room.RoomContentActivity;
import com.ixvitix.bzbw.app.activity.room.RoomCreateActivity;
import com.ixvitix.bzbw.app.dialog.PasswordDialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.group.GroupChangeActivity;
import com.ixvitix.bzbw.app.activity.group.GroupPayActivity;
import com.ixvitix.bzbw.app.activity.group.GroupPhotoActivity;
import com.ixvitix.bzbw.app.activity.group.GroupRecordActivity;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.activity.user.RechargeActivity;
import com.ixvitix.bzbw.app.activity.group.bean.GroupShopAddBean;
import com.ixvitix.bzbw.app.dialog.GroupDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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

/** The group hall as the home menu opens it, and the team lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Data row i of a list as its adapter draws it (the list has a header row). */
	static View row(ListView lv, int i) {
		// A null convertView makes the adapter build a fresh view, so the row shows current data
		// rather than a recycled view; adding the header count makes 0 the first data row.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View v, int id) {
		// The cast assumes the id names a TextView; an id missing from the view gives null and a
		// NullPointerException rather than a failed assertion.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static ListView list(Activity a, int rows) {
		// Starts from the decor view so the lookup covers the whole window, title bar included.
		return list(a.getWindow().getDecorView(), rows);
	}

	static ListView list(View root, int rows) {
		// Counts data rows as the total less headers and footers, so with one header and one
		// footer, 10 data rows mean getCount() is 12; the wait wants the count exactly, so a list
		// that overshoots also fails.
		ListView lv = root.findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount()
				- lv.getFooterViewsCount() == rows));
		return lv;
	}

	/** Taps the 加载更多 line of each list, then waits until each load has ended. */
	static void more(ListView... lvs) {
		// The clicks are all made before any waiting, so the loads of several lists run together.
		List<TextView> loads = new ArrayList<>();
		for (ListView lv : lvs) {
			// The last adapter position is taken as the footer, and its first child is the load
			// line that gets tapped.
			TextView load = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
			// A hidden load line would mean the list offers no more pages, so the test fails
			// before tapping.
			assertEquals(View.VISIBLE, load.getVisibility());
			load.performClick();
			loads.add(load);
		}
		// The wait passes only when every tapped line reads 加载更多 again.
		assertTrue(ServerRule.waitFor(() -> loads.stream().allMatch(l -> "加载更多".equals(l.getText().toString()))));
	}

	static Intent next(Activity a, Class<?> c) {
		// peekNextStartedActivity leaves the start in place, while getNextStartedActivity below
		// pops it, so a later call sees only later starts.
		assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private static GroupActivity hall() {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// hall asks for its first list here.
		return Robolectric.buildActivity(GroupActivity.class).setup().get();
	}

	@Test
	public void followTogglesAndTabsOrderTeams() {
		// User 3 is logged in; the second row's team is "2", which RoomRoutes.following is checked
		// against for this user.
		ServerRule.login("3");
		GroupActivity a = hall();
		ListView lv = list(a, 2);
		assertEquals("团ID：100001", text(row(lv, 0), R.id.tv_id));
		assertEquals("已关注", text(row(lv, 0), R.id.tv_care));
		row(lv, 1).findViewById(R.id.tv_care).performClick();
		// The wait needs both the server record and the redrawn label, so it holds only once the
		// reply has reached the row.
		assertTrue(ServerRule.waitFor(() -> RoomRoutes.following("2", "3") && "已关注".equals(text(row(lv, 1), R.id.tv_care))));
		row(lv, 1).findViewById(R.id.tv_care).performClick();
		assertTrue(ServerRule.waitFor(() -> "关注".equals(text(row(lv, 1), R.id.tv_care))));
		// Checked without waiting, because the label flip above already shows that the unfollow
		// reply has been handled.
		assertFalse(RoomRoutes.following("2", "3"));
		// 最新: the newest team first
		a.findViewById(R.id.rbutton2).performClick();
		// Pages join the pager as their tabs are first chosen; after 最新 there are two, and the
		// first is hidden with GONE rather than removed.
		ViewGroup tabs = a.findViewById(R.id.viewpager);
		assertTrue(ServerRule.waitFor(() -> tabs.getChildCount() == 2 && tabs.getChildAt(0).getVisibility() == View.GONE));
		// Each page has its own xlistview, so the lookup starts at the page and not at the window,
		// which would find the first tab's list.
		ListView newest = list(tabs.getChildAt(1), 2);
		assertEquals("口令团", text(row(newest, 0), R.id.tv_name));
		row(newest, 0).findViewById(R.id.tv_care).performClick();
		// Following from this tab changes the same record the first tab did, team "2" for user
		// "3".
		assertTrue(ServerRule.waitFor(() -> RoomRoutes.following("2", "3") && "已关注".equals(text(row(newest, 0), R.id.tv_care))));
		// 我的中奖: teams with lucky items
		a.findViewById(R.id.rbutton3).performClick();
		// A third page joins once 我的中奖 is chosen.
		assertTrue(ServerRule.waitFor(() -> tabs.getChildCount() == 3));
		ListView won = list(tabs.getChildAt(2), 1);
		// This tab's only team, "1", starts out followed, and tapping it removes the follow.
		assertEquals("已关注", text(row(won, 0), R.id.tv_care));
		row(won, 0).findViewById(R.id.tv_care).performClick();
		assertTrue(ServerRule.waitFor(() -> !RoomRoutes.following("1", "3") && "关注".equals(text(row(won, 0), R.id.tv_care))));
	}

	@Test
	public void wrongTeamPasswordIsRefusedAndTheRightOneOpensTheTeam() {
		GroupActivity a = hall();
		ListView lv = list(a, 2);
		// performItemClick takes the list position with the header counted, so data row 0 is
		// position 1.
		lv.performItemClick(row(lv, 0), 1, 0);
		Intent open = next(a, RoomContentActivity.class);
		assertEquals("100001", open.getStringExtra("HOUSENUM"));
		// A team with no password opens at once and its intent carries no KEY_PAS extra.
		assertNull(open.getStringExtra("KEY_PAS"));
		lv.performItemClick(row(lv, 1), 2, 0);
		// The second team has a password, so a PasswordDialog shows instead of a screen starting.
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText("1234");
		d.findViewById(R.id.tv_true).performClick();
		assertTrue(ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals("口令错误", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the dialog open and starts nothing; a null from
		// getNextStartedActivity shows that no start was recorded.
		assertTrue(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		((EditText) d.findViewById(R.id.et_password)).setText("8888");
		d.findViewById(R.id.tv_true).performClick();
		open = next(a, RoomContentActivity.class);
		assertEquals("100002", open.getStringExtra("HOUSENUM"));
		// The accepted password travels on to the team screen as KEY_PAS, and the dialog closes.
		assertEquals("8888", open.getStringExtra("KEY_PAS"));
		assertFalse(d.isShowing());
	}

	@Test
	public void myTeamOpensItOrTeamCreation() {
		GroupActivity a = hall();
		// With no user logged in, this tab goes to LoginActivity; the same tap is then repeated
		// for two users.
		a.findViewById(R.id.tv_group_tab2).performClick();
		next(a, LoginActivity.class);
		ServerRule.login("1");
		a.findViewById(R.id.tv_group_tab2).performClick();
		// User 1 has team 100001, which opens.
		assertEquals("100001", next(a, RoomContentActivity.class).getStringExtra("HOUSENUM"));
		ServerRule.login("3");
		a.findViewById(R.id.tv_group_tab2).performClick();
		// User 3 has no team, so the tap offers team creation under the title 创建团队.
		assertEquals("创建团队", next(a, RoomCreateActivity.class).getStringExtra("KEY_TITLE"));
	}

	@Test
	public void searchFollowsAndRules() {
		ServerRule.login("1");
		GroupActivity a = hall();
		a.findViewById(R.id.ll_search).performClick();
		next(a, RoomActivity.class);
		a.findViewById(R.id.tv_group_tab1).performClick();
		next(a, GroupFollowActivity.class);
		a.findViewById(R.id.tv_group_tab3).performClick();
		// The rules open in the in-app web screen under this title.
		assertEquals("组团规则", next(a, InnerWebActivity.class).getStringExtra("KEY_TITLE"));
	}

	@Test
	public void unfollowingTheLastTeamLeavesTheEmptyText() {
		ServerRule.login("1");
		GroupFollowActivity a = Robolectric.buildActivity(GroupFollowActivity.class).setup().get();
		// User 1 follows exactly one team here, 口令团.
		ListView lv = list(a, 1);
		assertEquals("口令团", text(row(lv, 0), R.id.tv_name));
		row(lv, 0).findViewById(R.id.tv_care).performClick();
		// The empty container is found once and then polled, because the list is swapped for it
		// only after the unfollow reply.
		View empty = a.findViewById(R.id.contanierEmpty);
		assertTrue(ServerRule.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals("还没有关注团队哦", text(a.getWindow().getDecorView(), R.id.view_empty_txt_1));
		// The follow record for team "2" and user "1" is gone as well.
		assertFalse(RoomRoutes.following("2", "1"));
	}

	/** 11 followed teams: the second page brings the 11th; unfollowing it reloads from page 1. */
	@Test
	public void followedTeamsComeByPage() {
		ServerRule.login("1");
		// Adds ten copies of team 1, each followed by user 1; together with the existing follow
		// that makes 11, ten on page one and one on page two.
		for (int k = 0; k < 10; k++) {
			JsonObject t = Db.byId("teams", "1").deepCopy(), f = new JsonObject();
			// Removing the id makes Db.add store the copy as a new row; its new id, read back,
			// goes into the follow row.
			t.remove("id");
			f.addProperty("tid", Db.str(Db.add("teams", t), "id"));
			f.addProperty("uid", "1");
			Db.add("team_follows", f);
		}
		GroupFollowActivity a = Robolectric.buildActivity(GroupFollowActivity.class).setup().get();
		// Page one must show 10 rows before more asks for page two.
		more(list(a, 10));
		// Data row 10 is the eleventh team, which came with page two; after the unfollow, list
		// passes only when the list is back to exactly 10 rows.
		row(list(a, 11), 10).findViewById(R.id.tv_care).performClick();
		list(a, 10);
	}

	@Test
	public void fansListCountsInTheTitle() {
		Intent i = new Intent().putExtra("FID", "1");
		// FID "1" selects the fans listed here; two of them are shown, and the title carries that
		// count.
		GroupFansActivity a = Robolectric.buildActivity(GroupFansActivity.class, i).setup().get();
		ListView lv = list(a, 2);
		assertEquals("粉丝列表(2)", text(a.getWindow().getDecorView(), R.id.Nav_title));
		// The expected name is read from Db, so the check follows the seeded user 3 rather than a
		// fixed string.
		assertEquals(Db.str(Db.user("3"), "username"), text(row(lv, 0), R.id.tv_name));
	}
	@Test
	public void recordTabsListUnpaidAndPaidLuckyItems() {
		Intent i = new Intent().putExtra("GID", "100001");
		GroupRecordActivity a = Robolectric.buildActivity(GroupRecordActivity.class, i).setup().get();
		ViewGroup pages = a.findViewById(R.id.viewpager);
		assertTrue(ServerRule.waitFor(() -> pages.getChildCount() == 2));
		// Each page holds one item: the unpaid item on the first page and the paid one on the
		// second.
		ListView unpaid = list(pages.getChildAt(0), 1), paid = list(pages.getChildAt(1), 1);
		// getItemAtPosition counts the header, so position 1 is the first data item; the paid item
		// is goods 5.
		assertEquals("5", ((RoomDetailBean) paid.getItemAtPosition(1)).getShopid());
		unpaid.performItemClick(row(unpaid, 0), 1, 0);
		Intent shop = next(a, ShopDetailsActivity.class);
		assertEquals("1", shop.getStringExtra("SHOP_ID"));
		// Opening an unpaid item passes both the goods id and the team number on to the goods
		// screen.
		assertEquals("100001", shop.getStringExtra("HOME_ID"));
	}

	@Test
	public void recordTabsAskAgainForAPageThatFailed() throws Exception {
		// 11 unpaid and 11 paid lucky items: a second page each
		Runnable items = () -> {
			// Removing the id makes each copy a new row, giving both tabs a second page.
			for (String id : new String[] { "4", "5" })
				for (int k = 0; k < 10; k++) {
					JsonObject r = Db.byId("team_shops", id).deepCopy();
					r.remove("id");
					Db.add("team_shops", r);
				}
		};
		items.run();
		Intent i = new Intent().putExtra("GID", "100001");
		GroupRecordActivity a = Robolectric.buildActivity(GroupRecordActivity.class, i).setup().get();
		ViewGroup pages = a.findViewById(R.id.viewpager);
		assertTrue(ServerRule.waitFor(() -> pages.getChildCount() == 2));
		ListView unpaid = list(pages.getChildAt(0), 10), paid = list(pages.getChildAt(1), 10);
		// With the server stopped, both page-two loads fail, and more still has to see each load
		// line go back to 加载更多.
		StubServer.stop();
		more(unpaid, paid);
		StubServer.start();
		// The copies are added again before the retry, so each second page has rows to bring.
		items.run();
		// The retry asks again for the page that failed; each list must then reach exactly 11
		// rows.
		more(unpaid, paid);
		list(pages.getChildAt(0), 11);
		list(pages.getChildAt(1), 11);
	}

	private static GroupPayActivity pay() {
		// SID and TID are both "1" and choose what the screen asks the server to price.
		Intent i = new Intent().putExtra("SID", "1").putExtra("TID", "1");
		return Robolectric.buildActivity(GroupPayActivity.class, i).setup().get();
	}

	@Test
	public void payButtonFollowsTheBalance() {
		ServerRule.login("2");
		Db.user("2").addProperty("money", "5");
		GroupPayActivity a = pay();
		TextView sure = a.findViewById(R.id.tv_sure);
		// With a balance of 5 the button offers 立即充值 and a warning shows, and the button then
		// opens RechargeActivity.
		assertTrue(ServerRule.waitFor(() -> "立即充值".equals(sure.getText().toString())));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_warn).getVisibility());
		sure.performClick();
		next(a, RechargeActivity.class);
		Db.user("2").addProperty("money", "20");
		// A second screen is built after the balance is raised to 20, and it offers 确认支付.
		GroupPayActivity b = pay();
		TextView sure2 = b.findViewById(R.id.tv_sure);
		assertTrue(ServerRule.waitFor(() -> "确认支付".equals(sure2.getText().toString())));
		// The price is 12, so paying from 20 leaves the 8 that Db shows below.
		assertEquals("12", text(b.getWindow().getDecorView(), R.id.tv_pay_money));
		sure2.performClick();
		// The screen finishing shows that the pay reply has been handled, so the toast and Db can
		// be read straight away.
		assertTrue(ServerRule.waitFor(b::isFinishing));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("8", Db.str(Db.user("2"), "money"));
		// Paying sets is_pay on team_shops row 4.
		assertEquals("1", Db.str(Db.byId("team_shops", "4"), "is_pay"));
	}

	@Test
	public void takenPictureBecomesTheBadge() throws Exception {
		ServerRule.login("1");
		String old = Db.str(Db.byId("teams", "1"), "badge");
		Intent i = new Intent().putExtra("IMGURL", old);
		GroupPhotoActivity a = Robolectric.buildActivity(GroupPhotoActivity.class, i).setup().get();
		a.findViewById(R.id.ll_head_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
		// The camera intent names the file the photo should be written to; the test writes a 50x50
		// JPEG there, as a camera would.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// receiveResult hands the result to the activity as if the camera had returned, which
		// makes it start the crop.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		// The crop writes its output back to the same Uri the camera used.
		assertEquals(photo, crop.getParcelableExtra("output"));
		// a cancelled crop uploads nothing
		shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
		// A one-element array lets the lambda count polls; the wait stops after 20 polls, which
		// gives any upload time to happen, and its result is ignored because the assertion below
		// checks for no change.
		int[] polls = { 0 };
		ServerRule.waitFor(() -> ++polls[0] > 20 || !Db.str(Db.byId("teams", "1"), "badge").equals(old));
		assertEquals(old, Db.str(Db.byId("teams", "1"), "badge"));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		ImageView head = a.findViewById(R.id.rimg_head);
		// The new badge counts as shown if it is the pending load URI of the image view or the
		// start of a memory cache key, since the load may finish before the poll.
		assertTrue(ServerRule.waitFor(() -> {
			String now = Db.str(Db.byId("teams", "1"), "badge"), shown = ImageLoader.getInstance().getLoadingUriForView(head);
			return !now.equals(old) && (shown != null && shown.startsWith(now)
					|| ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(now)));
		}));
	}

	@Test
	public void reservedGoodsGetANewShare() {
		ServerRule.login("1");
		GroupChangeActivity a = Robolectric.buildActivity(GroupChangeActivity.class).setup().get();
		ListView lv = list(a, 2);
		// Position 2 is the second data row, once the header is counted.
		lv.performItemClick(row(lv, 1), 2, 0);
		assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GroupDialog));
		Dialog d = ShadowDialog.getLatestDialog();
		ListView periods = d.findViewById(R.id.listview);
		View period = periods.getAdapter().getView(0, null, periods);
		// The period row opens holding 20, the stored buynum.
		assertEquals("20", ((EditText) period.findViewById(R.id.et_buynum)).getText().toString());
		((EditText) period.findViewById(R.id.et_buynum)).setText("5");
		d.findViewById(R.id.btn_sure).performClick();
		assertTrue(ServerRule.waitFor(() -> !d.isShowing()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Confirming stores 5 as buynum on team_shops row 2, and the dialog closes with 修改成功.
		assertEquals("5", Db.str(Db.byId("team_shops", "2"), "buynum"));
		// another goods' periods in the open dialog replace the rows shown
		GroupDialog g = new GroupDialog(a);
		// The dialog is shown first so that its list view exists when the beans arrive.
		g.show();
		ListView qs = g.findViewById(R.id.listview);
		g.setShopBean(new Gson().fromJson("{\"add_qishu\":\"12,13\"}", GroupShopAddBean.class));
		// Idling runs the posted work, so the rows from 12,13 are drawn before the second bean
		// comes.
		shadowOf(Looper.getMainLooper()).idle();
		g.setShopBean(new Gson().fromJson("{\"add_qishu\":\"20\"}", GroupShopAddBean.class));
		shadowOf(Looper.getMainLooper()).idle();
		// One child only: the single period of the second bean replaced the two earlier rows
		// instead of being added to them.
		assertEquals(1, qs.getChildCount());
		assertEquals("第20期", text(qs.getChildAt(0), R.id.tv_qishu));
	}
}
