package com.ixvitix.bzbw.app.activity.user;

import android.app.Activity;

/** Stand-in: only here so AppIntent compiles; this screen is not part of the app's code. */
public class PersonalInfoActivity extends Activity {
}
