/*
 * getView inflates item_msg once per row view and caches its three TextViews in a Holder kept as
 * the view's tag. On each call it fills them through the subclass hooks title, content and right
 * for the item at that position. updata swaps the backing list and triggers a redraw.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;

import java.util.List;

/**
 * Rows of the message centre and of its three notice lists: a title, a text on the right and a
 * content line. Subclasses say which bean fields fill them.
 */
public abstract class MsgListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private List<T> mData;

	public MsgListAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	protected abstract String title(T item);

	protected abstract String content(T item);

	/** 右侧文字（时间或未读数） */
	protected abstract String right(T item);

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
		Holder holder;
		// A new row view gets a Holder stored as its tag, and a recycled one hands it back, so
		// findViewById runs only once per view.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.msg_item_title);
			holder.mContent = (TextView) convertView.findViewById(R.id.msg_item_content);
			// The right-hand text goes into the view with id msg_item_time, whether a subclass
			// supplies a time or an unread count.
			holder.mRight = (TextView) convertView.findViewById(R.id.msg_item_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		T item = mData.get(position);
		holder.mTitle.setText(title(item));
		holder.mContent.setText(content(item));
		holder.mRight.setText(right(item));
		return convertView;
	}

	public void updata(List<T> data) {
		// The new list must be non-null, because getCount calls size() on it.
		mData = data;
		notifyDataSetChanged();
	}

	private class Holder {
		TextView mTitle, mContent, mRight;
	}
}
