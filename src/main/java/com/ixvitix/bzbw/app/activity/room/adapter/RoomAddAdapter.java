/*
 * Feeds a list view with RoomCanAddBean entries. getCount and getItem read straight from the held
 * list. getView inflates a row only when no recycled view is passed in, caches its views in a
 * Holder stored as the view's tag, and on every call fills the image, the period label with the
 * title, and the total needed. updata swaps in a new list and triggers a rebind.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.bean.RoomCanAddBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds the list of products a room can add. Every row shows the thumbnail, the period and title,
 * and the total needed.
 */
public class RoomAddAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoomCanAddBean> mData;
	private boolean isshow;
	/**
	 * Shared across calls: each getView sets it to the holder of the row being bound, so it only
	 * means something during that call.
	 */
	private Holder holder;
	public RoomAddAdapter(Context context, List<RoomCanAddBean> data) {
		this.mContext = context;
		this.mData = data;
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
		// The position doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.room_addbean_list_item, null);

			int widthApartSpace = 10;
			//设置期数图片的大小
			int imgPct = 1;
			// The square side is a fifth of the screen width plus ScreenUtil.getPixel(mContext,
			// 20). Multiplying by imgPct before the integer division keeps precision; if those
			// calls return 1080 and 60, the side is 1140/5 = 228.
			int imgWidth = (ScreenUtil.getScreenWidth(mContext)+ScreenUtil.getPixel(mContext, 2*widthApartSpace))*imgPct/5;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
			int leftPadding = 10;
			int topPadding = 5;
			int rightPadding = 5;
			int bottomPadding = 10;
			// setMargins takes pixels, so these margins are raw pixel values that ScreenUtil does
			// not scale.
			params.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);

			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
			holder.mTitle = (TextView) convertView.findViewById(R.id.classify_list_item_title);
			holder.mSum = (TextView) convertView.findViewById(R.id.classify_list_item_sum);
			holder.mImg = (ImageView) convertView.findViewById(R.id.classify_list_item_img);
			holder.mNum = (ProgressBar) convertView.findViewById(R.id.classify_list_item_progressbar);
			holder.mImg.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path,holder.mImg);
		holder.mTitle.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
		// Rows here always show a full bar, and no per-item progress is read.
		holder.mNum.setProgress(100);
		holder.mSum.setText("总需"+mData.get(position).getZongrenshu());
		return convertView;
	}
	/**
	 * Replaces the backing list and stores the flag, then notifyDataSetChanged makes the list call
	 * getCount and getView again against the new data.
	 */
	public void updata(List<RoomCanAddBean> data, boolean isshow){
		this.mData = data;
		this.isshow = isshow;
		notifyDataSetChanged();
	}

	private class Holder {
		LinearLayout layout_item;
		TextView mTitle;
		TextView mSum;
		ImageView mImg;
		ProgressBar mNum;
	}
}
