/*
 * Drives the home list as six fixed sections rather than a data list. The constructor builds each
 * section's holder and view once, and getView always returns that same view. Each update method
 * passes new data straight to its own holder, so data given before the first draw is not lost.
 * setOnHomeListener gives one listener to all six holders, and changeTab reaches only the
 * product-grid holder.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.adapter.holder.CateViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.FocusadViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.HomeNewShopViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.HomeNewViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.HomeShopViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.HomeViewHolder;
import com.ixvitix.bzbw.app.adapter.holder.MessageViewHolder;
import com.ixvitix.bzbw.app.bean.CateBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.bean.HomeShopBean;
import com.ixvitix.bzbw.app.bean.MsgBean;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;
import com.ixvitix.bzbw.app.widget.noscrollgridview.NoScrollGridView;

import java.util.List;

/**
 * The home list: six fixed rows, each a holder built once in the constructor so updates given
 * before the first draw are kept. Rows: 0 ads, 1 menu, 2 ticker, 3 new products, 4 newest
 * reveals, 5 product grid.
 */
public class HomeAdapter extends BaseAdapter {
	/**
	 * The order of this array sets the row position of each section. getCount, getViewTypeCount
	 * and getView all read it, so reordering it moves sections on screen.
	 */
	private HomeViewHolder[] mHolders;
	private FocusadViewHolder focusad;
	private CateViewHolder cate;
	private MessageViewHolder message;
	private HomeNewShopViewHolder newShop;
	private HomeNewViewHolder newest;
	private HomeShopViewHolder shop;

	public HomeAdapter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		focusad = new FocusadViewHolder(new ImgRollView(context, 0));
		cate = new CateViewHolder(new NoScrollGridView(context));
		message = new MessageViewHolder(inflater.inflate(R.layout.view_home_msg, null));
		newShop = new HomeNewShopViewHolder(inflater.inflate(R.layout.view_home_newshop_recommend, null));
		newest = new HomeNewViewHolder(inflater.inflate(R.layout.view_home_new, null));
		shop = new HomeShopViewHolder(inflater.inflate(R.layout.view_home_shop, null));
		// The counts all come from the array's length, so a new section needs only a holder and an
		// entry here.
		mHolders = new HomeViewHolder[] { focusad, cate, message, newShop, newest, shop };
	}

	@Override
	public int getCount() {
		return mHolders.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows are sections, not data items, so there is nothing to return; callers of getItem get
		// null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Every row is its own type, so the list only ever hands a row back its own view. */
	@Override
	public int getViewTypeCount() {
		return mHolders.length;
	}

	@Override
	public int getItemViewType(int position) {
		// View types have to lie in 0 to getViewTypeCount() minus 1. Positions 0 to 5 fill that
		// range exactly, one type per section.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the prebuilt view is returned every time. This only works
		// because no other row shares its type.
		return mHolders[position].getView();
	}

	public void setOnHomeListener(OnHomeListener l) {
		// A single call reaches all six sections, each of which gets the same listener.
		for (HomeViewHolder h : mHolders) {
			h.setOnHomeListener(l);
		}
	}

	public void updateFocusAds(List<FocusAdBean> data) {
		focusad.updateData(data);
	}

	public void updateCates(List<CateBean> data) {
		cate.updateData(data);
	}

	public void updateMsg(List<MsgBean> data) {
		message.updateData(data);
	}

	public void updateNewShopRecommend(List<NewBean> data) {
		newShop.updateData(data);
	}

	public void updateNew(List<NewBean> data) {
		newest.updateData(data);
	}

	public void updateShop(List<HomeShopBean> data) {
		shop.updateData(data);
	}

	/** Highlights sort tab 1..5 without reporting it. */
	public void changeTab(int tab) {
		// Tab values outside 1 to 5 match no case and change nothing.
		switch (tab) {
		case 1: shop.ChangeTab1(); break;
		case 2: shop.ChangeTab2(); break;
		case 3: shop.ChangeTab3(); break;
		case 4: shop.ChangeTab4(); break;
		case 5: shop.ChangeTab5(); break;
		}
	}

	public interface OnHomeListener {
		void onAd(int position);

		/** type is always 0 */
		void onCate(int type, int position);

		void onMsg(int position);

		/** kind 1: one item (index), kind 2: all */
		void onNewShopRecommend(int kind, int index);

		/** kind 1: one item (position), kind 2: all */
		void onNewShop(int kind, int position);

		/** a newest-reveal countdown reached 0 */
		void onTimeRefresh();

		void onAddShop(Drawable drawable, int position, int[] startLocation);

		void onShopDeatils(int position);

		/** sort tab 1..5 */
		void onShopTab(int tab);
	}
}
