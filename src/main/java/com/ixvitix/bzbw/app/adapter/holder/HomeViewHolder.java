/*
 * Base for the home list's section holders: it keeps the row view, its context and the home
 * listener. It reads the screen width and height once at construction, so subclasses can size
 * views in their own constructors.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.content.Context;
import android.view.View;

import com.ixvitix.bzbw.app.adapter.HomeAdapter;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class HomeViewHolder {
	private View view;
	/**
	 * Stays 0 unless the two-argument constructor is used.
	 */
	protected int position;
	protected HomeAdapter.OnHomeListener mListener;
	protected Context mContext;
	protected int w;// 屏幕宽
	protected int sh;// 屏幕高
	protected int DEFCOUNT = 6;

	/**
	 * 创建默认HomeViewHolder
	 * 
	 * @param view
	 */
	public HomeViewHolder(View view) {
		this.view = view;
		this.mContext = view.getContext();
		setConstants();
	}

	/**
	 * 创建带position的HomeViewHolder
	 * 
	 * @param view
	 * @param position
	 */
	public HomeViewHolder(View view, int position) {
		this.view = view;
		this.position = position;
		this.mContext = view.getContext();
		setConstants();
	}

	public View getView() {
		return view;
	}

	/**
	 * Subclass handlers read mListener when a click happens, so it can be set after construction.
	 * Until then their taps do nothing.
	 */
	public void setOnHomeListener(HomeAdapter.OnHomeListener mListener) {
		this.mListener = mListener;
	}

	private void setConstants() {
		w = ScreenUtil.getScreenWidth(mContext);
		sh = ScreenUtil.getScreenHeight(mContext);
	}
}
