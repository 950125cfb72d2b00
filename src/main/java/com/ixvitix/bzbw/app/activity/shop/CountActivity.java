package com.ixvitix.bzbw.app.activity.shop;

import android.app.Activity;

/** 计算详情: an empty screen. */
public class CountActivity extends Activity {
}
