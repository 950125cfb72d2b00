/*
 * Shows the team's current password from KEY_CODE. Tapping open_command opens the change-password
 * screen with this team's number and the title 修改口令, and then this screen closes itself.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppIntent;

/** 口令信息: the team's password (extras KEY_HOUSENUM, KEY_CODE) and the way to change it. */
public class UpdataCommandInfoActivity extends BaseActivity {

	private String houseNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_command_info);
		initNav(true, "口令信息");
		initDatas();
		initViews();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_room_command)).setText("当前口令：" + getIntent().getStringExtra("KEY_CODE"));
		findViewById(R.id.open_command).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = AppIntent.getUpdataCommandActivity(mContext);
				intent.putExtra("KEY_HOUSENUM", houseNum);
				intent.putExtra("KEY_TITLE", "修改口令");
				startActivity(intent);
				// finish closes this screen, so backing out of the change screen skips past it to
				// the screen before.
				finish();
			}
		});
	}

	@Override
	protected void initDatas() {
		houseNum = getIntent().getStringExtra("KEY_HOUSENUM");
	}
}
