/*
 * Changes a team's password. onCreate reads houseNum and title from the extras before initNav,
 * because the nav bar shows that title and a 保存 button that calls RightFunction. RightFunction
 * checks both fields and then sends them with the house number to loadUpdata. A re-login code
 * starts login, any other reply shows the server's msg, and only a success closes the screen.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the team's password (extras KEY_HOUSENUM, KEY_TITLE = the screen title): the new one
 * twice, nav "保存" sends it; empty or different entries are refused here.
 */
public class UpdataCommandActivity extends BaseActivity {

	private String houseNum, title;
	private EditText et_command, et_recommand;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_updata_command);
		// initDatas must run before initNav; otherwise title would still be null when the bar is
		// built.
		initDatas();
		initNav(true, title, "保存");
		initViews();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		et_command = (EditText) findViewById(R.id.et_new_command);
		et_recommand = (EditText) findViewById(R.id.et_new_recommand);
	}

	@Override
	protected void initDatas() {
		houseNum = getIntent().getStringExtra("KEY_HOUSENUM");
		title = getIntent().getStringExtra("KEY_TITLE");
	}

	@Override
	protected void RightFunction() {
		String pass = et_command.getText().toString().trim();
		String pass1 = et_recommand.getText().toString().trim();
		// The checks run in order and stop at the first failure: an empty first entry, an empty
		// second entry, then a mismatch. For example, "abc" and "abd" shows 两次口令输入不一致 and sends
		// nothing.
		if (TextUtil.isEmpty(pass)) {
			Toast.makeText(mContext, "请输入新口令", Toast.LENGTH_SHORT).show();
		} else if (TextUtil.isEmpty(pass1)) {
			Toast.makeText(mContext, "请再次输入新口令", Toast.LENGTH_SHORT).show();
		} else if (!pass.equals(pass1)) {
			Toast.makeText(mContext, "两次口令输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			mLoadingDlg.show();
			// Both entries are sent, and at this point they are known to match; houseNum and title
			// come from the extras.
			AsyncHttpClientUtil.getInstance(mContext).loadUpdata(null, pass, pass1, houseNum, title,
					new DefaultAsyncCallback(mContext, mLoadingDlg) {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							try {
								JSONObject json = new JSONObject(s);
								int code = json.getInt("code");
								if (code == AppCode.CODE_AGAIN_LOGIN) {
									loginAgain();
									return;
								}
								// The server's msg is shown for success and failure alike, but
								// only success closes the screen.
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
								if (code == AppCode.CODE_SUCCESS)
									finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
}
