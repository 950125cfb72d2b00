/*
 * Reuses HomeShopAdapter's product rows for a category's list. It exposes the parent's add-to-list
 * callback under a category-specific listener type.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixvitix.bzbw.app.adapter.HomeShopAdapter;
import com.ixvitix.bzbw.app.bean.HomeShopBean;

import java.util.List;

/** 分类商品列表: the same product rows as the home grid, with its own add-to-list listener. */
public class ClassifyListAdapter extends HomeShopAdapter {

	public ClassifyListAdapter(Context context, List<HomeShopBean> data) {
		super(context, data);
	}

	/**
	 * Wraps the given listener in an OnHomeShopListener that forwards the drawable, position and
	 * start location unchanged, and hands that wrapper to the parent through
	 * setOnHomeShopListener.
	 */
	public void setOnClassifyListListener(final OnClassifyListListener l) {
		setOnHomeShopListener(new OnHomeShopListener() {
			@Override
			public void onAddList(Drawable drawable, int position, int[] start_location) {
				l.onAddList(drawable, position, start_location);
			}
		});
	}

	public interface OnClassifyListListener {
		void onAddList(Drawable drawable, int position, int[] startLocation);
	}
}
