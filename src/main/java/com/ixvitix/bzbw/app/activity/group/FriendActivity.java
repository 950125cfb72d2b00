/*
 * Shows product categories as a row of tabs above a swipeable pager, with one list fragment per
 * category. On creation the nav bar is set up, the pager adapter and listeners are wired, and the
 * categories are fetched. The async reply orders the categories, then builds the tab buttons and
 * fragments in that same order, so tab i, page i and mData entry i match. Tapping a tab moves the
 * pager, and swiping the pager checks, highlights and scrolls to the tab; a tap shows the loading
 * dialog, which is closed once the page has settled.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.fragment.FriendShopFragment;
import com.ixvitix.bzbw.app.activity.home.bean.ClassifyBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类描述：好友抢宝
 */
public class FriendActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	
	private RadioGroup rgroup;
	private ViewPager viewpager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Pages for the pager, filled only by doHandle; the adapter reads this list directly, so it
	 * must change before notifyDataSetChanged is called.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	private HorizontalScrollView hs_title;
	private LoadingDialog mLoadingDlg;
	
	/**
	 * Categories in tab order: every type "2" entry comes first, then the rest, each group kept in
	 * server order.
	 */
	private List<ClassifyBean> mData = new ArrayList<ClassifyBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		initNav(true,true,"好友抢宝","",R.drawable.icon_friends_white);
		initViews();
		initDatas();
	}

	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		rgroup = (RadioGroup)findViewById(R.id.rgroup);
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		hs_title = (HorizontalScrollView) findViewById(R.id.hs_title);	
		
		rgroup.setOnCheckedChangeListener(this);
		
		/**
		 * Fragment
		 */
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewpager.setAdapter(mAdapter);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(final int position) {
				// Every tab is reset to black first, so only the selected one keeps the nav
				// colour.
				for (int i = 0; i < rgroup.getChildCount(); i++) {
					RadioButton rbutton = (RadioButton)rgroup.getChildAt(i);
					rbutton.setTextColor(Color.parseColor("#000000"));
				}
				((RadioButton)rgroup.getChildAt(position)).setTextColor(getResources().getColor(R.color.nav_bg_color));
				// The shown page's tab is checked, so tapping a tab left by a swipe changes the check again.
				((RadioButton)rgroup.getChildAt(position)).setChecked(true);
				// Posted on a Handler, so the strip scrolls about 5 ms later, after this callback
				// returns; scrolling to the tab's left edge brings the selected tab to the start
				// of the strip.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						hs_title.scrollTo(((RadioButton)rgroup.getChildAt(position)).getLeft(), 0);
						mLoadingDlg.dismiss();
					}
				}, 5);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}

	protected void initDatas() {
		loadData();
	}
	
	private void doHandle(){
		// Old tabs are removed before rebuilding; one button and one fragment are then added for
		// each category, in mData order.
		rgroup.removeAllViews();
		
		int padding = ScreenUtil.dip2px(this, 8);
		//分类
		for(ClassifyBean cate : mData){
			RadioButton rbutton = new RadioButton(this);
			// A transparent button drawable hides the radio circle, so the button reads as a plain
			// text tab.
			rbutton.setButtonDrawable(android.R.color.transparent);
			rbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			rbutton.setPadding(padding, padding, padding, padding);
			rbutton.setText(cate.getName());
			rgroup.addView(rbutton);
			FriendShopFragment fragment = new FriendShopFragment(cate.getCateid());
			fragments.add(fragment);
		}
		
		// Guarded because a reply with no categories leaves no tabs; the first tab is coloured to
		// match the pager's first page.
		if (rgroup.getChildCount() > 0) {
			((RadioButton)rgroup.getChildAt(0)).setTextColor(getResources().getColor(R.color.nav_bg_color));
		}
		// 数据加载完毕，通知数据发生了改变
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// onPageSelected dismisses this dialog; below, so does staying on the page shown.
		mLoadingDlg.show();
		// RadioGroup gives each added child an id when it has none, so the checked id resolves to
		// one of the generated tabs.
		RadioButton rb = (RadioButton) findViewById(checkedId);
		int shown = viewpager.getCurrentItem();
		for (int i = 0; i < rgroup.getChildCount(); i++) {
			RadioButton rbutton=(RadioButton)rgroup.getChildAt(i);
			rbutton.setTextColor(Color.parseColor("#000000"));
			// The tab is matched to its page by label, using mData index i because the tabs were
			// built in mData order; if two categories share a name, the pager ends on the last of
			// them.
			if(mData.get(i).getName().equals(rb.getText().toString())){
				viewpager.setCurrentItem(i);
			}
		}
		
		rb.setTextColor(getResources().getColor(R.color.nav_bg_color));
		// The page already shown gets no onPageSelected, which is what closes the dialog.
		if (viewpager.getCurrentItem() == shown) {
			mLoadingDlg.dismiss();
		}
	}

	
	/**
	 * 
	 * @Title:loadData
	 * @Description: 加载数据
	 * @return void
	 */
	private void loadData(){
		AsyncHttpClientUtil.getInstance(this).loadClassify(new DefaultAsyncCallback(this){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				
				try {
					
					OurSystem.out("首页分类："+result);
					
					List<ClassifyBean> classifyDoubles = new ArrayList<ClassifyBean>();
					List<ClassifyBean> classifySingles = new ArrayList<ClassifyBean>();
					List<ClassifyBean> classifys = new ArrayList<ClassifyBean>();
					
					JSONObject obj = new JSONObject(result);
					
					// On any other code classifys stays empty, so mData gains nothing and doHandle
					// just empties the tab row.
					if(obj.getInt("code") == AppCode.CODE_SUCCESS){//成功
						Type t = new TypeToken<List<ClassifyBean>>(){}.getType();
						Gson gson = new Gson();
						classifys = gson.fromJson(obj.getString("data"), t);
					}
					
					// Example: types "1","2","3","2" arriving as A,B,C,D are stored as B,D,A,C.
					for (int i = 0; i < classifys.size(); i++) {
						if(classifys.get(i).getType().equals("2")){
							classifyDoubles.add(classifys.get(i));
						}else{
							classifySingles.add(classifys.get(i));
						}
					}
					
					// Appended rather than replaced, so mData keeps anything earlier replies
					// added.
					mData.addAll(classifyDoubles);
					mData.addAll(classifySingles);
					
					doHandle();
					
				} catch (JSONException e) {
					
				}
			}
		});
	}

	/**
	 * isShow shows the back button and makes it finish this screen; iscantu shows the second nav
	 * button, which opens FriendHaveActivity when a user id is set and otherwise goes to login,
	 * and gives Nav_right_txt the img background.
	 */
	protected void initNav(boolean isShow, boolean iscantu,String title,String rightTxt,int img) {
		TextView Nav_title = (TextView) findViewById(R.id.Nav_title);
		Nav_title.setText(title);
		if (isShow) {
			findViewById(R.id.Nav_left).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
		findViewById(R.id.Nav_left).setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
		findViewById(R.id.Nav_home).setVisibility(iscantu?View.VISIBLE:View.INVISIBLE);
		if(iscantu){//栏目菜单
			findViewById(R.id.Nav_home).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (MyApp.uid == null) {
								loginAgain();
							} else {
								// 好友
								Intent intent = new Intent(FriendActivity.this,FriendHaveActivity.class);
								startActivity(intent);
							}
						}
					});
			findViewById(R.id.Nav_right_txt).setBackgroundResource(img);
		}
	}

	/**
	 * Clears the in-memory user id and the stored user before opening login, so later checks of
	 * MyApp.uid see no login.
	 */
	private void loginAgain() {
		MyApp.uid = null;
		SharedPreferencesUtil.clearUser(this);
		Intent intent = AppIntent.getLoginActivity(this);
		startActivity(intent);
	}
	
}
