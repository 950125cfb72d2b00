package com.ixvitix.bzbw.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvitix.bzbw.app.manager.ActivityManager;
import com.ixvitix.bzbw.pay.standin.PayStandIn;

/**
 * Where WeChat pay answers (the SDK's place for it, &lt;package&gt;.wxapi). It keeps the answer's
 * error code, registers itself so OrderActivity can read it on resume, and closes.
 */
public class WXPayEntryActivity extends Activity {
	private int errCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		errCode = PayStandIn.wxErrCode(getIntent());
		ActivityManager.getInstance().addActivity(this);
		finish();
	}

	/** 0 means paid. */
	public int getErrCode() {
		return errCode;
	}
}
