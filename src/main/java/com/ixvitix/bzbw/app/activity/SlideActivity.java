package com.ixvitix.bzbw.app.activity;

import android.app.Activity;

/** An empty screen: AppIntent names it, nothing in the app opens it. */
public class SlideActivity extends Activity {
}
