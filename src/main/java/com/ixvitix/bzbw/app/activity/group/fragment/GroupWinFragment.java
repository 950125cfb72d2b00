/*
 * Shows a paged list of groups fetched through LoadGroupAll with a fixed "3" argument, and lets
 * the user open a group's room or follow the group. Resume and pull-to-refresh reset pgnm to 1.
 * LoadInfo clears the list only when a page-1 response succeeds, then advances pgnm so it names
 * the next page to fetch, and load-more simply reuses that value. Tapping a row goes through
 * loadRoomPas, then isRoom, and for password rooms loadVerifyCode, before the room screen opens.
 * Following a group calls LoadFollowGroup, which on success reloads from page 1.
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

public class GroupWinFragment extends BaseFragment {
	private List<GroupBean> lists = new ArrayList<GroupBean>();
	private GroupAdapter mAdapter;
	private XListView xlistview;
	private View emptyview;
	private TextView empty_txt1, empty_txt2;
	private LoadingDialog mLoadingDlg;
	/**
	 * pgnm names the next page to fetch and moves forward only after a successful page. state is
	 * ON_REFRESH or ON_LOAD and is handed to onComplete when each request ends.
	 */
	private int pgnm = 1, state;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_indiana_record, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				// List positions run one ahead of lists indexes, hence position-1. The follow
				// listener below receives an index that already matches lists.
				loadRoomPas(lists.get(position-1).getRoom_number());
			}
		});

		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// No pgnm change is needed here, because the previous successful load already
				// advanced it to the next page.
				LoadInfo();
			}
		});
		
		mAdapter.setOnFollowListener(new GroupAdapter.OnFollowListener() {
			@Override
			public void onFollow(int i) {
				// Without a logged-in uid, following calls loginAgain instead of sending a
				// request. Otherwise the group's id is sent together with its current is_attention
				// value.
				if (MyApp.uid==null) {
					loginAgain();
				}else {
					LoadFollowGroup(lists.get(i).getId(), lists.get(i).getIs_attention());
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
		initDatas();
	} 
	
	private void LoadInfo() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupAll("3", pgnm+"", 
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							int code = json.getInt("code");
							if (code==AppCode.CODE_SUCCESS) {
								String data = json.getString("data");
								Type typeOfT = new TypeToken<List<GroupBean>>(){}.getType();
								List<GroupBean> temp = new Gson().fromJson(data, typeOfT);
								// Clearing only once a page-1 response arrives keeps the old rows
								// on screen during a refresh. A refresh that fails or returns an
								// error code leaves them in place.
								if (pgnm==1) {
									lists.clear();
								}
								lists.addAll(temp);
								AnimationUtil.toggleEmptyView(emptyview, false);
								mAdapter.notifyDataSetChanged();
								
								// A page of at least 10 rows is taken to mean more may follow. For
								// example, 10 rows enables load-more, while 7 rows disables it and
								// shows the bottom marker.
								if (temp.size() >= 10) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible(false);
								} else {
									xlistview.BottomVisible(true);
									xlistview.setPullLoadEnable(false);
								}
								pgnm++;
							}else if (code==AppCode.CODE_AGAIN_LOGIN){
								loginAgain();
							}else {
								// An error code leaves pgnm unchanged, so the next load-more asks
								// for the same page again. The empty view appears only when the
								// list holds no rows.
								if (lists.size() <= 0) {
									empty_txt1.setText("还没有团队哦");
									empty_txt2.setText("马上去抢宝");
									AnimationUtil.toggleEmptyView(emptyview, true);
									goShopping(getView());
									xlistview.BottomVisible(false);
								} else {
									xlistview.BottomVisible(true);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// onComplete runs whether the response succeeded, carried an error
							// code or failed to parse.
							onComplete(xlistview, state);
						}
					}
					@Override
					public void onFail(int statusCode, String errorMsg) {
						super.onFail(statusCode, errorMsg);
						onComplete(xlistview, state);
					}
				});
	}
	
	private void loadRoomPas(final String housenum) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRoomPas(housenum,
				new DefaultAsyncCallback(mContext,mLoadingDlg){
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject jo = new JSONObject(s);
							int code = jo.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								JSONObject temp = jo.getJSONObject("data");
								String pass = temp.getString("pass");
								// The room's "pass" field decides, in isRoom, whether a password
								// prompt comes first.
								isRoom(pass,housenum);
							}
							else{
								Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	protected void isRoom(String pass, final String housenum) {
		// Only the exact value "1" asks for a password. Any other value opens the room directly,
		// passing only HOUSENUM.
		if (pass.equals("1")) {// 需要密码
			final PasswordDialog dialog = new PasswordDialog(mContext);
			dialog.setLeftOnOkClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String pasd = dialog.getEditCon();
					// An empty entry is rejected locally with a toast, and the dialog stays open.
					if (TextUtil.isEmpty(pasd)) {
						Toast.makeText(mContext, "请输入口令", Toast.LENGTH_SHORT).show();
						return;
					}
					loadVerifyCode(pasd, housenum, dialog);
					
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
			Intent i = new Intent();
			i = AppIntent.getRoomContentActivity(mContext);
			i.putExtra("HOUSENUM", housenum);
			startActivity(i);
		}
	}

	protected void loadVerifyCode(final String pasd, final String housenum,
			final PasswordDialog dialog) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadVerifyCode(pasd,
				housenum, new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println(s);
						try {
							JSONObject jo = new JSONObject(s);
							int code = jo.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								Intent i = new Intent();
								i = AppIntent.getRoomContentActivity(mContext);
								i.putExtra("HOUSENUM", housenum);
								i.putExtra("KEY_PAS", pasd);
								startActivity(i);
								// The dialog is dismissed only once the password is accepted. A
								// rejected password shows the server's message and leaves the
								// dialog up for another try.
								dialog.dismiss();
							} else {
								Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	private void LoadFollowGroup(String groupId, String cancel) {
		AsyncHttpClientUtil.getInstance(mContext).LoadFollowGroup(groupId, cancel, 
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("---------关注s："+s);
						try {
							JSONObject json = new JSONObject(s);
							int code = json.getInt("code");
							if (code==AppCode.CODE_SUCCESS) {
								pgnm = 1;	// page 1 again, so the row shows its new follow state
								// Because pgnm is 1, LoadInfo's success path clears lists. Any
								// later pages loaded before are dropped and only the first page is
								// shown again.
								LoadInfo();
							}else {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
