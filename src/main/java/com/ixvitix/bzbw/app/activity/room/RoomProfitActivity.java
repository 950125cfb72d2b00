package com.ixvitix.bzbw.app.activity.room;

import android.app.Activity;

/** An empty screen: AppIntent and the manifest name it, and it shows nothing. */
public class RoomProfitActivity extends Activity {
}
