/*
 * Robolectric tests of the home tab's list, whose rows from top to bottom are an ad roller, the
 * menu grid, a winner ticker, the newest goods, a goods grid and the product grid. start builds
 * MainActivity and waits until each row's adapter or child list holds its expected data. The tests
 * then tap parts of the rows and read the intent each tap starts through next. The last test
 * drives NewOpenAdapter on its own inside a bare Activity, to check that its countdown stops
 * changing once that host is destroyed.
 */
package com.ixvitix.bzbw.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.group.FriendActivity;
import com.ixvitix.bzbw.app.activity.group.GroupActivity;
import com.ixvitix.bzbw.app.activity.home.ClassifyActivity;
import com.ixvitix.bzbw.app.activity.home.MsgCenterActivity;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.activity.room.FindActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.adapter.NewOpenAdapter;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;
import com.ixvitix.bzbw.app.widget.scrolltextview.ScrollTextViewLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The home tab: every row from the server, and where its parts lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Set by start(); row, grid and next read them, so start must run first in each test.
	 */
	private MainActivity main;
	private ListView list;

	/** Row i of the home list (0 ads .. 5 products). */
	private View row(int i) {
		// Position i + 1 skips the list's single header; a null convertView makes the adapter draw
		// a fresh row.
		return ((HeaderViewListAdapter) list.getAdapter()).getView(i + 1, null, list);
	}

	private AdapterView<?> grid(int row, int id) {
		// An id of 0 means the row itself is the AdapterView, as with the menu row.
		return (AdapterView<?>) (id == 0 ? row(row) : row(row).findViewById(id));
	}

	private MainActivity start() {
		// setup() runs the full start, so the home requests go out here.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.xlistview);
		// adapter counts: a grid row scrolled out of the list hears of new data only once back
		assertTrue(ServerRule.waitFor(() -> grid(5, R.id.home_gridView).getAdapter().getCount() == 10
				&& ((ImgRollView) row(0)).getAdapter().getCount() == 2 && grid(1, 0).getAdapter().getCount() == 5
				&& grid(4, R.id.gridview).getAdapter().getCount() > 0
				&& ((LinearLayout) row(3).findViewById(R.id.layout_newShop_recommend_list)).getChildCount() == 6
				&& ticker().length() > 0));
		return main;
	}

	private String ticker() {
		// The first child of the ticker layout holds the line currently shown.
		return ((TextView) ((ScrollTextViewLayout) row(2).findViewById(R.id.layout_scrolltextview_msg)).getChildAt(0))
				.getText().toString();
	}

	private Intent next() {
		// Pops the recorded start, or gives null if the tap started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	private static void assertOpens(Class<? extends Activity> screen, String shopId, Intent i) {
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// A null shopId skips the extra check, for screens that take no goods, such as the web
		// page.
		if (shopId != null)
			assertEquals(shopId, i.getStringExtra("SHOP_ID"));
	}

	@Test
	public void showsEveryRowAndTheMenuOpensItsScreens() {
		ServerRule.login("1");
		start();
		assertEquals("恭喜:测试用户[第1期]无线蓝牙耳机", ticker());
		// Listed in menu order: position i must open screens[i].
		Class<?>[] screens = { ClassifyActivity.class, GroupActivity.class, FriendActivity.class, FindActivity.class,
				MsgCenterActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid(1, 0).performItemClick(null, i, i);
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void itemsOpenDetailsAndAddToTheCart() {
		start();
		// instantiateItem is how a PagerAdapter makes a page, here the view of the first ad.
		View ad = (View) ((ImgRollView) row(0)).getAdapter().instantiateItem((ImgRollView) row(0), 0);
		ad.performClick();
		Intent web = next();
		assertOpens(InnerWebActivity.class, null, web);
		assertEquals("http://www.shop.example/help/newbie.html", web.getStringExtra("KEY_URL"));
		row(2).performClick();
		// Tapping the ticker row opens the goods named in the winner line.
		assertOpens(ShopDetailsActivity.class, "5", next());
		row(3).findViewById(R.id.layout_newShop).performClick();
		assertOpens(ShopDetailsActivity.class, "14", next());
		grid(4, R.id.gridview).performItemClick(null, 0, 0);
		assertOpens(ShopDetailsActivity.class, "2", next());
		// 人气 first: the period most joined
		AdapterView<?> shops = grid(5, R.id.home_gridView);
		shops.performItemClick(null, 0, 0);
		assertOpens(ShopDetailsActivity.class, "7", next());

		// Adding the first product to the cart shows the badge with a count of 1.
		shops.getAdapter().getView(0, null, shops).findViewById(R.id.shop_item_add).performClick();
		TextView badge = (TextView) main.findViewById(R.id.Nav_car_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());

		// 总需: fewest needed first
		row(5).findViewById(R.id.home_shop_tab4).performClick();
		// The tap is repeated inside the wait, because the list re-sorted by 总需 arrives later;
		// each poll pops its own start, so only the latest tap is checked.
		assertTrue(ServerRule.waitFor(() -> {
			shops.performItemClick(null, 0, 0);
			Intent i = next();
			return "6".equals(i.getStringExtra("SHOP_ID"));
		}));

		row(4).findViewById(R.id.btn_newShop_all).performClick();
		// This button switches the main screen to tab 1 instead of starting a screen.
		assertEquals(1, main.getCurrentTab());
	}

	@Test
	public void closingTheScreenStopsTheNewestCountdowns() {
		// A bare Activity hosts the adapter's view, so only NewOpenAdapter's own countdown is
		// exercised.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		FrameLayout parent = new FrameLayout(host.get());
		host.get().setContentView(parent);
		List<NewBean> items = new Gson().fromJson("[{type:'0',waittime:'120',qishu:'1',title:'A'}]",
				new TypeToken<List<NewBean>>() {
				}.getType());
		// A waittime of '120' gives the row a running countdown in countTime.
		View v = new NewOpenAdapter(host.get(), items).getView(0, null, parent);
		parent.addView(v);
		TextView count = (TextView) v.findViewById(R.id.countTime);
		// 100 ms of main looper time lets the countdown start before the host closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		host.pause().stop().destroy();
		String shown = count.getText().toString();
		// Two more seconds pass on the looper, and the text must stay as it was at destroy, so no
		// later tick has updated the view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, count.getText().toString());
	}
}
