/*
 * Shows two fragment tabs in a ViewPager: the GroupEnableFragment page at index 0 and the
 * GroupHadUsedFragment page at index 1. Tapping a tab header moves the pager. A page change clears
 * both headers through resetTabBtn and then highlights the selected one. The activity extends
 * FragmentActivity, so it defines its own initNav and goShopping. The nav's right-hand text opens
 * the exchange screen. When launched with the "Alert_Dialog" extra set to "1", it first sends a
 * claim request and shows a NewRedPacketDialog.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupEnableFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupHadUsedFragment;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.NewRedPacketDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代付金
 * 
 * */
public class GroupMoneyActivity extends FragmentActivity{
	private GroupEnableFragment EnableFragment;
	private GroupHadUsedFragment HandUsedFragment;
	private View view_line_enable;
	private LinearLayout enable;
	private View view_hadused_line;
	private LinearLayout hadused;
	private TextView enable_font;
	private TextView hadused_font;
	private ViewPager viewpager;
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	/**
	 * Only the string "1" triggers the claim request and the dialog; null or any other value skips
	 * both.
	 */
	private String isAlertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_money);
		isAlertDialog = getIntent().getStringExtra("Alert_Dialog");
		// Must come after setContentView because it looks up the nav views; the info text is set
		// empty here.
		initNav(true, "我的代付金","");
		initViews();
		initDatas();
	}
	
	protected void initViews() {
		// Calling equals on the literal keeps a missing extra (null) from throwing.
		if ("1".equals(isAlertDialog)) {
				loadGetHongbao();	// claims the red packet the dialog announces
				// The dialog is shown right after the claim request starts, not from its callback,
				// so it appears whatever the response is.
				final NewRedPacketDialog newRedPaket = new NewRedPacketDialog(
						this);
				newRedPaket.show();
				newRedPaket.setOnTurnOffClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newRedPaket.dismiss();
					}
				});
				newRedPaket.setQuDuoBaoClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goShopping();
					}
				});
		}
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		enable = (LinearLayout) findViewById(R.id.ll_my_red_packet_enable);
		hadused = (LinearLayout) findViewById(R.id.ll_my_red_packet_hadused);
		enable_font =  (TextView) findViewById(R.id.tv_my_red_packet_enable_font);
		hadused_font = (TextView) findViewById(R.id.tv_my_red_packet_hadused_font);
		view_line_enable = findViewById(R.id.view_my_red_packet_enable_line);
		view_hadused_line = findViewById(R.id.view_my_red_packet_hadused_line);
		
		// Each fragment is created once and kept in mFragments, and the adapter returns these same
		// instances by index; indices 0 and 1 must match the cases in onPageSelected and the
		// header click targets.
		EnableFragment = new GroupEnableFragment();
		HandUsedFragment= new GroupHadUsedFragment();

		mFragments.add(EnableFragment);
		mFragments.add(HandUsedFragment);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int pos) {
				return mFragments.get(pos);
			}
		};
		
		// A limit of 3 is larger than the two pages, so the page that is not showing is kept by
		// the pager.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(mAdapter);
		viewpager.setCurrentItem(0);
		// The page listener is attached only after setCurrentItem(0), so the highlight for the
		// first tab is set by hand here.
		view_line_enable.setVisibility(View.VISIBLE);
		enable_font.setTextColor(getResources()
				.getColor(R.color.nav_bg_color));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Both headers are cleared first and then the selected one is lit; any position
				// other than 0 or 1 leaves both cleared.
				resetTabBtn();
				switch (position) {
				case 0:
					view_line_enable.setVisibility(View.VISIBLE);
					enable_font.setTextColor(getResources()
							.getColor(R.color.nav_bg_color));
					break;
				case 1:
					view_hadused_line.setVisibility(View.VISIBLE);
					hadused_font.setTextColor(getResources()
							.getColor(R.color.nav_bg_color));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		enable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});
		hadused.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});
	}
	protected void initDatas() {
	}
	/**
	 * Hides both underlines and sets both labels to the same grey.
	 */
	protected void resetTabBtn() {
		view_line_enable.setVisibility(View.INVISIBLE);
		view_hadused_line.setVisibility(View.INVISIBLE);
		enable_font.setTextColor(Color.parseColor("#444444"));
		hadused_font.setTextColor(Color.parseColor("#444444"));
	}
	/**
	 * 标题栏初始化
	 * */
	protected void initNav(boolean leftBtnIsShow, String title, String info) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText(info);
		// Tapping the right-hand text calls RightFunction.
		findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RightFunction();
			}
		});
		// The back listener is only attached when the button is shown.
		if (leftBtnIsShow) {
			findViewById(R.id.Nav_left)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
		}
		// INVISIBLE, rather than GONE, keeps the button's space in the layout when it is hidden.
		findViewById(R.id.Nav_left).setVisibility(
				leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
	}
	
	protected void RightFunction() {
		Intent intent = AppIntent.getExchangeRedPaketActivity(getApplicationContext());
		startActivity(intent);
	}
	
	public void goShopping(){
		Intent intent = AppIntent.getMainActivity(getApplicationContext());
		intent.putExtra("KEY_ACTION", 0);
		// CLEAR_TOP together with SINGLE_TOP brings an existing main activity to the front and
		// gives it this intent with KEY_ACTION 0, instead of starting a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * Sends the claim and logs the response; nothing on screen depends on the result.
	 */
	private void loadGetHongbao() {
		AsyncHttpClientUtil.getInstance(this).loadGetHongbao(new DefaultAsyncCallback(this) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				OurSystem.out("-------领取红包:" + s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						json.getJSONObject("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
