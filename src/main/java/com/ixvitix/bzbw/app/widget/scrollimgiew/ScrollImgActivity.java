package com.ixvitix.bzbw.app.widget.scrollimgiew;

import android.app.Activity;

/** An empty screen: AppIntent names it, nothing in the app opens it. */
public class ScrollImgActivity extends Activity {
}
