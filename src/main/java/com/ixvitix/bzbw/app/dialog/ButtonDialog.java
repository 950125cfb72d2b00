/*
 * Shows a centered, cancelable dialog with up to five tappable text rows inflated from
 * dialog_alert_button. The constructor sizes the window and caches every view, and callers then
 * fill rows through the setMsg methods and attach handlers through the matching listener setters.
 * Rows two to five each sit in a container that setMsg2 to setMsg5 switch to visible, while row
 * one has no container toggled in this code.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class ButtonDialog extends Dialog {

	/**
	 * Cached once in initViews, and each digit pairs a text view with the container of the same
	 * digit.
	 */
	private TextView tv_1, tv_2, tv_3, tv_4, tv_5;
	private LinearLayout ll_2, ll_3, ll_4, ll_5;

	public ButtonDialog(Context context) {
		super(context, R.style.AlertDialog1);
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_button, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		// The window is three quarters of the screen width, e.g. 1080 px becomes 3240 / 4 = 810
		// px, and height follows the content.
		int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_4 = (LinearLayout) findViewById(R.id.ll_4);
		ll_5 = (LinearLayout) findViewById(R.id.ll_5);
	}

	public void setMsg1(String msg) {
		tv_1.setText(msg);
	}

	public void setMsg2(String msg) {
		tv_2.setText(msg);
		// Visibility is only ever set to VISIBLE, so a row stays shown once set, because nothing
		// in this class hides it again.
		ll_2.setVisibility(View.VISIBLE);
	}
	public void setMsg3(String msg) {
		tv_3.setText(msg);
		ll_3.setVisibility(View.VISIBLE);
	}
	public void setMsg4(String msg) {
		tv_4.setText(msg);
		ll_4.setVisibility(View.VISIBLE);
	}
	public void setMsg5(String msg) {
		tv_5.setText(msg);
		ll_5.setVisibility(View.VISIBLE);
	}

	/**
	 * The listener goes on the text view, not its row container, and dismissing the dialog is left
	 * to the listener.
	 */
	public void setTv_1OnOkClickListener(android.view.View.OnClickListener listener) {
		tv_1.setOnClickListener(listener);
	}
	

	public void setTv_2OnOkClickListener(android.view.View.OnClickListener listener) {
		tv_2.setOnClickListener(listener);
	}
	

	public void setTv_3OnOkClickListener(android.view.View.OnClickListener listener) {
		tv_3.setOnClickListener(listener);
	}

	public void setTv_4OnOkClickListener(android.view.View.OnClickListener listener) {
		tv_4.setOnClickListener(listener);
	}

	public void setTv_5OnOkClickListener(android.view.View.OnClickListener listener) {
		tv_5.setOnClickListener(listener);
	}
}
