package com.ixvitix.bzbw.app.activity.user;

import android.app.Activity;

/** An empty screen: AppIntent and the manifest name it, and it shows nothing. */
public class ModifyNickNameActivity extends Activity {
}
