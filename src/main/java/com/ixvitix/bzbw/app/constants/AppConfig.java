/*
 * Static constants shared by the app: key strings, a config file name, three integer modes for
 * list loading, and four arrays of Fragment classes that tab screens index into. Nothing is
 * computed here; the values only matter in matching the strings and positions used elsewhere.
 */
package com.ixvitix.bzbw.app.constants;

import android.support.v4.app.Fragment;

import com.ixvitix.bzbw.app.activity.group.fragment.GroupMoreFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupNewFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupWinFragment;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomDoneFragment;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomGoingFragment;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomOverFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.FriendsFirstClassFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.FriendsRankListFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.FriendsSecondClassFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.FriendsThirdClassFragment;
import com.ixvitix.bzbw.app.activity.user.fragment.InviteFriendsFragment;
import com.ixvitix.bzbw.app.fragment.BaskFragment;
import com.ixvitix.bzbw.app.fragment.HomeFragment;
import com.ixvitix.bzbw.app.fragment.ListFragment;
import com.ixvitix.bzbw.app.fragment.NewFragment;
import com.ixvitix.bzbw.app.fragment.UserFragment;

public class AppConfig {
	/**
	 * Holds only a file name with no directory; the code that opens it decides where it is
	 * resolved.
	 */
	public final static String CONFIG_TXT = "mbxmdb.cfg";
	/**
	 * Key strings: readers and writers must use these same constants, because any other spelling
	 * names a different entry.
	 */
	public final static String ISSHOUCHONG = "ISSHOUCHONG";
	public static final String UNAME = "UNAME";
	public static final String UMONEY = "UMONEY";
	public final static String CODE = "CODE";
	public final static String UID = "UID";
	/**
	 * 倒计时
	 */
	public static final String COUNTDOWN = "countdown";
	public static final String TIMER = "time";

	/**
	 * Three distinct values, 0, 1 and 2, so one handler can tell a first refresh, a later refresh
	 * and a load apart.
	 */
	public static final int ON_FIRST_REFRESH = 0;
	public static final int ON_REFRESH = 1;
	public static final int ON_LOAD = 2;

	/**
	 * new Class[] is a raw array assigned to Class<Fragment>[], an unchecked conversion. Position
	 * is the only tie between an entry and a tab, so reordering changes what an index yields; for
	 * example, index 4 is UserFragment.
	 */
	public static final Class<Fragment>[] MAIN_TAB_FRAGMENTS = new Class[] {
			HomeFragment.class, NewFragment.class, BaskFragment.class,
			ListFragment.class, UserFragment.class };

	// 邀请好友
	public static final Class<Fragment>[] INVITE_FRIENDS_FRAGMENTS = new Class[] {
			InviteFriendsFragment.class, FriendsRankListFragment.class,
			FriendsFirstClassFragment.class, FriendsSecondClassFragment.class,
			FriendsThirdClassFragment.class };

	// 分组
	public static final Class<Fragment>[] GROUP_TAB_FRAGMENTS = new Class[] {
			GroupMoreFragment.class, GroupNewFragment.class,
			GroupWinFragment.class };

	// 房间
	public static final Class<Fragment>[] ROOM_TAB_FRAGMENTS = new Class[] {
			RoomGoingFragment.class, RoomDoneFragment.class,
			RoomOverFragment.class };
}
