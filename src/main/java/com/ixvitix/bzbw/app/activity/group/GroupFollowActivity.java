/*
 * Shows the teams the user follows as a paged XListView, with the same refresh and load-more
 * paging as the fans list. Tapping a row looks up whether that team's room needs a password. If it
 * does not, the room opens directly. If it does, a PasswordDialog collects a code, and the room
 * opens only after the server accepts that code. The follow button in each row sends a follow
 * request; on success the whole list is cleared and reloaded from page 1. lists, pgnm and state
 * are shared by the paging callbacks and the follow reload.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.GroupAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.GroupBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.PasswordDialog;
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
 * 我的关注
 * */
public class GroupFollowActivity extends BaseActivity {
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	/**
	 * The adapter, the row-click handler and the follow handler all index into this one list.
	 */
	private List<GroupBean> lists = new ArrayList<GroupBean>();
	private GroupAdapter mAdapter;
	/**第几页*/
	private int pgnm = 1;
	/**
	 * Holds AppConfig.ON_REFRESH or ON_LOAD for the latest paging request and is passed to
	 * onComplete.
	 */
	private int state;
	
	private View emptyview;
	private TextView empty_txt1,empty_txt2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		initNav(true, "我的关注");
		initViews();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		emptyview = findViewById(R.id.contanierEmpty);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		xlistview = (XListView) findViewById(R.id.xlistview);
		// The adapter is given this same list, so rows changed here appear after
		// notifyDataSetChanged.
		mAdapter = new GroupAdapter(GroupFollowActivity.this, lists,true);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the list has a header row, so positions are shifted by one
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
				pgnm++;
				LoadInfo();
			}
		});
		mAdapter.setOnFollowListener(new GroupAdapter.OnFollowListener() {
			
			@Override
			public void onFollow(int i) {
				// With no logged-in uid, the user is sent to log in and no request is made.
				if(MyApp.uid==null){
    				loginAgain();
    			}else{
    				// Sends the row's id together with its current is_attention value.
    				LoadFollowGroup(lists.get(i).getId(), lists.get(i).getIs_attention());
    			}
			}
		});
	}
	
	@Override
	protected void initDatas() {
		state=AppConfig.ON_REFRESH;
			LoadInfo();
	}
	
	/**
	 * Requests only by page number; the endpoint takes no team or user id argument here.
	 */
	private void LoadInfo() {
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupfollow(pgnm+"", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------*我的关注："+s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {// ok
						String data = json.getString("data");
						Type type = new TypeToken<List<GroupBean>>() {}.getType();
						List<GroupBean> temp = new Gson().fromJson(data, type);
						// Page 1 replaces the rows, and later pages append to them.
						if (pgnm == 1) {
							lists.clear();
						}
						lists.addAll(temp);
						String count = json.optString("count");
						if (count != null && !count.equals("")) {
							// Example: with count "12" and 10 rows loaded, load-more stays on;
							// once 12 are loaded it is turned off and the footer is shown.
							if (lists.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(emptyview, false);
						xlistview.setxListViewItemNum(lists.size());
						mAdapter.notifyDataSetChanged();
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {// 需要重新登录
						loginAgain();
					} else {
						if (pgnm > 1) {
							pgnm--;	// the next load-more asks for this page again
						}
						// The empty view appears only when nothing has loaded; otherwise the
						// existing rows and the footer stay.
						if (lists.size() <= 0) {
							empty_txt1.setText("还没有关注团队哦");
							empty_txt2.setText("马上去抢宝");
							AnimationUtil.toggleEmptyView(emptyview, true);
							goShopping();
							xlistview.BottomVisible(false);
						} else {
							xlistview.BottomVisible(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					 // Placed in finally so that the pull indicator stops even if the JSON cannot
					 // be parsed.
					 onComplete(xlistview,state);
				}
			}
			@Override
			public void onFail(int code,String s) {
				super.onFail(code, s);
				if (pgnm > 1) {
					pgnm--;	// the next load-more asks for this page again
				}
				onComplete(xlistview,state);
			}
		});
	}
	/**
	 * Asks the server whether the room needs a password and hands its "pass" flag to isRoom; any
	 * other code shows the server's msg as a toast.
	 */
	private void loadRoomPas(final String housenum) {
		// Shown here because each tap starts a new request, and the dialog is passed to the
		// callback.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadRoomPas(housenum,new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==AppCode.CODE_SUCCESS){
						JSONObject jo=json.getJSONObject("data");
						String pass=jo.getString("pass");
						isRoom(pass, housenum);
					}else{
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	protected void isRoom(String pass, final String housenum) {
		// "1" means the room is protected by a password
		if(pass.equals("1")){
			// OK checks that the field is not empty before verifying; the other button only closes
			// the dialog.
			final PasswordDialog dialog=new PasswordDialog(mContext);
			dialog.setLeftOnOkClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String pasd=dialog.getEditCon();
					if(TextUtil.isEmpty(pasd)){
						Toast.makeText(mContext, "请输入口令",Toast.LENGTH_SHORT).show();
					}else{
						// The dialog is passed along so that it stays open until the code is
						// accepted.
						loadVerifyCode(pasd,housenum,dialog);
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
		}else{
			// Rooms without a password open directly with only HOUSENUM; no code is sent.
			Intent intent;
			intent = AppIntent.getRoomContentActivity(mContext);
			intent.putExtra("HOUSENUM", housenum);
			startActivity(intent);
		}
	}
	/**
	 * On success it opens the room with both HOUSENUM and the entered code as KEY_PAS, then closes
	 * the dialog; on a rejected code it shows the server msg and keeps the dialog open for another
	 * try.
	 */
	protected void loadVerifyCode(final String pasd, final String housenum, final PasswordDialog dialog) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadVerifyCode(pasd,housenum,new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println(s);
				try {
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==AppCode.CODE_SUCCESS){
						Intent intent;
						intent = AppIntent.getRoomContentActivity(mContext);
						intent.putExtra("HOUSENUM", housenum);
						intent.putExtra("KEY_PAS", pasd);
						startActivity(intent);
						dialog.dismiss();
					}else{
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void LoadFollowGroup(String id, String is_attention) {
		// This callback gets no loading dialog, so no progress is shown while the follow request
		// runs.
		AsyncHttpClientUtil.getInstance(mContext).LoadFollowGroup(id,is_attention, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------关注s："+s);
				try {
					JSONObject json = new JSONObject(s);
					if(json.getInt("code")==AppCode.CODE_SUCCESS){
						// Instead of updating one row, the list is emptied and refilled from the
						// server, so every row shows the server's follow state.
						lists.clear();
						mAdapter.notifyDataSetChanged();
						pgnm = 1;	// page 1 again, so no earlier page is left out
						LoadInfo();
					}else{
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
