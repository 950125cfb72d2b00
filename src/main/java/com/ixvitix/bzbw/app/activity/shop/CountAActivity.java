package com.ixvitix.bzbw.app.activity.shop;

import android.app.Activity;

/** 计算详情 of a 秒开 item (is_miaokai "1"): an empty screen. */
public class CountAActivity extends Activity {
}
