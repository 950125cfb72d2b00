/*
 * Robolectric tests for the past-periods list and the team list, run against the stub server that
 * ServerRule holds. Each test builds an activity from intent extras and waits until the server's
 * reply fills the list adapter. It then checks row text, the intent that a tap starts, and any
 * toast shown. The first test passes the intent made by the jump box into the details screen, so
 * the two screens run one after the other on the same data.
 */
package com.ixvitix.bzbw.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.ServerRule;
import com.ixvitix.bzbw.app.activity.shop.BeforeActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.shop.TeamGoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PastPeriodsAndTeamsTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Casts the found view to TextView, so an id that names another kind of view fails here with a
	 * ClassCastException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Past reveals of product 1 (as the details screen opens them): a row opens its period; the jump box checks the number. */
	@Test
	public void pastPeriodsOpenAPeriodAndCheckTheJumpNumber() {
		Activity act = Robolectric.buildActivity(BeforeActivity.class, new Intent().putExtra("SHOP_SID", "1")).setup().get();
		ListView lv = act.findViewById(R.id.xlistview);
		// The result of waitFor is asserted, so the test fails if the adapter never reaches this
		// count.
		assertTrue(ServerRule.waitFor(() -> lv.getAdapter().getCount() == 3));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("第1期", text(row, R.id.before_item_qishu));
		assertEquals("幸运号码：10000007", text(row, R.id.before_item_code));
		assertEquals("本期参与：12人次", text(row, R.id.before_item_num));
		// The position passed to performItemClick matches the adapter index the row came from. The
		// started intent carries the product under SHOP_ID and the period under PRIZE_ID.
		lv.performItemClick(row, 1, 0);
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals("1", it.getStringExtra("SHOP_ID"));
		assertEquals("2", it.getStringExtra("PRIZE_ID"));

		EditText et = act.findViewById(R.id.et_qishu);
		// Each pair is the input and the toast it must raise. The cases are empty input, zero, a
		// number past the latest period, and an 11-digit number beyond the int range.
		String[][] refused = { { "", "请输入要查询的期数" }, { "0", "期数应大于0" }, { "2", "输入有误，最新一期是第1期" },
				{ "99999999999", "输入有误，最新一期是第1期" } };
		for (String[] r : refused) {
			et.setText(r[0]);
			act.findViewById(R.id.tv_look).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
			// getNextStartedActivity removes the queued intent, so null here means this click
			// started nothing.
			assertNull(shadowOf(act).getNextStartedActivity());
		}
		et.setText("1");
		act.findViewById(R.id.tv_look).performClick();
		it = shadowOf(act).getNextStartedActivity();
		// A valid number starts the details screen with SHOP_ID "00", so the period has to be
		// found from the other extras in that intent.
		assertEquals("00", it.getStringExtra("SHOP_ID"));

		// the nav "more" menu: cart
		act.findViewById(R.id.Nav_more).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.layout_more).getVisibility());
		act.findViewById(R.id.layout_before_list_car).performClick();
		// The cart item opens the main screen with action 3.
		assertEquals(3, shadowOf(act).getNextStartedActivity().getIntExtra(MainActivity.KEY_ACTION, -1));

		// the period looked up by product and number, then its records
		it.setClass(act, ShopDetailsActivity.class);
		Activity det = Robolectric.buildActivity(ShopDetailsActivity.class, it).setup().get();
		ListView dl = det.findViewById(R.id.xlistview);
		// Wrapped row 2 of the details list holds a nested ListView of participants, and its count
		// is awaited on its own.
		ListView people = ((HeaderViewListAdapter) dl.getAdapter()).getWrappedAdapter().getView(2, null, dl).findViewById(R.id.xlistview);
		assertTrue(ServerRule.waitFor(() -> people.getAdapter().getCount() == 2));
		assertEquals("(第1期)智能手机 8GB+256GB", ((TextView) ((HeaderViewListAdapter) dl.getAdapter()).getWrappedAdapter()
				.getView(1, null, dl).findViewById(R.id.shop_det_title)).getText().toString());
	}

	/** The teams that joined period 1 of product 3; the one that won is marked. */
	@Test
	public void teamListMarksTheWinningTeam() {
		Intent in = new Intent().putExtra("SHOP_SID", "3").putExtra("SHOP_QISHU", "1");
		Activity act = Robolectric.buildActivity(TeamGoActivity.class, in).setup().get();
		ListView lv = act.findViewById(R.id.xlistview);
		// Four adapter entries; the two teams are read at positions 1 and 2.
		assertTrue(ServerRule.waitFor(() -> lv.getAdapter().getCount() == 4));
		View first = lv.getAdapter().getView(1, null, lv), second = lv.getAdapter().getView(2, null, lv);
		assertEquals("幸运一团", text(first, R.id.teamgo_list_item_teamName));
		assertEquals("参与：6人次", text(first, R.id.teamgo_list_item_teamGo));
		// The win mark is shown only on the winning team's row and is GONE on the other.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_winmark).getVisibility());
		assertEquals("口令团", text(second, R.id.teamgo_list_item_teamName));
		assertEquals(View.GONE, second.findViewById(R.id.tv_winmark).getVisibility());

		// The same intent is reused with only the product switched to 2, whose period 1 has no
		// teams, so the empty container appears with its message.
		in.putExtra("SHOP_SID", "2");
		act = Robolectric.buildActivity(TeamGoActivity.class, in).setup().get();
		View empty = act.findViewById(R.id.contanierEmpty);
		assertTrue(ServerRule.waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals("暂无团队参与", ((TextView) act.findViewById(R.id.view_empty_txt_1)).getText().toString());
	}
}
