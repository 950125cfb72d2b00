/*
 * Shows one screen whose only button passes on the house number this activity was started with to
 * the screen from AppIntent.getUpdataCommandActivity, with a fixed title, and then closes itself;
 * houseNum is read in initDatas and used only when the button is clicked.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppIntent;

public class OpenCommandActivity extends BaseActivity {
	
	/**
	 * Used both to read the incoming extra and to pass it on, so the caller and the next screen
	 * must agree on this key.
	 */
	public static final String KEY_HOUSENUM = "KEY_HOUSENUM";
	
	private String houseNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_command);
		initNav("修改口令信息");
		initViews();
		initDatas();
	}
	@Override
	protected void initViews() {
		findViewById(R.id.open_command).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent = AppIntent.getUpdataCommandActivity(mContext);
				intent.putExtra(KEY_HOUSENUM, houseNum);
				intent.putExtra("KEY_TITLE", "开启口令");
				startActivity(intent);
				// Finishing here removes this screen from the back stack, so going back from the
				// next screen skips it.
				finish();
			}
		});
	}
	@Override
	protected void initDatas() {
		houseNum = getIntent().getStringExtra(KEY_HOUSENUM);
	}
}
