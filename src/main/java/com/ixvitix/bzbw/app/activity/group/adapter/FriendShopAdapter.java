/*
 * Lists FriendShopBean offers in item_friend_shop_list rows cached through a ViewHolder, and
 * reports taps on each row's send button to the single OnSendListener set with SetOnSendListener.
 * The constructor keeps the list by reference and does not store the type argument.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.FriendShopBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Friend-share offers of one category: picture, title, price and a "发起" button that hands the
 * row's id and list index (no header offset) to the OnSendListener. The only caller passes type
 * "0"; rows look the same whatever it is.
 */
public class FriendShopAdapter extends BaseAdapter {
	private Context mContext;
	private List<FriendShopBean> mData;
	private OnSendListener listener;

	public FriendShopAdapter(Context context, List<FriendShopBean> list, String type) {
		this.mContext = context;
		this.mData = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_shop_list, null);
			holder.img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendShopBean bean = mData.get(position);
		holder.tv_title.setText(bean.getTitle());
		// For example money 50 shows as 总需：50.
		holder.tv_money.setText("总需：" + bean.getMoney());
		ImageLoader.getInstance().displayImage(bean.getThumb(), holder.img_shop);
		// A new listener is set on every bind so the click reports this row's bean and position,
		// not those of the row the recycled view showed first.
		holder.tv_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before SetOnSendListener is called, or after it is given null, do nothing.
				if (listener != null) {
					listener.goSend(bean.getId(), position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img_shop;
		TextView tv_title, tv_money, tv_send;
	}

	/**
	 * Replaces any listener set before; one listener serves all rows.
	 */
	public void SetOnSendListener(OnSendListener listener) {
		this.listener = listener;
	}

	public interface OnSendListener {
		/**
		 * id is the offer's id and position its index in the adapter's list.
		 */
		void goSend(String id, int position);
	}
}
