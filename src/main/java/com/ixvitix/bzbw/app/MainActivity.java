package com.ixvitix.bzbw.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.constants.AppConfig;

/**
 * The launcher: AppConfig.MAIN_TAB_FRAGMENTS as five bottom tabs. The int extra KEY_ACTION picks
 * the tab, on start and when an existing main screen is brought back (onNewIntent).
 */
public class MainActivity extends FragmentActivity {
	public static final String KEY_ACTION = "KEY_ACTION";
	private static final String[] TAB_NAMES = { "首页", "最新揭晓", "晒单", "清单", "我的" };
	private final TextView[] mTabs = new TextView[TAB_NAMES.length];
	private int mCurrent = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		LinearLayout bar = (LinearLayout) findViewById(R.id.main_tabs);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			final int index = i;
			mTabs[i] = (TextView) bar.getChildAt(i);
			mTabs[i].setText(TAB_NAMES[i]);
			mTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		showTab(getIntent().getIntExtra(KEY_ACTION, 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showTab(intent.getIntExtra(KEY_ACTION, mCurrent));
	}

	/** The tab now shown (an index into MAIN_TAB_FRAGMENTS). */
	public int getCurrentTab() {
		return mCurrent;
	}

	/** Shows tab index (0 home, 1 newest, 2 share posts, 3 cart, 4 me), creating its fragment on first use. */
	public void showTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < mTabs.length; i++) {
			Fragment f = fm.findFragmentByTag("tab" + i);
			if (i == index && f == null) {
				try {
					f = AppConfig.MAIN_TAB_FRAGMENTS[i].newInstance();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				ft.add(R.id.main_content, f, "tab" + i);
			} else if (f != null) {
				if (i == index) {
					ft.show(f);
				} else {
					ft.hide(f);
				}
			}
			mTabs[i].setTextColor(i == index ? 0xffde2f51 : 0xff444444);
		}
		ft.commitAllowingStateLoss();
		mCurrent = index;
	}
}
