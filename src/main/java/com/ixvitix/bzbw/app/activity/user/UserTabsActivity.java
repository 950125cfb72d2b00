/*
 * Lays out activity_user_tabs, sets the title from title() and makes the back button finish the
 * screen. It binds a ViewPager to the fragments from pages() and labels the two tabs from
 * tabNames(). A tap on either tab row moves the pager. mark recolors the labels and shows only the
 * selected underline; it runs once for page 0 at start and then on every page change.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;

/**
 * Host of two list fragments under two tabs (layout activity_user_tabs): a tap on a tab or a
 * swipe picks the page, and the picked tab is underlined. Both pages stay loaded.
 */
public abstract class UserTabsActivity extends FragmentActivity {
	private ViewPager viewpager;
	private TextView[] tabs;
	private View[] lines;

	/** The screen title, the two tab names and the two pages. */
	protected abstract String title();

	protected abstract String[] tabNames();

	protected abstract Fragment[] pages();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_tabs);
		((TextView) findViewById(R.id.Nav_title)).setText(title());
		findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_tab0), (TextView) findViewById(R.id.tv_tab1) };
		lines = new View[] { findViewById(R.id.view_tab0_line), findViewById(R.id.view_tab1_line) };
		// pages() is called once and the array kept, so the adapter hands back the same fragment
		// instances every time.
		final Fragment[] pages = pages();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// The offscreen limit equals the page count, so neither fragment's view is torn down while
		// it is off screen.
		viewpager.setOffscreenPageLimit(pages.length);
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
			}
		});
		String[] names = tabNames();
		// Runs over the two tab views, so tabNames() must return at least two entries or names[i]
		// throws.
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so that each click listener keeps its own page index.
			final int page = i;
			tabs[i].setText(names[i]);
			findViewById(i == 0 ? R.id.ll_tab0 : R.id.ll_tab1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(page);
				}
			});
		}
		// The pager opens on page 0 without calling onPageSelected, so the first tab is marked
		// here by hand.
		mark(0);
	}

	private void mark(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// tabs and lines share indexes, so the two arrays must stay the same length.
			tabs[i].setTextColor(i == position ? 0xffde2f51 : 0xff444444);
			lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
