/*
 * Adapts a list of FansBean into item_fans_list rows, each showing the fan's name, time text and
 * an avatar loaded by ImageLoader into a RoundImageView. Views are inflated once and their
 * children cached in a ViewHolder tag, then refilled on every getView call.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.FansBean;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Fans of a team: avatar, name and follow time. Keeps the caller's list by reference.
 */
public class FansAdapter extends BaseAdapter {
	private Context mContext;
	private List<FansBean> list;

	public FansAdapter(Context context, List<FansBean> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, as the beans carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null parent means the item root's layout params are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fans_list, null);
			holder.rimg = (RoundImageView) convertView.findViewById(R.id.rimg);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FansBean bean = list.get(position);
		holder.tv_name.setText(bean.getUsername());
		holder.tv_time.setText(bean.getTime());
		// Run on every bind so a recycled row's old avatar is replaced by this fan's.
		ImageLoader.getInstance().displayImage(bean.getImg(), holder.rimg);
		return convertView;
	}

	private class ViewHolder {
		RoundImageView rimg;
		TextView tv_name, tv_time;
	}
}
