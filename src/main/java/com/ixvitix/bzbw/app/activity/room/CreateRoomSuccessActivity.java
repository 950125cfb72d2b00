/*
 * Shows the room number passed in as ROOMNUMBER and gives a button that opens the room content
 * screen for that number.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppIntent;

/** 创建房间成功 */

public class CreateRoomSuccessActivity extends BaseActivity {

	private String roomnumber;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_room_success);
		roomnumber = getIntent().getStringExtra("ROOMNUMBER");
		initNav(true, "创建成功");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_roonnum)).setText(roomnumber);
	}
	
	@Override
	protected void initDatas() {
		findViewById(R.id.tv_going_room).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number is forwarded as HOUSENUM and this screen finishes, so pressing back
				// does not return to the success page.
				Intent intent = AppIntent.getRoomContentActivity(mContext);
				intent.putExtra("HOUSENUM", roomnumber);
				startActivity(intent);
				finish();
			}
		});
	}
}
