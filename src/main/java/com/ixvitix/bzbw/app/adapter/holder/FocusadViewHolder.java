/*
 * Sizes an image carousel row to three fifths of the screen width and forwards its item taps to
 * the home listener as onAd calls.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.view.View;
import android.widget.AbsListView;

import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;

import java.util.List;

public class FocusadViewHolder extends HomeViewHolder implements ImgRollView.OnItemClickLisener{
	/*------------轮播广告------------*/
	public int viewHeight;	
	public ImgRollView view;

	public FocusadViewHolder(View v) {
		super(v);
		this.view=(ImgRollView)v;
		// w is the screen width set by the base constructor, so a 1080-pixel-wide screen gives a
		// row 648 pixels high.
		viewHeight=w*3/5;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewHeight);
		v.setLayoutParams(lp);
	}

	@Override
	public View getView() {
		// The carousel only forwards taps once this view has been requested.
		view.setOnItemClickLisener(this);
		return super.getView();
	}
	
	public void updateData(List<FocusAdBean> mData){
		view.updateData(mData);
	}
	
	@Override
	public void onItemClick(int position) {
		if(mListener!=null)
			mListener.onAd(position);
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}	
}
