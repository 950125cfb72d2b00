/*
 * Shows a paged list of groups fetched with LoadGroupAll and lets the user open a group's room or
 * follow it. pgnm counts pages. A refresh, the load on every resume and a successful follow all
 * restart at page 1. Each successful load appends its rows and then advances pgnm, so load-more
 * simply asks for the current pgnm. A tap first asks the server whether the room needs a pass; if
 * so, PasswordDialog collects one and loadVerifyCode checks it before RoomContentActivity opens.
 * Following needs MyApp.uid, and without it the user is sent to log in again.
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

public class GroupNewFragment extends BaseFragment {
	
	
	private XListView xlistview ;
	private TextView empty_txt1,empty_txt2;
	private View emptyview;
	private GroupAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	/**
	 * Holds AppConfig.ON_REFRESH or ON_LOAD, set before each load and handed to onComplete when
	 * that request ends.
	 */
	private int state;
	
	
	/**
	 * Given to GroupAdapter and changed in place, each change followed by notifyDataSetChanged.
	 */
	private List<GroupBean> lists = new ArrayList<GroupBean>();
	/**
	 * Page to request next, starting at 1; it moves on only after a page has arrived successfully.
	 */
	private int pgnm = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_indiana_record, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Builds the dialog, views and adapter here; onActivityCreated runs before onResume, so
		// they exist when onResume starts the first LoadInfo.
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
				// The list view's positions run one ahead of the indices in lists, so the tapped
				// bean is at position - 1; its room number starts the pass check.
				loadRoomPas(lists.get(position - 1).getRoom_number());
			}
		});
		
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				// The old rows stay on screen until the new first page succeeds, when the pgnm ==
				// 1 branch clears them.
				pgnm = 1;
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// pgnm was already advanced by the last successful load, so this fetches the
				// following page.
				LoadInfo();
			}
		});
		
		mAdapter.setOnFollowListener(new GroupAdapter.OnFollowListener() {
			@Override
			public void onFollow(int position) {
				if (MyApp.uid == null) {
					loginAgain();
				} else {
					// Here position comes from the adapter and indexes lists directly; the row's
					// id and its current is_attention value are sent.
					LoadFollowGroup(lists.get(position).getId(), lists.get(position).getIs_attention());
				}
			}
		});
	}
	
	@Override
	protected void initDatas() {
		state = AppConfig.ON_REFRESH ;
		pgnm = 1;
		LoadInfo();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume reloads from page 1, so the list is fetched again after returning from a
		// room.
		initDatas();
	}
	
	private void LoadInfo() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupAll("2",pgnm+"",new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						String data = json.getString("data");
						Type typeOfT = new TypeToken<List<GroupBean>>(){}.getType();
						List<GroupBean> temp = new Gson().fromJson(data, typeOfT);
						// A first page replaces the rows shown; later pages are appended.
						if (pgnm == 1) {
							lists.clear();
						}
						lists.addAll(temp);
						AnimationUtil.toggleEmptyView(emptyview, false);
						mAdapter.notifyDataSetChanged();
						// A page of ten or more rows is taken to mean more may follow. For
						// example, 10 rows enable load-more, while 7 rows turn it off and show the
						// list bottom.
						if(temp.size() >= 10){
							xlistview.setPullLoadEnable(true);
							xlistview.BottomVisible(false);
						} else {
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);
						}
						// Advancing only here means a failed load-more leaves pgnm alone, so the
						// next try asks for the same page.
						pgnm++;
					}else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					}else {
						// A non-success code with nothing listed shows the empty view and its
						// shopping link; with rows already listed they stay and the bottom is
						// shown.
						if(lists.size() <= 0){
							empty_txt1.setText("还没有团队哦");
							empty_txt2.setText("马上去抢宝");
							AnimationUtil.toggleEmptyView(emptyview, true);
							goShopping(getView());
							xlistview.BottomVisible(false);
						}else{
							xlistview.BottomVisible(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even when parsing throws, so the pull indicator for the current state
					// always ends.
					onComplete(xlistview, state);
				}
			}
			@Override
			public void onFail(int code, String s) {
				super.onFail(code, s);
				onComplete(xlistview, state);
			}
		});
	}
	
	private void loadRoomPas(final String housenum) {
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadRoomPas(housenum,
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {

                            JSONObject json = new JSONObject(s);
                            if (json.getInt("code") == AppCode.CODE_SUCCESS) {
                                JSONObject data = json.getJSONObject("data");
                                String pass = data.getString("pass");
//                              pass = 1 （有密码）
                                isRoom(pass, housenum);
                            } else {
                                // Any non-success code only shows the server's msg, and no room
                                // opens.
                                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    protected void isRoom(String pass, final String housenum) {
        // Any value other than "1" opens the room at once with just its number.
        if (pass.equals("1")) {
            final PasswordDialog dialog = new PasswordDialog(mContext);
            dialog.setLeftOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String pasd = dialog.getEditCon();
                    // An empty entry gives a prompt and keeps the dialog open, with no request
                    // sent.
                    if (TextUtil.isEmpty(pasd)) {
                        Toast.makeText(mContext, "请输入口令", Toast.LENGTH_SHORT).show();
                        return;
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
            Intent intent = new Intent();
            intent = AppIntent.getRoomContentActivity(mContext);
            intent.putExtra("HOUSENUM", housenum);
            startActivity(intent);
        }

    }

    protected void loadVerifyCode(final String pasd, final String housenum, final PasswordDialog dialog) {

        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).loadVerifyCode(pasd, housenum, new DefaultAsyncCallback(
                mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only on success are the room number and the entered pass passed to
                    // RoomContentActivity and the dialog closed; on a rejection the server's msg
                    // is shown and the dialog stays open for another try.
                    if (json.getInt("code") == AppCode.CODE_SUCCESS) {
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
	private void LoadFollowGroup(String id,String follow) {
		// This callback is built without the LoadingDialog, so following shows no loading dialog.
		AsyncHttpClientUtil.getInstance(mContext).LoadFollowGroup(id,follow,new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("---------关注s："+s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						pgnm = 1;	// page 1 again, so the row shows its new follow state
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
