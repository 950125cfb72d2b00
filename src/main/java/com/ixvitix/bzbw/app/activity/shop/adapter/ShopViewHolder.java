/*
 * Base row holder that keeps a view, its Context and an optional position, and prepares shared
 * values for subclasses. These are the width ScreenUtil reports and a universal-image-loader
 * options set. Both constructors end in setConstants, so w and options are filled on every
 * instance.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ShopViewHolder {

	private View view;
	protected Context mContext;
	/**
	 * Only the two-argument constructor sets this; the one-argument form leaves it at 0.
	 */
	protected int position;

	protected int DEFCOUNT = 2;
	protected int w;
	protected ShopDetailsAdapter.OnShopDetailsListener mListener;
	// 图片异步加载options
	protected DisplayImageOptions options;

	public ShopViewHolder(View v) {
		view = v;
		mContext = v.getContext();
		setConstants();
	}

	public ShopViewHolder(View v, int p) {
		view = v;
		position = p;
		mContext = v.getContext();
		setConstants();
	}

	public View getView() {
		return view;
	}

	public void setOnShopDetailsListener(ShopDetailsAdapter.OnShopDetailsListener l) {
		mListener = l;
	}

	private void setConstants() {
		w = ScreenUtil.getScreenWidth(mContext);

		// icon_head shows while loading, for an empty URI and after a failure. RGB_565 drops alpha
		// at two bytes per pixel, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				.showImageForEmptyUri(R.drawable.icon_head)
				.showImageOnFail(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
				.build();
	}

}
