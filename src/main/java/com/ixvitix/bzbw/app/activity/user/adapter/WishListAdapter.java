/*
 * Shows WishBean entries as rows of title, content and time, reusing inflated rows through a
 * ViewHolder stored in the row's tag. The list is held by reference; updata swaps in a different
 * list and asks the view to redraw.
 */
package com.ixvitix.bzbw.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.WishBean;

import java.util.List;

/**
 * Wish list rows: title, content and time.
 */
public class WishListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * getCount calls size() on this list, so it has to be non-null whenever the list view asks for
	 * rows.
	 */
	private List<WishBean> mData;

	public WishListAdapter(Context context, List<WishBean> list) {
		this.mContext = context;
		this.mData = list;
	}

	/**
	 * Keeps the caller's list by reference and redraws.
	 */
	public void updata(List<WishBean> list) {
		// There is no null check here; a null list makes the next getCount call throw.
		this.mData = list;
		notifyDataSetChanged();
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
		ViewHolder holder;
		// Only the first bind of a row inflates and looks up its views; later binds only reset the
		// three texts.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wish_list, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WishBean bean = mData.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_content.setText(bean.getContent());
		holder.tv_time.setText(bean.getTime());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title, tv_content, tv_time;
	}
}
