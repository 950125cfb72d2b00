package com.ixvitix.bzbw.app.activity.user.fragment;

import android.support.v4.app.Fragment;

/** Stand-in: only named by AppConfig.INVITE_FRIENDS_FRAGMENTS; nothing shows it. */
public class FriendsThirdClassFragment extends Fragment {
}
