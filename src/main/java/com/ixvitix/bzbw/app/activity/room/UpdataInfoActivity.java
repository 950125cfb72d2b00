/*
 * onCreate takes houseNum, title and code from the extras and shows them at once. Each onResume
 * then fetches the host info again and redraws the name and password state through show. Taps are
 * routed by view id: the password row opens the open-password screen when no password is set, or
 * else the password-info screen with the current password. The forget row opens the
 * forgotten-password screen, and the change row opens GroupChangeActivity. Because of the fetch on
 * resume, a password opened or changed on those screens shows on return.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.GroupChangeActivity;
import com.ixvitix.bzbw.app.activity.room.bean.RoomHostInfoBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队设置 (the owner's): name and number, the password (open it, or see and change it), a
 * forgotten password, and the items' reserved shares. Extras KEY_HOUSENUM, KEY_TITLE, KEY_CODE
 * (the password, empty when the team has none); the password is read again on each resume.
 */
public class UpdataInfoActivity extends BaseActivity implements View.OnClickListener {

	private String houseNum, title, code;
	private TextView tv_title, tv_command;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_updata_info);
		houseNum = getIntent().getStringExtra("KEY_HOUSENUM");
		title = getIntent().getStringExtra("KEY_TITLE");
		code = getIntent().getStringExtra("KEY_CODE");
		initNav(true, "团队设置");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_room_title);
		tv_command = (TextView) findViewById(R.id.tv_room_command);
		((TextView) findViewById(R.id.tv_room_number)).setText("团ID：" + houseNum);
		tv_command.setOnClickListener(this);
		findViewById(R.id.tv_room_forget).setOnClickListener(this);
		findViewById(R.id.tv_room_change).setOnClickListener(this);
		// show runs on the extras first, so the screen has text before the first reply arrives.
		show();
	}

	private void show() {
		tv_title.setText("团队名称：" + title);
		// Only whether a password exists is shown; this method never puts the password itself on
		// the screen.
		tv_command.setText(TextUtil.isEmpty(code) ? "口令：未开启" : "口令：已开启");
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).LoadHostInfo(houseNum, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					// On any other code or on a parse error, the previous title and code stay and
					// the screen keeps showing them.
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						RoomHostInfoBean bean = new Gson().fromJson(json.getString("data"), RoomHostInfoBean.class);
						title = bean.getRoom_title();
						code = bean.getCode();
						show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_room_command:
			// code here is the latest value, taken from the extras or from the last successful
			// reply.
			if (TextUtil.isEmpty(code)) {
				intent = AppIntent.getOpenCommandActivity(mContext);
			} else {
				intent = AppIntent.getUpdataCommandInfoActivity(mContext);
				intent.putExtra("KEY_CODE", code);
			}
			intent.putExtra("KEY_HOUSENUM", houseNum);
			break;
		case R.id.tv_room_forget:
			intent = AppIntent.getForgetCommandActivity(mContext);
			// This intent uses ForgetCommandActivity's own key constant instead of a string
			// literal.
			intent.putExtra(ForgetCommandActivity.KEY_HOUSENUM, houseNum);
			break;
		default:
			// default covers tv_room_change, the only other view wired to this listener.
			intent = new Intent(mContext, GroupChangeActivity.class);
			break;
		}
		startActivity(intent);
	}
}
