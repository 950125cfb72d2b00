/*
 * Builds the home tab from six requests started together in initDatas, each handing its parsed
 * list to its own HomeAdapter section; only the product grid is paged, through loadShop with order
 * and pgnm. HomeAdapter calls back through OnHomeListener, and each callback indexes the same list
 * this fragment last gave that section, then opens details, a web page, another tab or a menu
 * screen. newLoading keeps countdown reloads of the newest reveals to one at a time, and the cart
 * badge is reread from stored preferences on resume and whenever the tab is shown again.
 */
package com.ixvitix.bzbw.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.FriendActivity;
import com.ixvitix.bzbw.app.activity.group.GroupActivity;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.adapter.HomeAdapter;
import com.ixvitix.bzbw.app.bean.CateBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.bean.HomeShopBean;
import com.ixvitix.bzbw.app.bean.MsgBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallbackShare;
import com.ixvitix.bzbw.app.util.AddCartAnimationUtil;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab "首页" of MainActivity: ads, menu, winner ticker, new products, newest reveals and the
 * product grid (HomeAdapter), each row loaded from its own request; the grid is paged.
 */
public class HomeFragment extends BaseFragment implements HomeAdapter.OnHomeListener {
	private XListView xlistview;
	private HomeAdapter mAdapter;
	/**
	 * Target of the add-to-cart animation and the button that switches MainActivity to tab 3.
	 */
	private RelativeLayout Nav_car;
	/**
	 * Null until initViews finds it, which updataCar checks.
	 */
	private TextView Nav_car_num;
	/**
	 * Each section list is replaced whole by its reply, so clicks index what the adapter currently
	 * shows.
	 */
	private List<FocusAdBean> mAds = new ArrayList<FocusAdBean>();
	private List<CateBean> mCates = new ArrayList<CateBean>();
	private List<MsgBean> mMsgs = new ArrayList<MsgBean>();
	private List<NewBean> mNewShops = new ArrayList<NewBean>();
	private List<NewBean> mNews = new ArrayList<NewBean>();
	private List<HomeShopBean> mShops = new ArrayList<HomeShopBean>();
	// 商品排序（页签1..5）与下一页
	private String order = "1";
	/**
	 * Next grid page; set to page + 1 only after a 200 reply.
	 */
	private int pgnm = 1;
	private int state;
	// 倒计时结束只触发一次最新揭晓的重载，直到它返回
	private boolean newLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Views first: every reply writes to mAdapter and xlistview.
		initDatas();
	}

	@Override
	public void onResume() {
		super.onResume();
		updataCar();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// A fragment shown again after hide gets no onResume, so the badge is reread here too.
			updataCar();
		}
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.Nav_title)).setText("首页");
		findViewById(R.id.Nav_left).setVisibility(View.GONE);
		Nav_car = (RelativeLayout) findViewById(R.id.Nav_car);
		Nav_car_num = (TextView) findViewById(R.id.Nav_car_num);
		Nav_car.setVisibility(View.VISIBLE);
		Nav_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showTab(3);
			}
		});
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new HomeAdapter(mContext);
		// The listener goes in before any update, so the newest row's adapter gets it too.
		mAdapter.setOnHomeListener(this);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				// A pull refreshes every section, not only the grid; pgnm is reset so the grid is
				// replaced.
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// Load more concerns only the grid.
				loadShop();
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil http = AsyncHttpClientUtil.getInstance(mContext);
		http.loadAds(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// A non-200 or unparsable reply gives an empty list, so the section is cleared
				// rather than left as it was.
				mAds = list(t, new TypeToken<List<FocusAdBean>>() {
				}.getType());
				mAdapter.updateFocusAds(mAds);
			}
		});
		http.loadCates(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mCates = list(t, new TypeToken<List<CateBean>>() {
				}.getType());
				mAdapter.updateCates(mCates);
			}
		});
		http.loadMsg(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mMsgs = list(t, new TypeToken<List<MsgBean>>() {
				}.getType());
				mAdapter.updateMsg(mMsgs);
			}
		});
		http.LoadNewShopRecommend(new DefaultAsyncCallbackShare(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mNewShops = list(t, new TypeToken<List<NewBean>>() {
				}.getType());
				mAdapter.updateNewShopRecommend(mNewShops);
			}
		});
		loadNew();
		loadShop();
	}

	/** 最新揭晓 (first page) */
	private void loadNew() {
		// Set before the request and cleared in both callbacks, so onTimeRefresh starts no second
		// request while one runs.
		newLoading = true;
		AsyncHttpClientUtil.getInstance(mContext).LoadNew("1", null, new DefaultAsyncCallbackShare(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				newLoading = false;
				mNews = list(t, new TypeToken<List<NewBean>>() {
				}.getType());
				mAdapter.updateNew(mNews);
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				newLoading = false;
			}
		});
	}

	/** Page pgnm of the products in the current order; page 1 replaces the rows. */
	private void loadShop() {
		// Captured at call time, so the reply compares and advances from the page it asked for
		// even if pgnm is reset before it returns.
		final int page = pgnm;
		AsyncHttpClientUtil.getInstance(mContext).loadShopList(order, String.valueOf(page), new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						// list() parses the reply again and already yields an empty list when data
						// is missing.
						List<HomeShopBean> rows = list(t, new TypeToken<List<HomeShopBean>>() {
						}.getType());
						if (page == 1) {
							mShops.clear();
						}
						mShops.addAll(rows);
						// E.g. 20 rows held of count 30 keep load more on; 30 of 30 turn it off
						// and show the bottom.
						boolean more = mShops.size() < Integer.parseInt(response.getString("count"));
						xlistview.setPullLoadEnable(more);
						xlistview.BottomVisible(!more);
						mAdapter.updateShop(mShops);
						pgnm = page + 1;
					} else if (page == 1) {
						mShops.clear();
						mAdapter.updateShop(mShops);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The indicator stops for the gesture recorded in state, whether the reply
					// parsed or not.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				onComplete(xlistview, state);
			}
		});
	}

	/** The data list of a 200 reply, else an empty list. */
	private static <T> List<T> list(String t, Type type) {
		try {
			JSONObject response = new JSONObject(t);
			if (response.getInt("code") == AppCode.CODE_SUCCESS) {
				List<T> l = new Gson().fromJson(response.getString("data"), type);
				if (l != null) {
					return l;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}

	private void openShop(String id) {
		Intent intent = AppIntent.getShopDetailsActivity(mContext);
		intent.putExtra("SHOP_ID", id);
		startActivity(intent);
	}

	@Override
	public void onAd(int position) {
		Intent intent = AppIntent.getInnerWebActivity(mContext);
		// position indexes mAds, the list last given to updateFocusAds.
		intent.putExtra("KEY_URL", mAds.get(position).getUrl());
		intent.putExtra("KEY_TITLE", mAds.get(position).getTitle());
		startActivity(intent);
	}

	/** Opens the screen the menu entry names. */
	@Override
	public void onCate(int type, int position) {
		// The entry is chosen by its name, not its position; type is not read and any other name
		// opens nothing.
		String name = mCates.get(position).getName();
		Intent intent = null;
		if ("分类".equals(name)) {
			intent = AppIntent.getClassifyActivity(mContext);
		} else if ("组团".equals(name)) {
			intent = new Intent(mContext, GroupActivity.class);
		} else if ("好友抢宝".equals(name)) {
			intent = new Intent(mContext, FriendActivity.class);
		} else if ("活动".equals(name)) {
			intent = AppIntent.getFindActivity(mContext);
		} else if ("消息".equals(name)) {
			// 消息中心 only shows a logged-in user's notices
			intent = MyApp.uid == null ? AppIntent.getLoginActivity(mContext) : AppIntent.getMsgCenterActivity(mContext);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onMsg(int position) {
		// With no notices the ticker shows a placeholder, which opens nothing.
		if (position < mMsgs.size()) {
			openShop(mMsgs.get(position).getShopid());
		}
	}

	/** An item opens its details; "all" shows the grid by newest. */
	@Override
	public void onNewShopRecommend(int kind, int index) {
		if (kind == 1) {
			openShop(mNewShops.get(index).getId());
		} else {
			// changeTab(2) marks the grid's tab 2 in the adapter, and onShopTab(2) then reloads
			// the grid in order "2" from page 1.
			mAdapter.changeTab(2);
			onShopTab(2);
		}
	}

	/** An item opens its details; "all" shows tab 1 (最新揭晓). */
	@Override
	public void onNewShop(int kind, int position) {
		if (kind == 1) {
			openShop(mNews.get(position).getId());
		} else {
			((MainActivity) getActivity()).showTab(1);
		}
	}

	@Override
	public void onTimeRefresh() {
		// Several countdowns can end together; only the first reaches loadNew until the reply or
		// failure clears newLoading.
		if (!newLoading) {
			loadNew();
		}
	}

	/** Flies the image to the cart and stores the item as ClassifyListActivity does. */
	@Override
	public void onAddShop(Drawable drawable, int position, int[] startLocation) {
		// The image flies from startLocation to the Nav_car button.
		AddCartAnimationUtil.doAnim(mContext, drawable, startLocation, Nav_car, getActivity());
		HomeShopBean bean = mShops.get(position);
		// The count and value stored depend on xiangou: "1" stores zongrenshu twice, "2" xg_number
		// with yunjiage, anything else minNumber with yunjiage.
		if ("1".equals(bean.getXiangou())) {
			SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getZongrenshu(), bean.getZongrenshu());
		} else if ("2".equals(bean.getXiangou())) {
			SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getXg_number(), bean.getYunjiage());
		} else {
			SharedPreferencesUtil.writeCar(mContext, bean.getId(), bean.getMinNumber(), bean.getYunjiage());
		}
		// The badge is reread from CAR_NUM after the write.
		updataCar();
	}

	@Override
	public void onShopDeatils(int position) {
		openShop(mShops.get(position).getId());
	}

	@Override
	public void onShopTab(int tab) {
		// Tabs 1..5 map straight to order "1".."5"; state and pgnm are reset so the reply replaces
		// the grid and stops the header.
		order = String.valueOf(tab);
		state = AppConfig.ON_REFRESH;
		pgnm = 1;
		loadShop();
	}

	/** 购物车角标 */
	private void updataCar() {
		if (Nav_car_num == null) {
			return;
		}
		// Defaults to 0 when nothing is stored, which hides the badge.
		int cars = SharedPreferencesUtil.readInt(mContext, SharedPreferencesUtil.CAR_NUM, 0);
		Nav_car_num.setText(cars + "");
		Nav_car_num.setVisibility(cars > 0 ? View.VISIBLE : View.GONE);
	}
}
