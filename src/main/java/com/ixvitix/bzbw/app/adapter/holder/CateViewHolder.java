/*
 * Shows a five-column grid of category cells inside the home list and turns a tap on any cell into
 * an onCate(0, index) call. The adapter is built once over a list this holder owns, and updateData
 * refills that same list.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.ixvitix.bzbw.app.adapter.HomeDtCateAdapter;
import com.ixvitix.bzbw.app.bean.CateBean;
import com.ixvitix.bzbw.app.widget.noscrollgridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CateViewHolder extends HomeViewHolder {
	/*------------菜单------------*/
	private List<CateBean> dtCateData = new ArrayList<CateBean>();
	public HomeDtCateAdapter dtCateAdapter;
	public NoScrollGridView gridView;

	public CateViewHolder(View view) {
		super(view);
		this.gridView=(NoScrollGridView)view;
		//菜单grid
		gridView.setNumColumns(5);
		gridView.setPadding(0, 3, 0, 12);
		gridView.setCacheColorHint(android.R.color.transparent);
		gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(mListener!=null)
					mListener.onCate(0, position);
			}
		});
		// mContext was already set by the base constructor. The adapter wraps dtCateData itself,
		// not a copy.
		dtCateAdapter=new HomeDtCateAdapter(mContext,dtCateData);
		gridView.setAdapter(dtCateAdapter);
	}

	@Override
	public View getView() {
		return super.getView();
	}
	
	public void updateData(List<CateBean> mData){
		// Clearing and refilling keeps the list object the adapter holds, so notifyDataSetChanged
		// sees the new entries.
		dtCateData.clear();
		dtCateData.addAll(mData);
		dtCateAdapter.notifyDataSetChanged();
	}
}
