package com.ixvitix.bzbw.app.activity.user;

import android.support.v4.app.Fragment;

import com.ixvitix.bzbw.app.activity.user.fragment.UserIndianaRecordFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.UserWinningRecordFragment;

/**
 * Another user's page (String extra USER_ID): their records and their wins. Both tabs read
 * USER_ID from this screen's intent.
 */
public class UserCenterActivity extends UserTabsActivity {
	@Override
	protected String title() {
		return "TA的主页";
	}

	@Override
	protected String[] tabNames() {
		return new String[] { "抢宝记录", "幸运记录" };
	}

	@Override
	protected Fragment[] pages() {
		return new Fragment[] { new UserIndianaRecordFragment(), new UserWinningRecordFragment() };
	}
}
