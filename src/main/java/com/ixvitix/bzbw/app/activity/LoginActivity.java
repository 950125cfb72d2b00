/*
 * Sends the phone and password typed into the form through AsyncHttpClientUtil.login; the button
 * runs initDatas, so each tap is a new attempt after the local checks pass. The callback reads the
 * JSON code field, and a successful login updates both the in-memory session and the stored
 * preferences before the screen closes.
 */
package com.ixvitix.bzbw.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login by phone number and password. Code 200 replies data {uid, code, username, money}: the
 * user is kept in MyApp and stored, and the screen closes. Any other code shows msg.
 */
public class LoginActivity extends BaseActivity {
	private EditText et_phone, et_password;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initNav("登录");
		initViews();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		et_phone = (EditText) findViewById(R.id.et_phone_number);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initDatas is not called from onCreate, so nothing is sent until the button is
				// tapped.
				initDatas();
			}
		});
	}

	/** Sends the login; an empty field is refused here without a request. */
	@Override
	protected void initDatas() {
		// The phone is trimmed but the password is sent as typed, so spaces in a password count.
		String phone = et_phone.getText().toString().trim();
		String password = et_password.getText().toString();
		if (phone.length() == 0) {
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.length() == 0) {
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Shown before the request and handed to the callback along with the context.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).login(phone, password, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject obj = new JSONObject(t);
					if (obj.getInt("code") == AppCode.CODE_SUCCESS) {
						JSONObject data = obj.getJSONObject("data");
						MyApp.uid = data.getString("uid");
						MyApp.code = data.getString("code");
						// username and money use optString, so a missing one is stored as an empty
						// string, while uid and code use getString and a missing one throws into
						// the catch below.
						SharedPreferencesUtil.writeUser(mContext, MyApp.uid, MyApp.code,
								data.optString("username"), data.optString("money"));
						finish();
					} else {
						Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
