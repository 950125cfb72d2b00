/*
 * Shows a loading indicator with a message using the LoadingDialog style. Because it is not
 * cancelable, back presses and outside taps leave it open, and the caller must dismiss it.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;

/**
 * 加載dialog
 */
public class LoadingDialog extends Dialog {

	private TextView tipTextView;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);

		// 设置布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		// dialog_view, the layout's root, becomes the content, filling the window.
		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
		tipTextView = (TextView) view.findViewById(R.id.TextView_dlg_loading_msg);
		// The default text shown until setMessage replaces it.
		tipTextView.setText("loading...");
		setCancelable(false);
		setContentView(layout, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		setCancelable(false);
	}

	/**
	 * Can be called while the dialog is showing, and like any view change it must run on the UI
	 * thread.
	 */
	public void setMessage(String msg) {
		tipTextView.setText(msg);

	}
}
