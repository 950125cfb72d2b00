/*
 * Tests the cart tab of MainActivity against the server. The adapter keeps each row's count
 * between one step and what is left, and 包尾 takes all that is left. Checkout passes ids and counts
 * to OrderActivity, edit mode deletes the chosen rows from storage, and rows bound again keep
 * their own state. The cart is written to SharedPreferencesUtil before the tab opens, and rows
 * appear only after the server answers, so cartTab waits for the expected row count. The static
 * helpers are also used by PayTest.
 */
package com.ixvitix.bzbw.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** The cart tab (KEY_ACTION 3, as NavCar opens it) once its rows are shown. */
	static MainActivity cartTab(int rows) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_ACTION, 3);
		MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		// If the expected row count never comes, the assertion fails once waitFor gives up after
		// about 10 s.
		assertTrue(ServerRule.waitFor(() -> list(a).getChildCount() == rows));
		return a;
	}

	static ListView list(MainActivity a) {
		return (ListView) a.findViewById(R.id.list_listview);
	}

	/**
	 * Idles the main looper after the click, so that posted updates, such as the total and the
	 * stored count, are done before the next check.
	 */
	static void click(MainActivity a, int row, int id) {
		list(a).getChildAt(row).findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the count kept in storage rather than the one on screen, so the test sees what the
	 * adapter saved.
	 */
	static String stored(int row) {
		return SharedPreferencesUtil.readCar(RuntimeEnvironment.getApplication()).get(row).getNum();
	}

	@Test
	public void countsStayWithinLimitsAndCheckoutSendsTheCart() {
		Context ctx = RuntimeEnvironment.getApplication();
		ServerRule.login("2");
		SharedPreferencesUtil.writeCar(ctx, "6", "1", "1"); // 7 left, step 1
		SharedPreferencesUtil.writeCar(ctx, "7", "10", "10"); // 70 left, step 10
		MainActivity a = cartTab(2);
		TextView total = (TextView) a.findViewById(R.id.list_total);
		// 11 is the sum of the two starting counts, 1 + 10.
		assertEquals("共2件商品，合计：11抢宝币", total.getText().toString());

		// Starting from 1, eight steps of 1 would ask for 9, which is more than the 7 left.
		for (int n = 0; n < 8; n++)
			click(a, 0, R.id.list_item_up);
		assertEquals("7", stored(0)); // the adapter lowers 8 to what is left
		assertEquals("7", ((EditText) list(a).getChildAt(0).findViewById(R.id.list_item_num)).getText().toString());
		click(a, 0, R.id.list_item_down);
		assertEquals("6", stored(0));
		// Row 1 already sits at its step of 10, so a down click keeps it at 10.
		click(a, 1, R.id.list_item_down);
		assertEquals("10", stored(1)); // not below one step
		click(a, 1, R.id.list_item_baowei); // 包尾: all 70 left
		assertEquals("70", stored(1));
		assertEquals(View.VISIBLE, list(a).getChildAt(1).findViewById(R.id.tv_tishi_baowei).getVisibility());
		// From 70, one step of 10 down gives 60, so the total becomes 6 + 60 = 66.
		click(a, 1, R.id.list_item_down);
		assertEquals("共2件商品，合计：66抢宝币", total.getText().toString());

		a.findViewById(R.id.list_submit).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		// Ids are joined by commas in cart order, and ORDER_INFO carries each count as a string: 6
		// and 60, the counts reached above.
		assertEquals("6,7", next.getStringExtra(OrderActivity.SHOP_ID_ARRAY));
		assertEquals("[{\"shopid\":\"6\",\"number\":\"6\"},{\"shopid\":\"7\",\"number\":\"60\"}]",
				next.getStringExtra(OrderActivity.ORDER_INFO));

		// edit mode: choose the first row and remove it
		a.findViewById(R.id.tv_info).performClick();
		click(a, 0, R.id.layout_choose);
		// In edit mode the same list_submit button deletes the chosen rows instead of starting
		// OrderActivity, and the stored CAR_NUM drops with them.
		a.findViewById(R.id.list_submit).performClick();
		List<CarBean> car = SharedPreferencesUtil.readCar(ctx);
		assertEquals(1, car.size());
		assertEquals("7", car.get(0).getId());
		assertEquals(1, SharedPreferencesUtil.readInt(ctx, SharedPreferencesUtil.CAR_NUM, 0));
		// 60 is the count that item 7 kept from before the delete.
		assertEquals("共1件商品，合计：60抢宝币", total.getText().toString());

		// shown again, the tab reads the cart again
		SharedPreferencesUtil.writeCar(ctx, "10", "2", "1");
		// Switching to another tab and back makes the cart tab read storage again. That picks up
		// the entry for shop 10 written while the tab was shown: 60 + 2 = 62.
		a.showTab(0);
		a.showTab(3);
		assertTrue(ServerRule.waitFor(() -> list(a).getChildCount() == 2));
		assertEquals("共2件商品，合计：62抢宝币", total.getText().toString());
	}

	/** Rows bound again (a gone item in the cart, a typed count, a chosen row, a deleted row) keep their own state. */
	@Test
	public void reboundRowsKeepTheirOwnCountChoiceAndHint() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.writeCar(ctx, "8", "1", "1"); // limited to 5
		SharedPreferencesUtil.writeCar(ctx, "7", "10", "10");
		SharedPreferencesUtil.writeCar(ctx, "999", "1", "1"); // no longer sold: no row
		// Three entries are stored but only two rows are waited for, which checks that the unsold
		// shop is left out of the list.
		MainActivity a = cartTab(2);
		EditText typed = (EditText) list(a).getChildAt(0).findViewById(R.id.list_item_num);
		// The count field is touched first and then both rows are bound again. This checks that
		// typing after a rebind still writes to row 0's entry and leaves row 1 at 10.
		typed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		((BaseAdapter) list(a).getAdapter()).notifyDataSetChanged(); // both rows bound again
		shadowOf(android.os.Looper.getMainLooper()).idle();
		typed.setText("3");
		assertEquals("3", stored(0));
		assertEquals("10", stored(1));

		a.findViewById(R.id.tv_info).performClick();
		click(a, 0, R.id.layout_choose);
		// Only the chosen row shows recharge_choose. Comparing constant states compares the
		// drawables' source, not their instances.
		assertEquals(a.getDrawable(R.drawable.recharge_choose).getConstantState(), chooseMark(a, 0));
		assertEquals(a.getDrawable(R.drawable.recharge_no_choose).getConstantState(), chooseMark(a, 1));
		a.findViewById(R.id.list_submit).performClick(); // deleted: item 7's row takes the first view
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Item 7's row now reuses the first view, and it must show hint_10yuan as GONE, whatever
		// that view showed before.
		assertEquals(View.GONE, list(a).getChildAt(0).findViewById(R.id.hint_10yuan).getVisibility());
	}

	private static Drawable.ConstantState chooseMark(MainActivity a, int row) {
		return list(a).getChildAt(row).findViewById(R.id.list_item_choose).getBackground().getConstantState();
	}

	@Test
	public void loggedOutCheckoutAsksForLogin() {
		SharedPreferencesUtil.writeCar(RuntimeEnvironment.getApplication(), "10", "1", "1");
		MainActivity a = cartTab(1);
		// Without ServerRule.login, MyApp has no user, so checkout opens LoginActivity instead of
		// OrderActivity.
		a.findViewById(R.id.list_submit).performClick();
		assertEquals("com.ixvitix.bzbw.app.activity.LoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
