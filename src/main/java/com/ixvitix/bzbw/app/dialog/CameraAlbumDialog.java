/*
 * Presents a centered choice dialog with camera, album and cancel actions plus a title. After
 * construction, a caller picks one of two panels: Camera shows the camera panel and hides the
 * phone panel, and Phone does the reverse and relabels the cancel button. The click setters look
 * their views up by id on each call instead of using the cached fields.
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

public class CameraAlbumDialog extends Dialog {

	private TextView tv_camera, tv_album, tv_cancle,title;
	private LinearLayout camera,phone;

	public CameraAlbumDialog(Context context) {
		super(context, R.style.AlertDialog1);
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_camera_album, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);

		tv_camera = (TextView) findViewById(R.id.tv_camera);
		tv_album = (TextView) findViewById(R.id.tv_album);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		title=(TextView) findViewById(R.id.tv_title);
		camera=(LinearLayout) findViewById(R.id.ll_camera);
		phone=(LinearLayout) findViewById(R.id.ll_phone);
	}
	public void setMyTitle(String s){
		title.setText(s);
	}
	
	/**
	 * Calling Camera and Phone in either order leaves exactly one of the two panels visible.
	 */
	public void Camera(){
		camera.setVisibility(View.VISIBLE);
		phone.setVisibility(View.GONE);
		
	}
	public void Phone(){
		camera.setVisibility(View.GONE);
		phone.setVisibility(View.VISIBLE);
		// The new label stays for the life of the dialog, because Camera does not restore it.
		tv_cancle.setText("确定");
	}

	public void setOnCameraClickListener(android.view.View.OnClickListener listener) {
		// findViewById returns the same view held in tv_camera, so this matches using the field.
		findViewById(R.id.tv_camera).setOnClickListener(listener);
	}

	public void setOnAlbumClickListener(android.view.View.OnClickListener listener) {
		findViewById(R.id.tv_album).setOnClickListener(listener);
	}

	public void setOnCancleClickListener(android.view.View.OnClickListener listener) {
		findViewById(R.id.tv_cancle).setOnClickListener(listener);
	}
}
