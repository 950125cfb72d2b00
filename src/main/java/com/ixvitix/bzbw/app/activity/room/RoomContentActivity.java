/*
 * Shows one group's detail screen: a header filled from a server request, and a three-page
 * ViewPager of room fragments that the user switches by swiping or by tapping the tab strip. The
 * group number from the "HOUSENUM" extra drives both the header request and the record screen, and
 * the KEY_PAS extra is handed to all three fragments. Each onResume fetches the header again, so
 * returning from the follow, login or photo screens redraws it. A successful fetch stores
 * mRoomData, fills the views, resets the first fragment to non-edit mode and rebuilds the nav bar,
 * whose right text toggles edit mode on that fragment.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.group.GroupFansActivity;
import com.ixvitix.bzbw.app.activity.group.GroupPhotoActivity;
import com.ixvitix.bzbw.app.activity.group.GroupRecordActivity;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.activity.room.bean.RoomHostInfoBean;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomDoneFragment;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomGoingFragment;
import com.ixvitix.bzbw.app.activity.room.fragment.RoomOverFragment;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomContentActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Intent extra key; initDatas reads its string and passes it to every page fragment through
	 * setPasCommand.
	 */
	public static final String KEY_PAS = "KEY_PAS";

	private ViewPager viewpager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * The adds in initViews fix the page order: 0 is the going fragment, 1 the done fragment, 2
	 * the over fragment. onPageSelected and onClick rely on these indexes.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private LinearLayout enable, hadused, ll_done;
	private TextView enable_font, hadused_font, tv_done;
	private View view_line_enable, view_hadused_line, view_done_line;
	/**
	 * 团队名称
	 */
	private String title;
	private List<RoomDetailBean> mData;

	private TextView userName, tv_gid, tv_follow;
	private TextView userID, roomTime, tv_level, tv_win, tv_fans_num,
			tv_win_num;
	private TextView roomNum;
	private ImageView img_level;
	private RoundImageView imgHead;

	/**
	 * Kept as fields as well as in mFragments so the page listener, setData and RightFunction can
	 * call them directly. The first one also carries isMyselfRoom, which gates editing and the
	 * badge photo screen.
	 */
	private RoomGoingFragment EnableFragment;
	private RoomOverFragment HandUsedFragment;
	RoomDoneFragment doneFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_detail);
		// Read before initViews, which replaces a null or empty value with an empty string.
		housenum = getIntent().getStringExtra("HOUSENUM");
		initViews();
		initDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放导航栏文字
		tv_info = null;

	}

	/**
	 * 房号
	 */
	public String housenum;

	protected void initViews() {

		// A missing extra becomes an empty string, so the header request and the record Intent do
		// not get null.
		if (TextUtil.isEmpty(housenum))
			housenum = "";

		mData = new ArrayList<RoomDetailBean>();
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		enable = (LinearLayout) findViewById(R.id.ll_my_red_packet_enable);
		hadused = (LinearLayout) findViewById(R.id.ll_my_red_packet_hadused);
		ll_done = (LinearLayout) findViewById(R.id.ll_done);
		enable_font = (TextView) findViewById(R.id.tv_my_red_packet_enable_font);
		hadused_font = (TextView) findViewById(R.id.tv_my_red_packet_hadused_font);
		tv_done = (TextView) findViewById(R.id.tv_done);

		view_line_enable = findViewById(R.id.view_my_red_packet_enable_line);
		view_hadused_line = findViewById(R.id.view_my_red_packet_hadused_line);
		view_done_line = findViewById(R.id.view_done_line);

		userName = (TextView) findViewById(R.id.userName);
		tv_gid = (TextView) findViewById(R.id.tv_gid);
		tv_win_num = (TextView) findViewById(R.id.tv_win_num);
		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_level = (TextView) findViewById(R.id.tv_level);
		userID = (TextView) findViewById(R.id.userID);
		roomNum = (TextView) findViewById(R.id.roomNum);
		roomTime = (TextView) findViewById(R.id.roomTime);
		tv_win = (TextView) findViewById(R.id.tv_win);
		tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
		imgHead = (RoundImageView) findViewById(R.id.user_center_imgHead);
		img_level = (ImageView) findViewById(R.id.img_group_level);

		EnableFragment = new RoomGoingFragment();
		HandUsedFragment = new RoomOverFragment();
		doneFragment = new RoomDoneFragment();
		mFragments.add(EnableFragment);
		mFragments.add(doneFragment);
		mFragments.add(HandUsedFragment);

		// Serves the three fragment instances created above by position, so getCount returns 3.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};

		// Keeps one neighbour on each side of the current page alive; with three pages, the page
		// two steps away (0 seen from 2, or 2 seen from 0) may have its view released.
		viewpager.setOffscreenPageLimit(1);
		viewpager.setAdapter(mAdapter);
		viewpager.setCurrentItem(0);
		// The page listener is attached only below, so the first tab's underline and highlight are
		// set here by hand.
		view_line_enable.setVisibility(View.VISIBLE);
		enable_font.setTextColor(getResources().getColor(R.color.nav_bg_color));

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Clears every tab to the unselected look first. Each case then marks its own
				// underline and colour and hides the other two underlines.
				resetTabBtn();

				switch (position) {
				case 0:// 正在进行
					// The Edit/Cancel nav text shows only on page 0, because RightFunction acts on
					// the first fragment. tv_info stays null until the first successful load runs
					// initNav.
					if (tv_info != null)
						tv_info.setVisibility(View.VISIBLE);
					view_line_enable.setVisibility(View.VISIBLE);
					view_hadused_line.setVisibility(View.GONE);
					view_done_line.setVisibility(View.GONE);
					enable_font.setTextColor(getResources().getColor(
							R.color.nav_bg_color));
					hadused_font.setTextColor(Color.parseColor("#000000"));
					tv_done.setTextColor(Color.parseColor("#000000"));
					// Calls the fragment's onResume directly, so the selected page refreshes on
					// each tab switch and not only when the activity resumes.
					EnableFragment.onResume();
					break;
				case 1:// 已完成
					if (tv_info != null)
						tv_info.setVisibility(View.GONE);
					view_hadused_line.setVisibility(View.VISIBLE);
					view_line_enable.setVisibility(View.GONE);
					view_done_line.setVisibility(View.GONE);
					hadused_font.setTextColor(getResources().getColor(
							R.color.nav_bg_color));
					enable_font.setTextColor(Color.parseColor("#000000"));
					tv_done.setTextColor(Color.parseColor("#000000"));
					doneFragment.onResume();
					break;
				case 2:// 已结束
					if (tv_info != null)
						tv_info.setVisibility(View.GONE);
					view_done_line.setVisibility(View.VISIBLE);
					view_hadused_line.setVisibility(View.GONE);
					view_line_enable.setVisibility(View.GONE);
					tv_done.setTextColor(getResources().getColor(
							R.color.nav_bg_color));
					enable_font.setTextColor(Color.parseColor("#000000"));
					hadused_font.setTextColor(Color.parseColor("#000000"));
					HandUsedFragment.onResume();
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		LinearLayout ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
		TextView tv_record = (TextView) findViewById(R.id.tv_record);

		tv_record.setOnClickListener(this);
		enable.setOnClickListener(this);
		hadused.setOnClickListener(this);
		ll_done.setOnClickListener(this);
		ll_fans.setOnClickListener(this);
		tv_follow.setOnClickListener(this);
		imgHead.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab taps only move the pager; the onPageSelected call that follows does the
		// highlighting.
		switch (v.getId()) {
		case R.id.ll_my_red_packet_enable:
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_my_red_packet_hadused:
			viewpager.setCurrentItem(1);
			break;
		case R.id.user_center_imgHead:// 头像拍照
			// mRoomData is set only after loadUserData succeeds. This branch and the fans and
			// follow actions do nothing until then.
			if (EnableFragment.isMyselfRoom && mRoomData != null) {
				Intent intent = new Intent(this, GroupPhotoActivity.class);
				intent.putExtra("IMGURL", mRoomData.getBadge());
				startActivity(intent);
			}
			break;
		case R.id.ll_fans:// 粉丝
			if (mRoomData == null)
				break;
			Intent intentFan = new Intent(this, GroupFansActivity.class);
			intentFan.putExtra("FID", mRoomData.getTid());
			startActivity(intentFan);
			break;
		case R.id.tv_record:// 团队战绩
			// Uses housenum rather than mRoomData, so the record screen opens even before header
			// data arrives.
			Intent intentGroup = new Intent(this, GroupRecordActivity.class);
			intentGroup.putExtra("GID", housenum);
			startActivity(intentGroup);
			break;
		case R.id.tv_follow:
			// A null MyApp.uid means nobody is logged in, so the user goes to the login screen
			// instead of a follow request being sent.
			if (MyApp.uid == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				FollowGroup();
			}
			break;
		case R.id.ll_done:
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	protected void initDatas() {
		// Null when the extra is absent; it is passed on unchanged.
		String pasCommand = getIntent().getStringExtra(KEY_PAS);

		// onCreate runs initViews first, which creates the fragments, so this check passes on the
		// normal path.
		if (EnableFragment != null && HandUsedFragment != null
				&& doneFragment != null) {
			EnableFragment.setPasCommand(pasCommand);
			HandUsedFragment.setPasCommand(pasCommand);
			doneFragment.setPasCommand(pasCommand);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again on every resume, including the first one after onCreate, so changes made
		// on other screens show on return.
		loadUserData();
	}

	private void loadUserData() {
		AsyncHttpClientUtil.getInstance(getApplicationContext())
				.loadUserData(housenum,
						new DefaultAsyncCallback(getApplicationContext()) {
							@Override
							public void onSuccess(String t) {
								try {
									System.out.println("---------团队信息s："
											+ t);
									JSONObject response = new JSONObject(t);
									// Only a success code stores the bean and redraws. Other codes
									// and malformed JSON leave the previous mRoomData and views as
									// they are.
									if (response.getInt("code") == AppCode.CODE_SUCCESS) {
										String data = response.getString("data");
										mRoomData = new Gson().fromJson(data,
												RoomHostInfoBean.class);
										setData();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	protected void setData() {
		// Publishes the badge URL in a static field that every instance shares and that keeps the
		// last loaded value after this activity ends.
		imgUrl = mRoomData.getBadge();
		ImageLoader.getInstance().displayImage(mRoomData.getBadge(), imgHead);
		ImageLoader.getInstance().displayImage(mRoomData.getGread_img(),
				img_level);

		userName.setText(mRoomData.getRoom_title());

		userID.setText("团长：" + mRoomData.getUsername());
		tv_win.setText("幸运率：" + mRoomData.getZj_lv() + "%");
		roomNum.setText("团购期数：" + mRoomData.getQishu() + "期");
		roomTime.setText("建团时间：" + mRoomData.getAddroom_time());
		tv_gid.setText("团ID：" + mRoomData.getRoom_number());
		tv_level.setText(mRoomData.getGread_name());
		tv_fans_num.setText(mRoomData.getFans_num());
		tv_win_num.setText("幸运期数：" + mRoomData.getZj_qishu() + "期");

		// 1已关注0未关注
		tv_follow.setVisibility(View.VISIBLE);
		// The is_attention value sets the follow button: "1" gives selected with the followed
		// text, "0" gives unselected with the follow text, and any other value, null included,
		// hides the button.
		if ("1".equals(mRoomData.getIs_attention())) {
			tv_follow.setSelected(true);
			tv_follow.setText("已关注");
		} else if ("0".equals(mRoomData.getIs_attention())) {
			tv_follow.setSelected(false);
			tv_follow.setText("关注");
		} else {
			tv_follow.setVisibility(View.GONE);
		}

		// Each load puts the first fragment back in non-edit mode (isshow false, type 2), matching
		// the "编辑" text that initNav sets below, so a refresh also ends an edit in progress.
		if (EnableFragment != null) {
			EnableFragment.setCode(mRoomData.getCode());
			EnableFragment.isshow(false);
			EnableFragment.setOncliType(2);
		}

		// initNav reassigns tv_info and reattaches the click listeners on each
		// successful load.
		initNav(true, "团名：" + mRoomData.getRoom_title(), "编辑");
	}

	/**
	 * Gives all three tabs the unselected look: underlines INVISIBLE, so they keep their space,
	 * and dark grey text. onPageSelected then overrides the selected tab.
	 */
	protected void resetTabBtn() {
		view_done_line.setVisibility(View.INVISIBLE);
		view_line_enable.setVisibility(View.INVISIBLE);
		view_hadused_line.setVisibility(View.INVISIBLE);
		enable_font.setTextColor(Color.parseColor("#444444"));
		hadused_font.setTextColor(Color.parseColor("#444444"));
		tv_done.setTextColor(Color.parseColor("#444444"));
	}

	// 关注
	private void FollowGroup() {
		if (mRoomData == null)
			return;
		// Sends the group id together with the is_attention value from the latest load.
		AsyncHttpClientUtil.getInstance(this).LoadFollowGroup(
				mRoomData.getTid(), mRoomData.getIs_attention(),
				new DefaultAsyncCallback(this) {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("---------关注s：" + s);
						try {
							JSONObject json = new JSONObject(s);
							// On success the header is fetched again rather than flipped locally,
							// so the button state comes from the server's new is_attention. On
							// failure the server's msg is shown as a toast.
							if (json.getInt("code") == AppCode.CODE_SUCCESS) {
								loadUserData();
							} else {
								Toast.makeText(RoomContentActivity.this,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 导航栏文字
	 */
	public TextView tv_info;

	/**
	 * Runs after each successful load. The left button gets its finish listener only when it is
	 * shown; otherwise it is made INVISIBLE so the bar keeps its layout.
	 */
	protected void initNav(boolean leftBtnIsShow, String title, String info) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);

		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText(info);

		tv_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RightFunction();
			}
		});

		if (leftBtnIsShow)
			findViewById(R.id.Nav_left).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							finish();
						}
					});
		findViewById(R.id.Nav_left).setVisibility(
				leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Toggles on the current nav text: "编辑" puts the first fragment into edit mode with type 1 and
	 * shows "取消", and any other text returns to type 2 and "编辑". Users who do not own the room get
	 * a toast and nothing changes.
	 */
	protected void RightFunction() {
		if (EnableFragment.isMyselfRoom) {
			if (tv_info.getText().toString().equals("编辑")) {
				EnableFragment.isshow(true);
				tv_info.setText("取消");
				EnableFragment.setOncliType(1);
			} else {
				tv_info.setText("编辑");
				EnableFragment.isshow(false);
				EnableFragment.setOncliType(2);
			}
		} else {
			Toast.makeText(getApplicationContext(), "只有房主才能编辑", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 房间信息
	 */
	private RoomHostInfoBean mRoomData;
	/**
	 * 房间头像url
	 */
	public static String imgUrl;
}
