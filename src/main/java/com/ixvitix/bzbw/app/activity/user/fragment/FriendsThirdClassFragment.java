package com.ixvitix.bzbw.app.activity.user.fragment;

import android.support.v4.app.Fragment;

/** An empty page: only AppConfig.INVITE_FRIENDS_FRAGMENTS names it, and nothing shows it. */
public class FriendsThirdClassFragment extends Fragment {
}
