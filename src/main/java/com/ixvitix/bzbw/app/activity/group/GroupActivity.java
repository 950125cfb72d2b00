/*
 * Shows a group-buying screen whose body holds one of three tab fragments in R.id.viewpager,
 * chosen by a RadioGroup, and whose row of three text tabs either opens other screens or asks the
 * server first. The first fragment is built in onCreate from the launching intent's extras. The
 * other two are made on first use from AppConfig.GROUP_TAB_FRAGMENTS and are then hidden and
 * shown, not replaced. The fields mcontent, nowTab and mFragments together track which fragment is
 * visible. The first two text tabs need a logged-in MyApp.uid; without one, loginAgain sends the
 * user to the login screen.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupMoreFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupNewFragment;
import com.ixvitix.bzbw.app.activity.group.fragment.GroupWinFragment;
import com.ixvitix.bzbw.app.activity.room.RoomActivity;
import com.ixvitix.bzbw.app.activity.room.bean.MyRoomBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.MyDialog;
import com.ixvitix.bzbw.app.manager.ActivityManager;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开团
 */
public class GroupActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	/**
	 * Indicator lines under the three radio tabs, in the same index order as mFragments;
	 * changeFragment recolours them.
	 */
	private View views[] = new View[3];
	/**
	 * Fragment currently shown; switchContent compares against it so that picking the visible
	 * fragment starts no transaction.
	 */
	private Fragment mcontent;
	/**
	 * Index in mFragments of the visible fragment; it starts at 0 to match the GroupMoreFragment
	 * added in onCreate.
	 */
	private int nowTab = 0;
	private RadioGroup rgroup;
	private LoadingDialog mlLoadingDialog;
	/**
	 * Fragment cache per tab; a slot stays null until that tab is first chosen.
	 */
	private Fragment[] mFragments = new Fragment[3];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		ActivityManager.getInstance().addActivity(this);
		
		initNav("组团");
		initViews();
		initDatas();
		// Slot 0 is filled here so that later switches away from tab 0 have a non-null "from"
		// fragment to hide.
		if(mcontent==null){
			mcontent = mFragments[0] = new GroupMoreFragment();
			mFragments[0].setArguments(getIntent().getExtras());
		}
		// The initial fragment goes in with replace; later tab changes use hide, show and add so
		// each fragment keeps its views.
		getSupportFragmentManager().beginTransaction().replace(R.id.viewpager, mcontent).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("------onresume");
	}
	
	protected void initViews() {
		mlLoadingDialog = new LoadingDialog(this);
		LinearLayout ll_search = (LinearLayout) findViewById(R.id.ll_search);
		rgroup = (RadioGroup) findViewById(R.id.rgroup);
		views[0] = findViewById(R.id.vline1);
		views[1] = findViewById(R.id.vline2);
		views[2] = findViewById(R.id.vline3);
		rgroup.setOnCheckedChangeListener(this);
		TextView tv_group_tab1 = (TextView) findViewById(R.id.tv_group_tab1);
		TextView tv_group_tab2 = (TextView) findViewById(R.id.tv_group_tab2);
		TextView tv_group_tab3 = (TextView) findViewById(R.id.tv_group_tab3);
		tv_group_tab1.setOnClickListener(this);
		tv_group_tab2.setOnClickListener(this);
		tv_group_tab3.setOnClickListener(this);
		
		ll_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupActivity.this,RoomActivity.class);
				startActivity(intent);
			}
		});
	}
	protected void initDatas() {
		
	}
	@Override
	public void onClick(View v) {
		// Tab 1 and tab 2 return early without a uid; tab 3 (the rules page) works while logged
		// out.
		switch (v.getId()) {
		case R.id.tv_group_tab1:
			if(MyApp.uid == null){
				loginAgain();
				return;
			}
			Intent intent = new Intent(GroupActivity.this,GroupFollowActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_group_tab2://我的房间
			if(MyApp.uid == null){
				loginAgain();
				return;
			}
			LoaddingData();
			break;
		case R.id.tv_group_tab3:
			LoadRoomRule();
			break;

		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio IDs map to indexes 0 to 2, which must match the order of views, mFragments and
		// AppConfig.GROUP_TAB_FRAGMENTS.
		switch (checkedId) {
		case R.id.rbutton1:// 更多
			changeFragment(0);
			break;
		case R.id.rbutton2:
			changeFragment(1);
			break;
		case R.id.rbutton3:// 我的中奖
			changeFragment(2);
			break;
		default:
			break;
		}
	}
	public  void changeFragment(int index) {
		// All indicators are reset to grey before the chosen one is set to red, so only one line
		// is ever highlighted, even when the same tab is picked again.
		for (int i = 0; i < views.length; i++) {
			views[i].setBackgroundColor(Color.parseColor("#DADADA"));
		}
		views[index].setBackgroundColor(Color.parseColor("#DE2F51"));
		if (index != nowTab) {
			try {
				// The fragment class is instantiated by reflection the first time it is needed; a
				// failure there is caught and printed below.
				if (mFragments[index] == null) {
					mFragments[index] = AppConfig.GROUP_TAB_FRAGMENTS[index].newInstance();
				}
				switchContent(mFragments[nowTab], mFragments[index]);
				nowTab = index;
			} catch (Exception e) {
				e.printStackTrace();
			}
			nowTab = index;
		}
	}
	GroupMoreFragment moreFragment;
	GroupNewFragment newFragment;
	GroupWinFragment winFragment;
	public void switchContent(Fragment from, Fragment to) {
		// Going from tab 0 to tab 1 for the first time adds tab 1 and hides tab 0. Going back
		// later finds tab 0 already added, so it is only hidden or shown.
		if (mcontent != to) {
			mcontent = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			try {
				if (!to.isAdded()) {
					transaction.hide(from).add(R.id.viewpager, to).commit();
				} else {
					transaction.hide(from).show(to).commit();
					if (to instanceof GroupMoreFragment || to instanceof GroupNewFragment
							|| to instanceof GroupWinFragment) {
						// Hide and show do not drive the fragment lifecycle, so onResume is called
						// directly to rerun the tab's resume logic on each reshow.
						to.onResume();
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 标题设置
	 *
	 * @param title
	 */
	private void initNav(String title) {
		TextView mtitle = (TextView) findViewById(R.id.Nav_title);
		LinearLayout Nav_left = (LinearLayout) findViewById(R.id.Nav_left);
		mtitle.setText(title);
		Nav_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Clears the in-memory uid and the saved user, then opens the login screen; this activity
	 * stays on the back stack underneath it.
	 */
	private void loginAgain() {
		//清空数据，让登录界面重新获取
			MyApp.uid = null;
			SharedPreferencesUtil.clearUser(GroupActivity.this);
			Intent intent = AppIntent.getLoginActivity(GroupActivity.this);
			startActivity(intent);
	}
	
	
	/**
	 * 请求房间规则
	 */
	private void LoadRoomRule(){
		mlLoadingDialog.show();
		// The loading dialog shown just above is handed to the callback together with this
		// activity.
		AsyncHttpClientUtil.getInstance(GroupActivity.this).LoadRoomRule(new DefaultAsyncCallback(GroupActivity.this, mlLoadingDialog) {
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("---------组团规则获取："+t);
				JSONObject jb;
				try {
					jb = new JSONObject(t);
					// On success, "data" is the rules page URL, which is opened in the in-app web
					// screen. Any other code shows the server's "msg".
					if(jb.getInt("code")==AppCode.CODE_SUCCESS){
						Intent intent = AppIntent.getInnerWebActivity(GroupActivity.this);
						intent.putExtra("KEY_URL", jb.getString("data"));
						intent.putExtra("KEY_TITLE", "组团规则");
						startActivity(intent);
					}else{
						Toast.makeText(GroupActivity.this, jb.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			public void onFail(int code, String t) {
				super.onFail(code, t);
			};
		});
	}
	
	
	/**
	 * 我的房间
	 */
	private void LoaddingData(){
		mlLoadingDialog.show();
		// The same loading dialog is given to the callback; the two string arguments are passed to
		// the request unchanged.
		AsyncHttpClientUtil.getInstance(GroupActivity.this).LoadMyHome("0","1",new DefaultAsyncCallback(GroupActivity.this, mlLoadingDialog) {
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("---------我的团队："+t);
				JSONObject jb;
				
				try {
					jb = new JSONObject(t);
					int code = jb.getInt("code");
					if(code==AppCode.CODE_SUCCESS){
						//2 创建房间
						
						//获取房间状态
						String type = jb.getJSONObject("data").getString("type");
						
						Type myRoom = new TypeToken<MyRoomBean>() {}.getType();
						// The whole "data" object is parsed into MyRoomBean before branching,
						// although only the type "1" path reads it.
						MyRoomBean  roombean = new Gson().fromJson(jb.getString("data"), myRoom);
						if(type.equals("1")){
							Intent intent = AppIntent.getRoomContentActivity(GroupActivity.this);
							intent.putExtra("HOUSENUM", roombean.getRoom_number());
							startActivity(intent);
						}else if(type.equals("2")){
							//创建房间
							Intent intent = AppIntent.getRoomCreateActivity(GroupActivity.this);
							intent.putExtra("KEY_TITLE", "创建团队");
							startActivity(intent);
						}else{
							MyDialog dialog = new MyDialog(GroupActivity.this);
							dialog.setMsg(jb.getString("msg"));
							dialog.setBtns("确定");
							dialog.setOnOkClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}else if(code==AppCode.CODE_AGAIN_LOGIN){
						loginAgain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			};
			public void onFail(int code, String t) {
				super.onFail(code, t);
			};
		});
	}
	
	
	
	
}
