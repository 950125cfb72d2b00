package com.ixvitix.bzbw.app.activity.bask;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixvitix.bzbw.app.fragment.BaskFragment;

/**
 * 晒单分享: the shares of one product (String extra SHOP_SID, from its details) or of all products
 * (no extra, from the activities list), paged; a row opens the share. The list is the 晒单 tab's.
 */
public class BaskListActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			BaskFragment list = new BaskFragment();
			Bundle args = new Bundle();
			args.putString("SHOP_SID", getIntent().getStringExtra("SHOP_SID"));
			list.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		}
	}
}
