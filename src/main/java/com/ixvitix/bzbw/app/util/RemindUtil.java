/*
 * Asks the server whether the current user has won. On a success code it shows a one-button dialog
 * with the reply's msg. The loading dialog passed in is closed by the callback before the reply is
 * parsed.
 */
package com.ixvitix.bzbw.app.util;

import android.app.Activity;
import android.view.View;

import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.WinningDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** 幸运提示: tells a logged-in user who has won. */
public class RemindUtil {
	/** Reply code 200 means the user has won; msg is the text shown. Other codes show nothing. */
	public static void getWinningInfo(final Activity activity, LoadingDialog dialog) {
		AsyncHttpClientUtil.getInstance(activity).LoadWinningTishi(new DefaultAsyncCallback(activity, dialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					// A finishing activity is skipped, since showing a dialog on it can throw a
					// window token error.
					if (obj.getInt("code") != AppCode.CODE_SUCCESS || activity.isFinishing()) {
						return;
					}
					final WinningDialog win = new WinningDialog(activity);
					win.setImage(0);
					win.setTishi("恭喜您中奖了", 0);
					win.setMsg(obj.optString("msg"), 0);
					win.setOneBtns("知道了", 0, 0, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The button only closes the dialog.
							win.dismiss();
						}
					});
					win.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
