package com.ixvitix.bzbw.app.activity.bask;

import android.app.Activity;

/** An empty screen: AppIntent and the manifest name it, and it shows nothing. */
public class SpecialRechargeActivity extends Activity {
}
