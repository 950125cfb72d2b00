/*
 * Lists groups page by page from the server in an XListView and lets the user follow a group or
 * open its room. All list loading goes through LoadInfo, which reads pgnm and state. On success,
 * page 1 replaces the shared lists, later pages append to it, and a short page ends load-more.
 * Tapping a row fetches the room's pass flag, and a value of "1" opens a PasswordDialog whose
 * entry the server must verify before the room activity starts. A successful follow request
 * reloads page 1.
 */
package com.ixvitix.bzbw.app.activity.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.GroupAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.GroupBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.PasswordDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示全部
 */
public class GroupMoreFragment extends BaseFragment {

	private View emptyview;
	private XListView xlistview;
	/**
	 * Shared by the adapter and every response handler. It is cleared only when page 1 comes back
	 * successfully, so a failed refresh leaves the old rows visible.
	 */
	private List<GroupBean> lists = new ArrayList<GroupBean>();
	private GroupAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private int pgnm = 1;
	private int state;
	private TextView empty_txt1, empty_txt2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_indiana_record, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No request is sent here; onResume, which runs after this, calls initDatas.
		initViews();

	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		emptyview = findViewById(R.id.contanierEmpty);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new GroupAdapter(getActivity(), lists, true);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				loadRoomPas(lists.get(position - 1).getRoom_number());
			}
		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh resets the page but does not clear lists; the rows are swapped in
				// LoadInfo when page 1 arrives.
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				LoadInfo();
			}
		});
		mAdapter.setOnFollowListener(new GroupAdapter.OnFollowListener() {

			@Override
			public void onFollow(int position) {
				// Without a user id no follow request is sent; the user is sent to log in instead.
				if (MyApp.uid == null) {
					loginAgain();
				} else {
					// Sends the group's id together with its current is_attention value.
					LoadFollowGroup(lists.get(position).getId(), lists.get(
							position).getIs_attention());
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		state = AppConfig.ON_REFRESH;
		pgnm = 1;
		LoadInfo();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads page 1, and the old rows stay on screen until that page arrives.
		initDatas();
	}
	/**
	 * 获取团队列表
	 */
	private void LoadInfo() {
		// Shown before every list request; the same dialog is handed to the callback.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupAll("1",
				pgnm+"",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String data = json.getString("data");
								Type type = new TypeToken<List<GroupBean>>() {
								}.getType();
								List<GroupBean> temp = new Gson().fromJson(data,
										type);
								// Only page 1 clears the list, so a refresh replaces rows and
								// load-more appends them.
								if (pgnm == 1) {
									lists.clear();
								}
								lists.addAll(temp);
								// 切换视图
								AnimationUtil.toggleEmptyView(emptyview, false);
								mAdapter.notifyDataSetChanged();
								// A page of 10 or more rows keeps load-more on. A page of, say, 7
								// rows is taken as the last one, so load-more turns off and the
								// list end shows.
								if (temp.size() >= 10) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible(false);
								} else {
									xlistview.BottomVisible(true);
									xlistview.setPullLoadEnable(false);
								}
								pgnm++;
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else {
								if (lists.size() <= 0) {
									empty_txt1.setText("还没有团队哦");
									empty_txt2.setText("马上去抢宝");
									// 切换视图
									AnimationUtil.toggleEmptyView(emptyview,
											true);
									goShopping(getView());
									xlistview.BottomVisible(false);
								} else {
									xlistview.BottomVisible(true);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// In finally, so the list leaves its refresh or load state even when
							// the JSON cannot be parsed; onFail does the same for failed requests.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String message) {
						super.onFail(code, message);
						onComplete(xlistview, state);
					}

				});

	}

	/**
	 * Fetches the pass flag for the tapped room number and hands it to isRoom; a non-success code
	 * only shows the server's msg.
	 */
	private void loadRoomPas(final String housenum) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRoomPas(housenum,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								// The flag is read as a string from data.pass; a missing data
								// object or pass key throws JSONException, and nothing opens.
								String data = json.getJSONObject("data")
										.getString("pass");
								isRoom(data, housenum);
							} else {
								Toast.makeText(mContext,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 访问房间
	protected void isRoom(String data, final String housenum) {
		// Only the exact string "1" asks for a pass; any other value opens the room at once with
		// just the room number.
		if (data.equals("1")) {
			// 有口令
			final PasswordDialog dialog = new PasswordDialog(mContext);
			dialog.setLeftOnOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Input that TextUtil.isEmpty flags is stopped here with a toast, and no
					// request is sent.
					String pasd = dialog.getEditCon();
					if (TextUtil.isEmpty(pasd)) {
						Toast.makeText(mContext, "请输入口令", Toast.LENGTH_SHORT)
								.show();
					} else {
						loadVerifyCode(pasd, housenum, dialog);
					}
				}
			});
			dialog.setRightOnOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			// 没有口令
			Intent intent = new Intent();
			intent = AppIntent.getRoomContentActivity(mContext);
			intent.putExtra("HOUSENUM", housenum);
			startActivity(intent);
		}
	}

	/**
	 * Verifies the entered pass for the room. On success it opens the room with both the number
	 * and the pass, and only then dismisses the dialog. A rejected pass leaves the dialog open for
	 * another try.
	 */
	protected void loadVerifyCode(final String pasd,
			final String housenum, final PasswordDialog dialog) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadVerifyCode(pasd,
				housenum, new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						System.out.println(response);
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								Intent intent = new Intent();
								intent = AppIntent
										.getRoomContentActivity(mContext);
								intent.putExtra("HOUSENUM", housenum);
								intent.putExtra("KEY_PAS", pasd);
								startActivity(intent);
								dialog.dismiss();
							} else {
								Toast.makeText(mContext,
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
	 * 关注
	 */
	private void LoadFollowGroup(String id, String follow) {
		// No loading dialog is passed to this callback, unlike the list and room requests.
		AsyncHttpClientUtil.getInstance(mContext).LoadFollowGroup(id, follow,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						System.out.println("---------关注s：" + response);
						try {
							JSONObject json = new JSONObject(response);
							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								pgnm = 1;	// page 1 again, so the row shows its new follow state
								// state is left unchanged, so this reload completes with whatever
								// the last refresh or load-more set. On success, page 1 replaces
								// any later pages already shown.
								LoadInfo();
							} else {
								Toast.makeText(mContext,
										json.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

}
