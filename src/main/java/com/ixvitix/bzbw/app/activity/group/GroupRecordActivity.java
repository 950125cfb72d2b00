/*
 * Shows two tabs of record fragments in a ViewPager under a custom navigation bar. It extends
 * FragmentActivity directly, so it sets up its own nav bar in initNav. Page 0 holds
 * GroupRecordNoFragment and is tied to the "enable" tab views, and page 1 holds
 * GroupRecordYesFragment with the "hadused" tab views. Tapping a tab moves the pager. Each page
 * change clears both tabs, highlights the selected one and calls that fragment's onResume. The
 * right nav text opens the red packet exchange screen, and goShopping returns to the main screen.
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
import com.ixvitix.bzbw.app.activity.group.fragment.GroupRecordNoFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupRecordYesFragment;
import com.ixvitix.bzbw.app.constants.AppIntent;

import java.util.ArrayList;
import java.util.List;

public class GroupRecordActivity extends FragmentActivity
{
	// 选项卡
	private LinearLayout			enable, hadused;												// 选项卡按钮
	private TextView				enable_font, hadused_font;										// 选项卡文字
	private View					view_line_enable, view_hadused_line;							// 选项卡底下的线
	private ViewPager				viewpager;
	private FragmentPagerAdapter	mAdapter;
	/**
	 * List order fixes the pager positions; index 0 and 1 must match the cases in onPageSelected
	 * and the tab click handlers.
	 */
	private List<Fragment>			mFragments	= new ArrayList<Fragment>();
	// 幸运记录--未领取、已领取
	private GroupRecordNoFragment		HandUsedFragment;
	private GroupRecordYesFragment		EnableFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_win_record);
		initNav(true, "幸运记录", "");
		initViews();
		initDatas();
	}

	protected void initViews()
	{
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		enable = (LinearLayout) this.findViewById(R.id.ll_my_red_packet_enable);
		hadused = (LinearLayout) this.findViewById(R.id.ll_my_red_packet_hadused);
		enable_font = (TextView) this.findViewById(R.id.tv_my_red_packet_enable_font);
		hadused_font = (TextView) this.findViewById(R.id.tv_my_red_packet_hadused_font);
		view_line_enable = this.findViewById(R.id.view_my_red_packet_enable_line);
		view_hadused_line = this.findViewById(R.id.view_my_red_packet_hadused_line);
		// 未领取、已领取
		HandUsedFragment = new GroupRecordNoFragment();
		EnableFragment = new GroupRecordYesFragment();
		
		mFragments.add(HandUsedFragment);
		mFragments.add(EnableFragment);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public int getCount()
			{
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position)
			{
				return mFragments.get(position);
			}
		};
		// A limit of 3 is above the page count of 2, so both fragments are kept alive instead of
		// being rebuilt on swipe.
		this.viewpager.setOffscreenPageLimit(3);
		this.viewpager.setAdapter(mAdapter);
		this.viewpager.setCurrentItem(0);

		// The listener is attached only after setCurrentItem(0), so the first tab's highlight is
		// set here by hand.
		view_line_enable.setVisibility(View.VISIBLE);
		enable_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Clears both tabs first, so only the selected one ends up highlighted.
				resetTabBtn();
				switch (position)
				{
				case 0:
					// Calls the fragment's onResume directly, so its resume logic runs again each
					// time its tab is chosen, on top of the normal lifecycle calls.
					HandUsedFragment.onResume();
					view_line_enable.setVisibility(View.VISIBLE);
					enable_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
					break;
				
				case 1:
					EnableFragment.onResume();
					view_hadused_line.setVisibility(View.VISIBLE);
					hadused_font.setTextColor(getResources().getColor(R.color.nav_bg_color));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});

		enable.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				viewpager.setCurrentItem(0);
			}
		});
		
		hadused.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				viewpager.setCurrentItem(1);
			}
		});
	}

	protected void initDatas()
	{
		
	}

	/**
	 * INVISIBLE rather than GONE keeps the underline's space, so the tab layout does not shift
	 * when selection changes.
	 */
	protected void resetTabBtn()
	{
		view_line_enable.setVisibility(View.INVISIBLE);
		view_hadused_line.setVisibility(View.INVISIBLE);
		enable_font.setTextColor(Color.parseColor("#444444"));
		hadused_font.setTextColor(Color.parseColor("#444444"));
	}

	/**
	 * Needs a layout that has Nav_title, tv_info and Nav_left, so setContentView must run first.
	 * The back action is wired only when leftBtnIsShow is true; otherwise the button is hidden.
	 * The right text stays clickable even when info is empty, as it is here.
	 */
	protected void initNav(boolean leftBtnIsShow, String title, String info)
	{
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText(info);
		findViewById(R.id.tv_info).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RightFunction();
			}
		});
		if (leftBtnIsShow)
			findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener()
			{

				public void onClick(View view)
				{
					finish();
				}
			});
		findViewById(R.id.Nav_left).setVisibility(leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 跳转兑换红包页面
	 */
	protected void RightFunction()
	{
		// Started from the application context, not from this activity.
		Intent intent = AppIntent.getExchangeRedPaketActivity(getApplicationContext());
		startActivity(intent);

	}

	/**
	 * 跳转首页商品页面
	 */
	public void goShopping()
	{
		// KEY_ACTION 0 is passed to the main screen. CLEAR_TOP together with SINGLE_TOP removes
		// the activities above an existing main screen and delivers this intent to it instead of
		// creating a new one.
		Intent intent = AppIntent.getMainActivity(getApplicationContext());
		intent.putExtra("KEY_ACTION", 0);
		// 跳转主界面,清除主界面之上的页面
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
