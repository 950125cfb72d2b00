/*
 * Lists previously searched teams, one row per RoomHistoryBean with its room number after 团队ID：.
 * Rows reuse a ViewHolder kept in the view's tag, and updata swaps the list and redraws.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.bean.RoomHistoryBean;

import java.util.List;

/**
 * 团队搜索历史记录：每行显示一个团队ID
 */
public class RoomHistoryReordAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoomHistoryBean> mData;

	public RoomHistoryReordAdapter(Context context, List<RoomHistoryBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		// The caller may hand over a null list (Gson gives null for a null reply).
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getView index the list directly; with a null list getCount returns 0, so the
		// list view asks for no rows.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout params on the row's root in the XML
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.room_history_list_item, null);
			holder = new ViewHolder();
			holder.tv_room_number = (TextView) convertView.findViewById(R.id.tv_room_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_room_number.setText("团队ID：" + mData.get(position).getRoom_number());
		return convertView;
	}

	public void updata(List<RoomHistoryBean> data) {
		// null is accepted here as well, because getCount treats it as an empty list.
		this.mData = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tv_room_number;
	}
}
