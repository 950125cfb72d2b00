/*
 * Shows the latest-draw entries in a two-column grid whose adapter wraps a list this holder owns.
 * The "all" button reports onNewShop(2, 0), and a grid tap reports onNewShop(1, position).
 * updateData gives the adapter the listener and the current time, refills the list, and hides the
 * grid when the list is empty.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.adapter.NewOpenAdapter;
import com.ixvitix.bzbw.app.widget.autogridview.AutoGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页最新开奖
 */
public class HomeNewViewHolder extends HomeViewHolder {

	private LinearLayout layout_newShop;
	private TextView btn_newShop_all;
	private AutoGridView gridview;
	NewOpenAdapter madapter;
	public List<NewBean> mNewShopData = new ArrayList<NewBean>();

	public HomeNewViewHolder(View v) {
		super(v);

		layout_newShop = (LinearLayout) v.findViewById(R.id.layout_newShop);

		btn_newShop_all = (TextView) v.findViewById(R.id.btn_newShop_all);
		btn_newShop_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onNewShop(2, 0);
			}
		});
		gridview = (AutoGridView) v.findViewById(R.id.gridview);
		gridview.setNumColumns(2);
		gridview.setCacheColorHint(android.R.color.transparent);
		gridview.setBackgroundColor(Color.parseColor("#FFFFFF"));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (mListener != null)
					mListener.onNewShop(1, position);
			}

		});
		madapter = new NewOpenAdapter(mContext, mNewShopData);
		gridview.setAdapter(madapter);

	}

	@Override
	public View getView() {
		return super.getView();
	}

	public void updateData(List<NewBean> mList) {
		// The adapter receives the listener only here. setOnHomeListener must therefore be called
		// before updateData, or the adapter keeps a null or stale listener.
		madapter.setOnHomeListener(mListener);
		// A fresh timestamp is taken on every refresh and handed to the adapter before it redraws.
		long oldtime = System.currentTimeMillis();
		madapter.setTime(oldtime);
		// Refilling, not reassigning, keeps the list instance the adapter was built with.
		mNewShopData.clear();
		mNewShopData.addAll(mList);
		madapter.notifyDataSetChanged();

		if (mNewShopData.size() > 0)
			gridview.setVisibility(View.VISIBLE);
		else
			gridview.setVisibility(View.GONE);
	}
}
