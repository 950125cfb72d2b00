/*
 * Backs a grid of category names. getCount and getView read straight from the held list, and
 * updata swaps in a new list and asks the attached view to redraw.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.home.bean.ClassifyBean;

import java.util.List;

/** 分类网格: one cell per category name. */
public class ClassifyAdapter extends BaseAdapter {
	private Context mContext;
	private List<ClassifyBean> mData;

	public ClassifyAdapter(Context context, List<ClassifyBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// The list given to the constructor or to updata must be non-null, because its size is
		// read here directly.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused as it is and only a fresh one is inflated; the name text
			// is set on either.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify, null);
		}
		((TextView) convertView.findViewById(R.id.classify_item_name)).setText(mData.get(position).getName());
		return convertView;
	}

	public void updata(List<ClassifyBean> data) {
		// The caller's list is kept by reference, not copied, so later changes to it show on the
		// next redraw.
		mData = data;
		notifyDataSetChanged();
	}
}
