package com.ixvitix.bzbw.app.widget.scrollimgiew;

import android.app.Activity;

/** Stand-in: only named by AppIntent; nothing in the app opens it. */
public class ScrollImgActivity extends Activity {
}
