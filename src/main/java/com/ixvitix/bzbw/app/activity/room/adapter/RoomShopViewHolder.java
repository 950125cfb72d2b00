/*
 * Base holder shared by every row: it keeps the root View, its Context, the listener set by the
 * adapter and the screen width read at construction.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.content.Context;
import android.view.View;

import com.ixvitix.bzbw.app.util.ScreenUtil;

public class RoomShopViewHolder {
	private View view;
	/**
	 * Null until the adapter sets it; each subclass handler checks it before calling.
	 */
	protected RoomShopDetailsAdapter.OnRoomShopDetailsListener mListener;
	protected Context mContext;
	/**
	 * Set only by the two-argument constructor; otherwise it stays 0.
	 */
	protected int position;
	protected int w;

	public RoomShopViewHolder(View view) {
		this.view = view;
		mContext = view.getContext();
		setConstants();
	}

	public RoomShopViewHolder(View view, int position) {
		this.view = view;
		this.position = position;
		mContext = view.getContext();
		setConstants();
	}

	public View getView() {
		return view;
	}

	public void setOnRoomShopDetailsListener(
			RoomShopDetailsAdapter.OnRoomShopDetailsListener listener) {
		this.mListener = listener;
	}

	private void setConstants() {// 设置屏幕宽度
		// Read once per holder, so w does not follow later screen size changes.
		w = ScreenUtil.getScreenWidth(mContext);
	}
}
