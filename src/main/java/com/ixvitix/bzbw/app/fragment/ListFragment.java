/*
 * Shows the stored cart: initDatas reads the CarBean list with readCar, sends its ids to
 * LoadCarList and hands both the stored entries and the returned ListBean rows to show(), which
 * binds them to ListAdapter. Position i in mCar and mData is treated as the same item, so count
 * changes go through mCar and are written back with upCar, and delete keeps or drops both lists
 * together. The submit button deletes marked rows in edit mode and otherwise checks out; the list
 * reloads on resume while visible and each time the tab is shown.
 */
package com.ixvitix.bzbw.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.adapter.ListAdapter;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.bean.JiesuanBean;
import com.ixvitix.bzbw.app.bean.ListBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab "清单" of MainActivity: the stored cart (readCar) through ListAdapter, over the cart/cartlist
 * rows of the same ids in the same order. Counts, 包尾, removal in edit mode, the total and
 * checkout to OrderActivity. It reloads whenever it is shown.
 */
public class ListFragment extends BaseFragment implements ListAdapter.OnListListener, View.OnClickListener {
	private ListView mListView;
	private View layout_bottom, layout_empty;
	private TextView tv_edit, tv_total, tv_submit;
	private ListAdapter mAdapter;
	/**
	 * Index-aligned with mCar; both are replaced together in show.
	 */
	private List<ListBean> mData = new ArrayList<ListBean>();
	private List<CarBean> mCar = new ArrayList<CarBean>();
	/**
	 * Edit mode turns counts into deletion marks and the submit button into delete.
	 */
	private boolean isEdit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// No load here; onResume follows and loads when the tab is visible.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab loads later, in onHiddenChanged, when it is shown.
		if (!isHidden()) {
			initDatas();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initDatas();
		}
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.Nav_title)).setText("清单");
		findViewById(R.id.Nav_left).setVisibility(View.INVISIBLE);
		tv_edit = (TextView) findViewById(R.id.tv_info);
		tv_edit.setText("编辑");
		tv_edit.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_listview);
		layout_bottom = findViewById(R.id.layout_list_bottom);
		layout_empty = findViewById(R.id.contanierEmpty);
		((TextView) findViewById(R.id.view_empty_txt_1)).setText("清单里还没有商品");
		// Wires the empty view's button now; show only toggles that view.
		goShopping(getView());
		tv_total = (TextView) findViewById(R.id.list_total);
		tv_submit = (TextView) findViewById(R.id.list_submit);
		tv_submit.setOnClickListener(this);
		// The adapter starts with the empty lists; show gives it the loaded ones through updata2.
		mAdapter = new ListAdapter(mContext, mData, mCar);
		mAdapter.setOnListListener(this);
		mListView.setAdapter(mAdapter);
	}

	/** Reads the stored cart and asks for its rows. */
	@Override
	protected void initDatas() {
		final List<CarBean> car = SharedPreferencesUtil.readCar(mContext);
		// An empty cart needs no request and shows the empty view straight away.
		if (car.isEmpty()) {
			show(car, new ArrayList<ListBean>());
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (CarBean c : car) {
			// Comma-joined without a leading comma, e.g. ids 12 and 7 give "12,7".
			ids.append(ids.length() > 0 ? "," : "").append(c.getId());
		}
		AsyncHttpClientUtil.getInstance(mContext).LoadCarList(ids.toString(), new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject response = new JSONObject(t);
					// A non-200 or unparsable reply leaves the screen as it was.
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						List<ListBean> list = new Gson().fromJson(response.getString("data"),
								new TypeToken<List<ListBean>>() {
								}.getType());
						// car is the list read before the request, so it lines up with the ids
						// sent.
						show(car, list);
					}
				} catch (JSONException e) {
				}
			}
		});
	}

	private void show(List<CarBean> car, List<ListBean> data) {
		mCar = car;
		mData = data;
		// An empty cart leaves edit mode, and every row is marked to match the current mode.
		if (mData.isEmpty()) {
			isEdit = false;
		}
		for (ListBean b : mData) {
			b.setIsBianji(isEdit ? "1" : "0");
		}
		mAdapter.isUp();
		mAdapter.updata2(mData, mCar);
		layout_empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
		layout_bottom.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
		tv_edit.setVisibility(mData.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		refreshTotal();
	}

	/**
	 * The count is the number of entries and the sum of their counts, e.g. counts "2" and "5" give
	 * 共2件商品，合计：7抢宝币.
	 */
	private void refreshTotal() {
		int sum = 0;
		for (int i = 0; i < mCar.size(); i++) {
			sum += num(i);
		}
		tv_total.setText("共" + mCar.size() + "件商品，合计：" + sum + "抢宝币");
		tv_edit.setText(isEdit ? "完成" : "编辑");
		tv_submit.setText(isEdit ? "删除" : "结算");
	}

	/**
	 * Unparsable or null text counts as 0, e.g. " 3 " gives 3 and "abc" or null gives 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private int num(int pos) {
		return toInt(mCar.get(pos).getNum());
	}

	/** The entry's step (its state, as writeCar stored it); at least 1. */
	private int step(int pos) {
		// E.g. a state of "5" gives 5, while "0", blank or null give 1.
		return Math.max(1, toInt(mCar.get(pos).getState()));
	}

	/** Stores the count; rebinding lets ListAdapter lower a count above the row's cap (onUpCar). */
	private void setNum(int pos, int n) {
		mCar.get(pos).setNum(String.valueOf(n));
		SharedPreferencesUtil.upCar(mContext, mCar);
		mAdapter.isUp();
		mAdapter.notifyDataSetChanged();
		refreshTotal();
	}

	/** A typed count becomes a whole number of steps, at least one step. */
	private void fix(int pos) {
		if (pos >= mCar.size()) {
			return;
		}
		int s = step(pos);
		// Rounds down to a multiple of the step, never below one step: with step 5, 13 becomes 10
		// and 3 becomes 5.
		int n = Math.max(s, num(pos) / s * s);
		// Stores only when the count changed, avoiding a needless rebind.
		if (n != num(pos)) {
			setNum(pos, n);
		}
	}

	@Override
	public void onEditTextDone(int position) {
		fix(position);
	}

	@Override
	public void onEditTextChanger(int position, String text) {
		// While typing, any positive number is stored unrounded and the total follows it; zero or
		// unparsable text is ignored until fix runs on done or focus loss.
		if (position < mCar.size() && toInt(text) > 0) {
			mCar.get(position).setNum(String.valueOf(toInt(text)));
			SharedPreferencesUtil.upCar(mContext, mCar);
			refreshTotal();
		}
	}

	@Override
	public void onUp(int position) {
		// Up adds one step, e.g. 10 becomes 15 with step 5.
		setNum(position, num(position) + step(position));
	}

	@Override
	public void onUpCar(int position) {
		// ListAdapter has changed the count itself, so only the total is redone.
		refreshTotal();
	}

	@Override
	public void onDowm(int position) {
		// Down removes one step but stops at one step: with step 5, 15 gives 10 and 5 stays 5.
		setNum(position, Math.max(step(position), num(position) - step(position)));
	}

	@Override
	public void onImage(int position) {
		Intent intent = AppIntent.getShopDetailsActivity(mContext);
		intent.putExtra(ShopDetailsActivity.SHOP_ID, mCar.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onView(int position) {
	}

	/** 包尾 buys all that is left; pressed again it goes back to one step. */
	@Override
	public void onBaoWei(int position) {
		// all is the row's remaining count, used as is; e.g. with 37 left a count of 10 becomes 37
		// and 37 goes back to one step.
		int all = toInt(mData.get(position).getShengyurenshu());
		setNum(position, num(position) == all ? step(position) : all);
	}

	@Override
	public void onDel(int position, String isDel) {
	}

	@Override
	public void onLose(int position) {
		// Losing focus rounds a typed count just as finishing the edit does.
		fix(position);
	}

	@Override
	public void onClick(View v) {
		if (v == tv_edit) {
			// Toggling clears every deletion mark, so marks never carry over between edit
			// sessions.
			isEdit = !isEdit;
			for (ListBean b : mData) {
				b.setIsBianji(isEdit ? "1" : "0");
				b.setIsDel("0");
			}
			mAdapter.notifyDataSetChanged();
			refreshTotal();
		} else if (isEdit) {
			delete();
		} else {
			checkout();
		}
	}

	/** Removes the chosen rows from the stored cart. */
	private void delete() {
		// Kept rows copy from both lists at the same index, preserving their alignment.
		List<CarBean> car = new ArrayList<CarBean>();
		List<ListBean> data = new ArrayList<ListBean>();
		for (int i = 0; i < mData.size(); i++) {
			if (!"1".equals(mData.get(i).getIsDel())) {
				car.add(mCar.get(i));
				data.add(mData.get(i));
			}
		}
		// Nothing marked: nothing is stored and a toast asks for a choice.
		if (car.size() == mCar.size()) {
			Toast.makeText(mContext, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferencesUtil.upCar(mContext, car);
		show(car, data);
	}

	/** The cart as OrderActivity's other buyers send it: SHOP_ID_ARRAY and [{shopid, number}]. */
	private void checkout() {
		if (mCar.isEmpty()) {
			return;
		}
		// Checkout needs a logged-in user; the cart stays as it is.
		if (MyApp.uid == null) {
			startActivity(AppIntent.getLoginActivity(mContext));
			return;
		}
		List<JiesuanBean> list = new ArrayList<JiesuanBean>();
		StringBuilder ids = new StringBuilder();
		for (CarBean c : mCar) {
			JiesuanBean b = new JiesuanBean();
			b.setShopid(c.getId());
			b.setNumber(c.getNum());
			list.add(b);
			ids.append(ids.length() > 0 ? "," : "").append(c.getId());
		}
		Intent intent = AppIntent.getOrderActivity(mContext);
		intent.putExtra(OrderActivity.SHOP_ID_ARRAY, ids.toString());
		// ORDER_INFO carries the JSON list of shopid and number, each number the stored count
		// string.
		intent.putExtra(OrderActivity.ORDER_INFO, new Gson().toJson(list));
		startActivity(intent);
	}
}
