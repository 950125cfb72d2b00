/*
 * Fills in the three hooks of UserTabsActivity. Label i sits over page i, so the two arrays must
 * keep the same order and have at least two entries.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.support.v4.app.Fragment;

import com.ixvitix.bzbw.app.activity.user.fragment.IndianaRecordHadFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.IndianaRecordIngFragment;

/** 抢宝记录: the logged-in user's periods in progress and revealed, one tab each. */
public class IndianaRecordActivity extends UserTabsActivity {
	@Override
	protected String title() {
		return "抢宝记录";
	}

	@Override
	protected String[] tabNames() {
		return new String[] { "正在进行", "已经揭晓" };
	}

	@Override
	protected Fragment[] pages() {
		// New fragments are built on each call, and the host calls this once in onCreate and keeps
		// the array.
		return new Fragment[] { new IndianaRecordIngFragment(), new IndianaRecordHadFragment() };
	}
}
