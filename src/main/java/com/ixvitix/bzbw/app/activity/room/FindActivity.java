/*
 * Loads a list of activity entries from the server each time the screen resumes. A successful
 * reply is reordered so entries of type "2" come first, and the result is copied into the shared
 * mData that both the adapter and the click listener read. A failed request hides the list and
 * shows a no-network panel whose button retries the same load.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.adapter.FindAdapter;
import com.ixvitix.bzbw.app.bean.FindBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 活动 */

public class FindActivity extends BaseActivity {
	
	private LoadingDialog mDialog;
	private ListView listView;
	private FindAdapter mAdapter;
	private List<FindBean> mData;
	private View contanierNoInternet;
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_find);
		mContext = this;
		initNav("活动");
		initViews();
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate reloads the list every time the user comes back to
		// this screen.
		initDatas();
	}



	@Override
	protected void initViews() {
		mDialog = new LoadingDialog(mContext);
		mDialog.show();
		mData = new ArrayList<FindBean>();
		listView = (ListView) findViewById(R.id.find_listview);
	    contanierNoInternet = findViewById(R.id.contanierNoInternet);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens the bask list screen; every other row opens its own title and URL in
				// the in-app web screen.
				if (position==0) {
					Intent intent = AppIntent.getBaskListActivity(mContext);
					startActivity(intent);
				}else {
					Intent intent=AppIntent.getInnerWebActivity(mContext);
					intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
					intent.putExtra("KEY_URL", mData.get(position).getUrl());
					startActivity(intent);
				}

			}
		});
		mAdapter = new FindAdapter(mContext, mData);
		listView.setAdapter(mAdapter);
		
		findViewById(R.id.view_NoInternet_txt_goingSeting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    initDatas();
				
			}
		});
		
	}

	@Override
	protected void initDatas() {
		loadFindData();
	}
	
	private void loadFindData() {
		AsyncHttpClientUtil.getInstance(mContext).loadFind(new DefaultAsyncCallback(mContext,mDialog) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
			         	// Any successful reply hides the no-network panel and shows the list
			         	// again, even when the code in the body reports an error.
			         	AnimationUtil.toggleEmptyView(contanierNoInternet, false);
			         	listView.setVisibility(View.VISIBLE);
			         	
			         	List<FindBean> mData1 = new ArrayList<FindBean>();
			         	List<FindBean> mData2 = new ArrayList<FindBean>();
			         	List<FindBean> data = new ArrayList<FindBean>();
					JSONObject response = new JSONObject(t);
					 	System.out.println("发现："+t);
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						String data1 = response.getString("data");
						Type type = new TypeToken<List<FindBean>>() {}.getType();
						// If the code is not a success, data stays an empty list and the steps
						// below clear the shown list.
						data = new Gson().fromJson(data1,type);
					}
						// Splits the entries by type while keeping their order. For example,
						// entries 1a, 2b, 1c, 2d of types 1, 2, 1, 2 become 2b, 2d, 1a, 1c.
						for (int i = 0; i <data.size(); i++) {
							if (data.get(i).getType().equals("2")) {
								mData2.add(data.get(i));
							}else {
								mData1.add(data.get(i));
							}
						}
						// Cleared and refilled in place because the adapter and the click listener
						// both hold this same list object.
						mData.clear();
						mData.addAll(mData2);
						mData.addAll(mData1);
						mAdapter.updata(mData);
				} catch (JSONException e) {
				} 
			}
			@Override
			public void onFail(int errorNo, String strMsg) {
				super.onFail(errorNo, strMsg);
	         	// On failure the list is hidden behind the no-network panel, whose button calls
	         	// initDatas to retry.
	         	AnimationUtil.toggleEmptyView(contanierNoInternet, true);
	         	listView.setVisibility(View.GONE);
			}
		});
	}
}
