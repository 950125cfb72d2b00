/*
 * Lets a user look up a room by a typed number or a history entry, enter it after an optional
 * password check, clear their history, and reach the follow, my-room and rule screens. Each
 * network action shows mLoadingDlg, calls one AsyncHttpClientUtil method and branches on the code
 * field of the JSON reply inside a DefaultAsyncCallback. A lookup runs loadRoomPas, then isRoom,
 * then loadVerifyCode for protected rooms before the room content screen opens. The rule URL that
 * LoadRoomRule fetches is kept in data and reused by the rule tab and by both create-room branches
 * of LoaddingData.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.GroupFollowActivity;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomHistoryReordAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.MyRoomBean;
import com.ixvitix.bzbw.app.activity.room.bean.RoomHistoryBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.MyDialog;
import com.ixvitix.bzbw.app.dialog.PasswordDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索团队
 */
public class RoomActivity extends BaseActivity implements OnClickListener {

	private EditText et_roomnum;
	private TextView tv_gotohouse;
	private TextView tv_history;
	private View view_line, view_line_gray;
	private AutoListView listview;
	/**
	 * Replaced as a whole by each history load; the item click listener reads this field, so a
	 * clicked position indexes the list last handed to the adapter.
	 */
	private List<RoomHistoryBean> mData;
	private RoomHistoryReordAdapter madapter;
	private LinearLayout ll_clear_data;
	private LoadingDialog mLoadingDlg;
	/**
	 * Rule page URL from LoadRoomRule; null until a fetch succeeds, and while it is null the
	 * create-room navigations are skipped.
	 */
	private String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		initNav(true, "搜索团队");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the history each time the screen comes
		// back, and retries the rule fetch while data is still null.
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		et_roomnum = (EditText) findViewById(R.id.et_roomnum);
		tv_gotohouse = (TextView) findViewById(R.id.tv_gotohouse);
		tv_history = (TextView) findViewById(R.id.tv_history);
		view_line = findViewById(R.id.view_line);
		view_line_gray = findViewById(R.id.view_line_gray);
		ll_clear_data = (LinearLayout) findViewById(R.id.ll_clear_data);
		listview = (AutoListView) findViewById(R.id.room_history_record);
		TextView tv_group_tab1 = (TextView) findViewById(R.id.tv_group_tab1);
		TextView tv_group_tab2 = (TextView) findViewById(R.id.tv_group_tab2);
		TextView tv_group_tab3 = (TextView) findViewById(R.id.tv_group_tab3);
		tv_group_tab1.setOnClickListener(this);
		tv_group_tab2.setOnClickListener(this);
		tv_group_tab3.setOnClickListener(this);
		// mData and madapter start out empty together; loadHistoryData later swaps in a new list
		// and passes it to madapter.updata.
		mData = new ArrayList<RoomHistoryBean>();
		madapter = new RoomHistoryReordAdapter(mContext, mData);
		listview.setAdapter(madapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Runs the same password-aware lookup as a typed number, using the clicked entry's
				// room number.
				String num = mData.get(position).getRoom_number();
				loadRoomPas(num);
			}
		});
		tv_gotohouse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoHouse();
			}
		});
		ll_clear_data.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(mContext);
				dialog.setMsg("确认删除全部历史记录？");
				dialog.setTwoBtnOut();
				// The left button confirms and clears; the right button only closes the dialog.
				dialog.setLeftOnOkClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearRoom();
						dialog.dismiss();
					}
				});
				dialog.setRightOnOkClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_group_tab1:
			// The follow tab and the my-room tab both need a user id; when MyApp.uid is null the
			// user is sent to log in instead.
			if (MyApp.uid == null) {
				loginAgain();
			} else {
				Intent intent = new Intent(RoomActivity.this, GroupFollowActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_group_tab2:
			if (MyApp.uid == null) {
				loginAgain();
			} else {
				LoaddingData();
			}
			break;
		// The rule tab works without login. If the URL is not cached yet, this tap only fetches
		// and stores it, and a later tap opens the page.
		case R.id.tv_group_tab3:
			// 组团规则
			if (data != null) {
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				intent.putExtra("KEY_URL", data);
				intent.putExtra("KEY_TITLE", "组团规则");
				startActivity(intent);
			} else {
				LoadRoomRule();
			}
			break;
		}
	}

	protected void clearRoom() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).clearRoom(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject json;
				try {
					json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						// After a successful clear, initViews rebuilds the list state and
						// listeners and initDatas reloads history, so an empty reply hides the
						// history header.
						initViews();
						initDatas();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		// The rule is fetched on each resume until a fetch succeeds, because data stays set after
		// that; history is skipped when there is no user id.
		if (data == null) {
			LoadRoomRule();
		}
		if (MyApp.uid != null) {
			loadHistoryData();
		}

	}

	private void loadHistoryData() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadRoomHistory(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------团队历史记录：" + s);
				JSONObject json;
				try {
					json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						// This local variable shadows the data field, so loading history leaves
						// the rule URL unchanged.
						String data = json.getString("data");
						Type type = new TypeToken<List<RoomHistoryBean>>() {
						}.getType();
						mData = new Gson().fromJson(data, type);
						madapter.updata(mData);
						// The clear button, the history title and both divider lines appear only
						// when at least one entry came back; the else branch below hides them for
						// any code other than success or re-login.
						if (mData != null && !mData.isEmpty()) {
							ll_clear_data.setVisibility(View.VISIBLE);
							tv_history.setVisibility(View.VISIBLE);
							view_line.setVisibility(View.VISIBLE);
							view_line_gray.setVisibility(View.VISIBLE);
						} else {
							ll_clear_data.setVisibility(View.GONE);
							tv_history.setVisibility(View.GONE);
							view_line.setVisibility(View.GONE);
							view_line_gray.setVisibility(View.GONE);
						}
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					} else {
						ll_clear_data.setVisibility(View.GONE);
						tv_history.setVisibility(View.GONE);
						view_line.setVisibility(View.GONE);
						view_line_gray.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void LoadRoomRule() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadRoomRule(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------团队规则获取：" + s);
				JSONObject json;
				try {
					json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						// Only stores the URL; nothing is opened from this callback.
						data = json.getString("data");
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFail(int code, String s) {
				super.onFail(code, s);
			}
		});
	}

	private void LoaddingData() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadMyHome("0", "1", new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------我的团队：" + s);
				JSONObject json;
				try {
					json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						// The type field of data selects the outcome: "1" opens the user's own
						// room, "2" opens the create screen with the rule URL, and any other value
						// shows the reply's msg in a one-button dialog.
						String type = json.getJSONObject("data").getString("type");
						Type t = new TypeToken<MyRoomBean>() {
						}.getType();
						MyRoomBean roombean = new Gson().fromJson(json.getString("data"), t);
						if (type.equals("1")) {
							Intent intent = AppIntent.getRoomContentActivity(mContext);
							// The room number comes from the parsed MyRoomBean, so this opens
							// whatever room the server reports for the user.
							intent.putExtra("HOUSENUM", roombean.getRoom_number());
							startActivity(intent);
						} else if (type.equals("2")) {
							// If the rule URL has not loaded yet, this branch does nothing
							// visible.
							if (data != null) {
								Intent intent = AppIntent.getRoomCreateActivity(mContext);
								intent.putExtra("KEY_URL", data);
								intent.putExtra("KEY_TITLE", "创建团队");
								startActivity(intent);
							}
						} else {
							final MyDialog dialog = new MyDialog(mContext);
							dialog.setMsg(json.getString("msg"));
							dialog.setBtns("确定");
							dialog.setOnOkClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					} else if (code == 400) {
						if (data != null) {
							Intent intent = AppIntent.getRoomCreateActivity(mContext);
							intent.putExtra("KEY_URL", data);
							intent.putExtra("KEY_TITLE", "创建团队");
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFail(int code, String s) {
				super.onFail(code, s);
			}
		});
	}

	@Override
	protected void RightFunction() {
		// The right-hand title bar action behaves the same as the second tab.
		super.RightFunction();
		// 我的组团
		if (MyApp.uid == null) {
			loginAgain();
		} else {
			LoaddingData();
		}
	}

	private void gotoHouse() {
		String housenum = et_roomnum.getText().toString().trim();
		// The input is trimmed first, so an entry of only spaces counts as empty and sends no
		// request.
		if (TextUtil.isEmpty(housenum)) {
			Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			loadRoomPas(housenum);
		}
	}

	private void loadRoomPas(final String housenum) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRoomPas(housenum, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject json;
				try {
					json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						// The pass flag in the reply decides in isRoom whether a password is asked
						// for.
						String pass = json.getJSONObject("data").getString("pass");
						isRoom(pass, housenum);
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void isRoom(String pass, final String housenum) {
		// Only the exact string "1" shows the password dialog; any other value, for example "0",
		// opens the room directly without KEY_PAS.
		if (pass.equals("1")) {
			final PasswordDialog dialog = new PasswordDialog(mContext);
			dialog.setLeftOnOkClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String pasd = dialog.getEditCon();
					// An empty entry shows a prompt and keeps the dialog open without sending a
					// request.
					if (TextUtil.isEmpty(pasd)) {
						Toast.makeText(mContext, "请输入口令", Toast.LENGTH_SHORT).show();
					} else {
						loadVerifyCode(pasd, housenum, dialog);
					}
				}
			});
			dialog.setRightOnOkClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			Intent intent = new Intent();
			intent = AppIntent.getRoomContentActivity(mContext);
			intent.putExtra("HOUSENUM", housenum);
			startActivity(intent);
		}
	}

	protected void loadVerifyCode(final String pasd, final String housenum, final PasswordDialog dialog) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadVerifyCode(pasd, housenum,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println(s);
						JSONObject json;
						try {
							json = new JSONObject(s);
							int code = json.getInt("code");
							// On success the password goes along as KEY_PAS and the dialog is
							// closed; for any other code the server message is shown and the
							// dialog stays open for another try.
							if (code == AppCode.CODE_SUCCESS) {
								Intent intent = new Intent();
								intent = AppIntent.getRoomContentActivity(mContext);
								intent.putExtra("HOUSENUM", housenum);
								intent.putExtra("KEY_PAS", pasd);
								startActivity(intent);
								dialog.dismiss();
							} else {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void gotoHouse(String housenum) {
		// Runs the same lookup as gotoHouse() but takes the number as a parameter instead of
		// reading the input field.
		loadRoomPas(housenum);
	}

}
