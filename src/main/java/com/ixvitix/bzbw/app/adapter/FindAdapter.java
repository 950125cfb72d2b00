/*
 * Shows FindBean titles as rows with one text, reusing a recycled row instead of inflating again.
 * Only the title is displayed; url and type stay in the bean, which getItem returns for click
 * handling. updata replaces the held list by reference and redraws.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.FindBean;

import java.util.List;

/** 活动列表: one row per entry title. */
public class FindAdapter extends BaseAdapter {
	private Context mContext;
	private List<FindBean> mData;

	public FindAdapter(Context context, List<FindBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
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
		// No holder is kept here, so every bind looks up the single title view again; a recycled
		// row skips only the inflate.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find, null);
		}
		((TextView) convertView.findViewById(R.id.find_item_title)).setText(mData.get(position).getTitle());
		return convertView;
	}

	/**
	 * The new list is kept by reference with no null check; a null list makes the next getCount
	 * throw.
	 */
	public void updata(List<FindBean> data) {
		mData = data;
		notifyDataSetChanged();
	}
}
