/*
 * Lets the user create a team. initDatas takes the rules link from KEY_URL or, when that extra is
 * missing, asks LoadRoomRule for it in the background. The rule button opens the link in the inner
 * web screen only once it is known. The create button checks that a name was entered, then sends
 * the trimmed password and name to LoadRoomCreate. A success opens the success screen with the
 * returned room number and closes this one, a re-login code starts login, and any other reply
 * shows the server's msg.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建团队 (extras KEY_TITLE, KEY_URL = the team rules, fetched here when not given): the team's
 * name and an optional password; on success CreateRoomSuccessActivity with ROOMNUMBER.
 */
public class RoomCreateActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_title, et_command;
	private String url;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_create);
		String title = getIntent().getStringExtra("KEY_TITLE");
		// An empty or missing KEY_TITLE falls back to the default title 创建团队.
		initNav(true, TextUtil.isEmpty(title) ? "创建团队" : title);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		et_title = (EditText) findViewById(R.id.et_room_title);
		et_command = (EditText) findViewById(R.id.et_room_command);
		findViewById(R.id.tv_room_rule).setOnClickListener(this);
		findViewById(R.id.tv_room_create).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		url = getIntent().getStringExtra("KEY_URL");
		// Only a missing extra triggers the fetch; an empty string is kept as the link.
		if (url == null) {
			AsyncHttpClientUtil.getInstance(mContext).LoadRoomRule(new DefaultAsyncCallback(mContext) {
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					try {
						JSONObject json = new JSONObject(s);
						if (json.getInt("code") == AppCode.CODE_SUCCESS)
							url = json.getString("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_room_rule) {
			// Until a link is known, a tap on the rule button does nothing.
			if (url != null) {
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				intent.putExtra("KEY_URL", url);
				intent.putExtra("KEY_TITLE", "组团规则");
				startActivity(intent);
			}
			// Returning here keeps a rule tap out of the create path below, which handles every
			// other click this listener receives.
			return;
		}
		// The name is trimmed, so a name made only of spaces counts as empty and is refused.
		String title = et_title.getText().toString().trim();
		if (TextUtil.isEmpty(title)) {
			Toast.makeText(mContext, "请输入团队名称", Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingDlg.show();
		// The password may be empty; it is sent trimmed, as typed.
		AsyncHttpClientUtil.getInstance(mContext).LoadRoomCreate(et_command.getText().toString().trim(), title,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								Intent intent = AppIntent.getCreateRoomSuccessActivity(mContext);
								intent.putExtra("ROOMNUMBER", json.getJSONObject("data").getString("room_number"));
								startActivity(intent);
								// finish removes this form, so going back from the success screen
								// does not return to it.
								finish();
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
