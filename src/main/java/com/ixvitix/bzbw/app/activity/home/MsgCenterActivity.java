/*
 * Shows a list of message categories, and the first three rows open their own message screens.
 * Each time the screen comes to the front, onResume clears the list and fetches it again. The
 * loading dialog is shown once in initViews and handed to the request callback. A successful
 * response is parsed into beans, appended to mData and passed to the adapter.
 */
package com.ixvitix.bzbw.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.home.adapter.MsgCenterAdapter;
import com.ixvitix.bzbw.app.activity.home.bean.MsgCenterBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * 
 * 
 */
public class MsgCenterActivity extends BaseActivity {
	private MsgCenterAdapter mAdapter;
	private List<MsgCenterBean> mData;
	// 加载条
	private LoadingDialog mLoadingDlg;
	private ListView mlistview;
	private int state;
	// 默认页数为1
	private int pgnm = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgcenter);
		initNav("消息中心");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clearing before each fetch means returning to this screen replaces the entries instead
		// of adding the same messages a second time.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		initDatas();

	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		// Shown only here, in initViews, so later reloads from onResume do not show it again here.
		mLoadingDlg.show();
		mData = new ArrayList<MsgCenterBean>();
		mlistview = (ListView) findViewById(R.id.mlistview);
		mAdapter = new MsgCenterAdapter(mContext, mData);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// Rows are matched only by position: 0, 1 and 2 each open their own screen, and a
				// tap on any later row returns without starting an activity.
				if (position == 0) {
					intent = AppIntent.getMsgPrizeActivity(mContext);
				}else if(position == 1){
					intent = AppIntent.getMsgNewShopActivity(mContext);
				}
				else if(position == 2){
					intent = AppIntent.getMsgDaifujinActivity(mContext);
				}else{
					return;
				}
				startActivity(intent);

			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).LoadMsgCenter(
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							// Any code other than success, or a JSONException, leaves mData as
							// cleared in onResume, so the list stays empty.
							if (code == AppCode.CODE_SUCCESS) {
								String TEntity = response.getString("data");
								Type type = new TypeToken<List<MsgCenterBean>>() {
								}.getType();
								List<MsgCenterBean> mList = new Gson()
										.fromJson(TEntity, type);
								mData.addAll(mList);
								mAdapter.updata(mData);
							
								// Counts successful loads, though the request in this method is
								// made without a page number.
								pgnm++;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
					}
				});

	}

}
