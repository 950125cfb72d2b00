package com.ixvitix.bzbw.app.net;

import android.content.Context;

import com.ixvitix.bzbw.app.dialog.LoadingDialog;

/** The callback type of the shared (login-free) requests; it behaves as DefaultAsyncCallback. */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {
	public DefaultAsyncCallbackShare(Context context) {
		super(context);
	}

	public DefaultAsyncCallbackShare(Context context, LoadingDialog dialog) {
		super(context, dialog);
	}
}
