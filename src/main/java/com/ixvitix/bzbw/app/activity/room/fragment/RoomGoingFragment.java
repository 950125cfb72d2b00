/*
 * Lists one team's in-progress goods in a paged pull-to-refresh list and lets the user add, delete
 * or edit them. The team id comes from the host activity's "HOUSENUM" extra. It is sent with each
 * page request, along with the page counter, a fixed type and an optional pass command set from
 * outside. initDatas starts LoadInfo only when no request is running, and LoadInfo appends each
 * page to mData, which the adapter, the selection handlers and the delete action all share.
 * onResume, pull-to-refresh and the adapter's timer callback reset to page 1 and reload, and a
 * successful delete reloads through onResume; isshow, which is public, switches the edit bar and
 * the row selection flags.
 */
package com.ixvitix.bzbw.app.activity.room.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.RoomContentActivity;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomContentAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.MyDialog;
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

public class RoomGoingFragment extends BaseFragment {

	private XListView xlistview;
	private TextView empty_txt1;
	private TextView empty_txt2;
	private View emptyview;
	private LinearLayout ll_bianji;
	/**
	 * Next page number to request; it goes up by one only after a successful page, so a failed
	 * page is asked for again with the same number.
	 */
	private int pgnm = 1;
	private String type = "0";
	private String housenum;
	/**
	 * AppConfig.ON_REFRESH or ON_LOAD, handed to onComplete after each response so the list ends
	 * the matching pull gesture.
	 */
	private int state;
	/**
	 * Last total item count from the server; load-more stays on while mData holds fewer items than
	 * this.
	 */
	private String count;
	private RoomContentAdapter mAdapter;
	private List<RoomDetailBean> mData;
	/**
	 * True when the next onResume should reload from page 1; onResume clears it before loading,
	 * and LoadInfo sets it again after every response or failure.
	 */
	private boolean isRefresh = true;

	private TextView tv_add;
	private TextView tv_delete;
	private TextView tv_command;
	private MyDialog mydialog;
	/**
	 * Comma-joined ids of the selected rows, rebuilt on each delete tap and read when the confirm
	 * dialog's left button is pressed.
	 */
	private String shopids;
	/**
	 * Whether this screen's team is the user's own. LoadInfo sets it from "is_room" on every parsed
	 * response, before the code check.
	 */
	public boolean isMyselfRoom;
	private LoadingDialog mLoadingDlg;// 加载时dialog
	/**
	 * 1 puts row taps into selection mode; any other value makes a tap open the shop details
	 * screen. Add, delete and edit set it to 2.
	 */
	private int onClicType;
	private String pasCommand;
	/**
	 * Count of goods that can still be added, as text from the server; the add button works only
	 * when it parses above zero.
	 */
	private String number;
	private String title;
	private String code;
	/**
	 * Keeps page requests from overlapping: initDatas clears it before calling LoadInfo, and
	 * LoadInfo's callbacks set it back.
	 */
	private boolean isDelay = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_roomgoing, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The team id read here is sent with every page request and passed to the add and edit
		// screens.
		housenum = getActivity().getIntent().getStringExtra("HOUSENUM");

		findViewById(R.id.include).setVisibility(View.GONE);

		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on first start and again after each finished load, so coming back from the add
		// or edit screen refreshes the list once.
		if (isRefresh) {
			isRefresh = false;
			pgnm = 1;
			state = AppConfig.ON_REFRESH;
			mData.clear();
			mAdapter.notifyDataSetChanged();
			initDatas();
		}

	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();

		mydialog = new MyDialog(mContext);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		ll_bianji = (LinearLayout) findViewById(R.id.ll_bianji);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_command = (TextView) findViewById(R.id.tv_command);
		mData = new ArrayList<RoomDetailBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Load-more starts on; LoadInfo turns it off once mData reaches the server count, or on an
		// error code.
		xlistview.setPullLoadEnable(true);

		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				onComplete(xlistview, state);
				initDatas();
			}
		});
		mAdapter = new RoomContentAdapter(mContext, mData);
		mAdapter.setOnRoomChooseListListener(new RoomContentAdapter.OnRoomChooseListListener() {

			@Override
			public void onselect(int position) {
				// Flag "2" marks a row as selected: any other value becomes "2" and a selected row
				// goes back to "1". updata gets the same true flag isshow passes when it shows the
				// edit bar.
				if (!"2".equals(mData.get(position).getIsselect())) {
					mData.get(position).setIsselect("2");
				} else {
					mData.get(position).setIsselect("1");
				}
				mAdapter.updata(mData, true);
			}

			@Override
			public void onClickLogo(int position) {

			}

			@Override
			public void onTimeRefresh() {
				// Reload asked for by the adapter, done the same way as pull-to-refresh.
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				initDatas();
			}
		});
		xlistview.setAdapter(mAdapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of mData indexes here, so position 1 is mData[0].
				if (onClicType != 1) {
					Intent intent = AppIntent.getShopDetailsActivity(mContext);
					intent.putExtra("SHOP_ID", mData.get(position - 1)
							.getShopid());
					intent.putExtra("HOME_ID", housenum);
					intent.putExtra("HOME_TID", mData.get(position - 1)
							.getTid());
					mContext.startActivity(intent);
				} else {
					if (!"2".equals(mData.get(position - 1).getIsselect())) {
						mData.get(position - 1).setIsselect("2");
					} else {
						mData.get(position - 1).setIsselect("1");
					}
					mAdapter.updata(mData, true);
				}
			}
		});
		// 添加
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: number "3" opens the add screen with CANADDNUM 3; "0" or an empty value
				// does nothing.
				if (!TextUtil.isEmpty(number)) {
					if (Integer.parseInt(number) > 0) {

						// Leaves edit mode first: hides the bar, resets the host's header label
						// and turns off selection mode before opening the add screen.
						ll_bianji.setVisibility(View.GONE);
						((RoomContentActivity) getActivity()).tv_info.setText("编辑");
						isshow(false);

						Intent intent = AppIntent
								.getAddRoomBeanActivity(getActivity());
						intent.putExtra("CANADDNUM", Integer.parseInt(number));
						intent.putExtra("HOUSENUM", housenum);
						startActivity(intent);
						onClicType = 2;
					}
				}

			}
		});
		// 删除
		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shopids = null;
				// Joins the shop ids of rows flagged "2" with commas, e.g. selected ids 7 and 9
				// give "7,9"; null afterwards means nothing was picked.
				for (int i = 0; i < mData.size(); i++) {
					if ("2".equals(mData.get(i).getIsselect())) {
						if (shopids == null) {
							shopids = mData.get(i).getShopid();
						} else {
							shopids = shopids + "," + mData.get(i).getShopid();
						}
					}
				}
				if (shopids == null) {
					Toast.makeText(mContext, "请选择删除商品", Toast.LENGTH_SHORT).show();
				} else {
					if (mydialog != null) {
						mydialog.setTwoBtnOut();
						mydialog.setCancelable(true);
						mydialog.setMsg("你确定要删除该商品吗？");

						mydialog.setLeftOnOkClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mydialog.dismiss();
								ll_bianji.setVisibility(View.GONE);
								((RoomContentActivity) getActivity()).tv_info.setText("编辑");
								isshow(false);
								onClicType = 2;
								deleteBean(shopids);

							}
						});
						mydialog.setRightOnOkClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mydialog.dismiss();
							}
						});

						mydialog.show();

					}
				}

			}
		});
		// 编辑
		tv_command.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ll_bianji.setVisibility(View.GONE);
				((RoomContentActivity) getActivity()).tv_info.setText("编辑");
				isshow(false);
				onClicType = 2;
				// The edit screen gets the team id, the last title from the server and the code
				// set through setCode.
				Intent intent = new Intent();
				intent = AppIntent.getUpdataInfoActivity(mContext);
				intent.putExtra("KEY_HOUSENUM", housenum);
				intent.putExtra("KEY_TITLE", title);
				intent.putExtra("KEY_CODE", code);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the comma-joined ids. On success it clears the list and calls onResume, which reloads
	 * page 1 if isRefresh is set. Other codes keep the rows, set the list bottom by whether mData
	 * is empty, and show the server message for 2 seconds.
	 */
	private void deleteBean(String ids) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadDeleteRoomBean(ids,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("---------删除团队商品s：" + s);
						try {
							JSONObject json = new JSONObject(s);

							int code = json.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								mData.clear();
								mAdapter.notifyDataSetChanged();
								onResume();
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else {
								if (mData.size() <= 0) {
									xlistview.BottomVisible(true);
								} else {
									xlistview.BottomVisible(false);
								}
								showToast((Activity) mContext,
										json.getString("msg"), 2000);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// In finally, so onComplete is reached on every outcome, including a
							// JSON error.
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

	@Override
	protected void initDatas() {
		// Drops calls made while a page request is running, so refresh and load-more can't start a
		// second one.
		if (isDelay) {
			isDelay = false;
			LoadInfo();
		}

	}

	public void isshow(boolean show) {
		// The header can load before the pager has made this page's views.
		if (ll_bianji == null)
			return;
		if (show) {
			ll_bianji.setVisibility(View.VISIBLE);
			// Entering edit mode clears every row's flag, so no row starts selected.
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setIsselect("");
			}
			// The add button's color shows whether more goods can be added: background_color when
			// number is above zero, a fixed ARGB color when it is zero, negative or empty.
			if (!TextUtil.isEmpty(number)) {
				if (Integer.parseInt(number) > 0) {
					tv_add.setTextColor(getResources().getColor(
							R.color.background_color));
				} else {
					tv_add.setTextColor(0xffde7e8d);
				}
			} else {
				tv_add.setTextColor(0xffde7e8d);
			}
			mAdapter.updata(mData, true);
		} else {
			ll_bianji.setVisibility(View.GONE);
			mAdapter.updata(mData, false);
		}
	}

	private void LoadInfo() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGoingRoomBean(housenum,
				type, String.valueOf(pgnm), pasCommand,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						// Reset first so later calls can start a new request even if the parsing
						// below throws.
						isDelay = true;
						System.out.println("---------进入团队商品进行中s：" + s);
						try {
							JSONObject json = new JSONObject(s);
							// Any value but "1", including a missing key, marks the team as
							// someone else's.
							if ("1".equals(json.optString("is_room"))) {
								isMyselfRoom = true;
							} else {
								isMyselfRoom = false;
							}
							int code = json.getInt("code");
							// number and title are read before the code check. A response missing
							// either keeps the last value, so the code branches still run.
							number = json.optString("number", number);
							title = json.optString("title", title);
							if (code == AppCode.CODE_SUCCESS) {
								String data = json.getString("data");
								Type type = new TypeToken<List<RoomDetailBean>>() {
								}.getType();
								List<RoomDetailBean> temp = new Gson()
										.fromJson(data, type);
								// Page 1 replaces the list; later pages append to it.
								if (pgnm == 1) {
									mData.clear();
								}
								mData.addAll(temp);

								// Example: count "25" with pages of 10 keeps load-more on at 10
								// and 20 rows and turns it off at 25. An empty count leaves
								// load-more as it was.
								if (json.getString("count") != null
										&& !json.getString("count").equals("")) {
									count = json.getString("count");
									if (mData.size() < Integer.valueOf(count)) {
										xlistview.setPullLoadEnable(true);
									} else {
										xlistview.BottomVisible(true);
										xlistview.setPullLoadEnable(false);
									}
								}

								AnimationUtil.toggleEmptyView(emptyview, false);
								xlistview.setxListViewItemNum(mData.size());
								mAdapter.notifyDataSetChanged();
								// Advanced only here, so error codes leave the page number
								// unchanged.
								pgnm++;
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else if (code == 304) {
								String msg = json.getString("msg");
								xlistview.setPullLoadEnable(false);
								mydialog.setBtns("确定");
								mydialog.setMsg(msg);
								mydialog.setCancelable(false);
								mydialog.setOnOkClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mydialog.dismiss();
										getActivity().finish();
									}
								});
								mydialog.show();
							} else {
								String msg = json.getString("msg");
								xlistview.setPullLoadEnable(false);
								// The team-not-found message also closes the activity. Other
								// messages show the empty view when there are no rows, or keep the
								// rows and show the list bottom.
								if ("没有这个团队".equals(msg)) {
									mydialog.setBtns("确定");
									mydialog.setMsg(msg);
									mydialog.setCancelable(false);
									mydialog.setOnOkClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											mydialog.dismiss();
											getActivity().finish();
										}
									});
									mydialog.show();
								} else {
									if (mData.size() <= 0) {
										empty_txt1.setText("该团队还没有商品哦");
										empty_txt2.setText("");
										AnimationUtil.toggleEmptyView(
												emptyview, true);
										goShopping(getView());
										xlistview.BottomVisible(false);
									} else {
										xlistview.BottomVisible(true);
									}
								}
							}
						} catch (JSONException e) {
							System.out.println("---------error：" + e);
							e.printStackTrace();
						} finally {
							// Lets the next onResume reload, whether or not parsing succeeded.
							isRefresh = true;
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String s) {
						// Both flags are reset so a later resume or pull can retry.
						super.onFail(code, s);
						isRefresh = true;
						isDelay = true;
						onComplete(xlistview, state);
					}
				});

	}

	/**
	 * 吐司
	 */
	public static void showToast(final Activity activity, final String word,
			final long time) {
		// Posts to the UI thread so it can be called from network callbacks. The toast is built
		// with the long duration and cancelled after time milliseconds, so deleteBean's 2000 cuts
		// it off at about two seconds.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final Toast toast = Toast.makeText(activity, word,
						Toast.LENGTH_LONG);
				toast.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						toast.cancel();
					}
				}, time);
			}
		});
	}

	/**
	 * Sent as the pass command with the next page request.
	 */
	public void setPasCommand(String pasCommand) {
		this.pasCommand = pasCommand;
	}

	/**
	 * Sets the tap mode read by the row click handler; 1 makes taps select rows.
	 */
	public void setOncliType(int i) {
		this.onClicType = i;
	}

	/**
	 * Passed as KEY_CODE when the edit button opens the update screen.
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
