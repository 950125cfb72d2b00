/*
 * Shows a paged product list for one category and keeps a cart badge in the nav bar. The
 * category's title, id and type come in as intent extras, and the id and type are sent with every
 * page request. The state and pgnm fields say whether a response starts over or appends, and which
 * page to fetch next. Each successful page is appended to mData, and the total "count" in the
 * response decides whether pull-to-load-more stays on. Adding an item writes it to shared
 * preferences, and the badge is then re-read from "CAR_NUM".
 */
package com.ixvitix.bzbw.app.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.home.adapter.ClassifyListAdapter;
import com.ixvitix.bzbw.app.bean.HomeShopBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AddCartAnimationUtil;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类点击后的页面
 * 
 * 
 */
public class ClassifyListActivity extends BaseActivity {

	private String cateID = "";
	public static final String CLASSIFY_TITLE = "CLASSIFY_TITLE";
	public static final String CLASSIFY_CATE_ID = "CLASSIFY_CATE_ID";
	public static final String CLASSIFY_CATE_TYPE = "CLASSIFY_CATE_TYPE";
	private String title;
	// 加载条
	private LoadingDialog mLoadingDlg;
	private XListView xlistview;
	private ClassifyListAdapter mAdapter;
	private List<HomeShopBean> mData;
	/**
	 * The "1" default is replaced in onCreate by the extra, which is null when the activity was
	 * started without that extra.
	 */
	private String typeString = "1";
	private RelativeLayout Nav_car;
	private TextView Nav_car_num, Nav_car_icon;
	private LinearLayout Nav_left;
	// 第一次进去的标识状态
	private int state;
	// 默认页数为1
	private int pgnm = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify_list);
		title = getIntent().getStringExtra(CLASSIFY_TITLE);
		cateID = getIntent().getStringExtra(CLASSIFY_CATE_ID);
		typeString = getIntent().getStringExtra(CLASSIFY_CATE_TYPE);
		initNavCar(title);
		// initViews has to run first, because firstLoad clears mData and notifies mAdapter, and
		// both are created there.
		initViews();
		firstLoad();
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is re-read from preferences each time the screen comes to the front, so it
		// shows cart changes made on other screens.
		updataCar();
	}

	/**
	 * Marks the coming load as the first one, so the onComplete call after the response is given
	 * ON_FIRST_REFRESH.
	 */
	private void firstLoad() {
		state = AppConfig.ON_FIRST_REFRESH;
		mData.clear();
		mAdapter.notifyDataSetChanged();
		xlistview.fisrtRefresh();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mData = new ArrayList<HomeShopBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		Nav_car = (RelativeLayout) findViewById(R.id.Nav_car);
		Nav_car_num = (TextView) findViewById(R.id.Nav_car_num);
		Nav_car_icon = (TextView) findViewById(R.id.tv_car);
		mAdapter = new ClassifyListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		mAdapter.setOnClassifyListListener(new ClassifyListAdapter.OnClassifyListListener() {

			@Override
			public void onAddList(Drawable drawable, int position,
					int[] startLocation) {

				AddCartAnimationUtil.doAnim(mContext, drawable, startLocation,
						Nav_car, ClassifyListActivity.this);
				// The last two arguments to writeCar depend on getXiangou: "1" passes
				// getZongrenshu twice, "2" passes getXg_number and getYunjiage, and any other
				// value passes getMinNumber and getYunjiage.
				if (mData.get(position).getXiangou().equals("1")) {
					SharedPreferencesUtil.writeCar(mContext, mData.get(position)
							.getId(), mData.get(position).getZongrenshu(), mData
							.get(position).getZongrenshu());
				} else if (mData.get(position).getXiangou().equals("2")) {
					SharedPreferencesUtil.writeCar(mContext, mData.get(position)
							.getId(), mData.get(position).getXg_number(), mData
							.get(position).getYunjiage());
				} else {
					SharedPreferencesUtil.writeCar(mContext, mData.get(position)
							.getId(), mData.get(position).getMinNumber(), mData
							.get(position).getYunjiage());
				}
				// 修改角标
				updataCar();

			}
		});
		Nav_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavCar();
			}

		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				// The list's click positions are one ahead of mData, so tapping position 1 opens
				// the item at index 0.
				intent.putExtra("SHOP_ID", mData.get(position - 1)
						.getId());
				if (mData.get(position - 1).getYunjiage().equals("10")) {
					intent.putExtra("SHOP_TYPE", "1");
				}
				// This runs after the yunjiage check, so an item with yunjiage "10" and xiangou
				// "1" is opened with SHOP_TYPE "2".
				if (mData.get(position - 1).getXiangou().equals("1")) {
					intent.putExtra("SHOP_TYPE", "2");
				}
				startActivity(intent);

			}
		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				// Starts again from page 1 and empties mData, so the response replaces the list
				// instead of adding to it.
				pgnm = 1;
				mData.clear();
				initDatas();
				mAdapter.notifyDataSetChanged();

			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// Keeps pgnm, which the previous success already moved to the next page, so the
				// response is appended after the current items.
				initDatas();

			}
		});

	}

	@Override
	protected void initDatas() {
		loadData();
	}

	private void loadData() {
		// Requests page pgnm for the category; in onSuccess the finally block calls onComplete on
		// every path, including a JSONException, and onFail calls it too, so the list's loading
		// state is always ended.
		AsyncHttpClientUtil.getInstance(mContext).loadClassifyList(
				cateID,
				pgnm,
				typeString,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						OurSystem.out("-----------商品分类数据:" + t);
						try {
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String TEntity = response.getString("data");
								Type type = new TypeToken<List<HomeShopBean>>() {
								}.getType();
								List<HomeShopBean> mList = new Gson().fromJson(
										TEntity, type);
								mData.addAll(mList);
								// Shows the server's total in the title, e.g. a title "Shoes" with
								// count 25 becomes "Shoes(25)".
								initNavCar(title + "("
										+ response.getString("count") + ")");

								if (response.getString("count") != null
										&& !response.getString("count").equals(
												"")) {
									String count = response.getString("count");
									// 当前数据少于总数的时候
									if (mData.size() < Integer.valueOf(count)) {
										// More pages remain while the loaded total is below count,
										// e.g. 10 of 25 keeps load-more on, and at 25 of 25 it is
										// turned off and the bottom is shown.
										xlistview.setPullLoadEnable(true);
									} else {
										xlistview.BottomVisible(true);
										xlistview.setPullLoadEnable(false);
									}
								}

								AnimationUtil.toggleEmptyView(
										findViewById(R.id.contanierEmpty), false);
								mAdapter.updata(mData);
								xlistview.setxListViewItemNum(mData.size());
								// Advanced only on success, so a failed or rejected request asks
								// for the same page again next time.
								pgnm++;
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else if (mData.size() > 0) {
								// A non-success code after earlier pages leaves the loaded items
								// in place and only shows the bottom of the list.
								xlistview.BottomVisible(true);
							} else {
								((TextView) findViewById(R.id.view_empty_txt_1))
										.setText("暂时没有该类商品");

								// The empty view is shown only when nothing has been loaded at
								// all, together with its text and the goShopping and doguess
								// calls.
								AnimationUtil.toggleEmptyView(
										findViewById(R.id.contanierEmpty), true);
								goShopping();
								doguess();
								xlistview.BottomVisible(false);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// 停止加载
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
						// Ends the loading state even though no data arrived.
						onComplete(xlistview, state);
					}
				});

	}

	/**
	 * 修改购物车角标
	 */
	private void updataCar() {
		// The badge counts only values above 0; 0, a negative value or no stored value at all
		// hides it.
		int cars = SharedPreferencesUtil.readInt(mContext,
				"CAR_NUM", 0);
		if (cars > 0) {
			Nav_car_num.setVisibility(View.VISIBLE);
			Nav_car_num.setText(cars + "");
		} else {
			Nav_car_num.setVisibility(View.GONE);
		}
	}

}
