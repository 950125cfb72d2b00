/*
 * Turns a list of participation records into rows of item_shop_person, recycling rows through a
 * holder kept in the view's tag. Each bind fills the five views from the bean. It also sets a
 * fresh click listener that carries the row's position to the one listener registered through
 * setOnShopDetPersonListener, if any. updata swaps in another list and redraws.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 参与记录: who joined, from where, how many times and when. A tap reports the row. */
public class ShopDetailsPersonAdapter extends BaseAdapter {
	private Context mContext;
	private List<JoinBean> mData;
	private OnShopDetPersonListener mListener;

	public ShopDetailsPersonAdapter(Context context, List<JoinBean> data) {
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
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_person, null);
			holder.mImg = (RoundImageView) convertView.findViewById(R.id.person_item_img);
			holder.mName = (TextView) convertView.findViewById(R.id.person_item_name);
			holder.mIp = (TextView) convertView.findViewById(R.id.person_item_ip);
			holder.mNum = (TextView) convertView.findViewById(R.id.person_item_num);
			holder.mTime = (TextView) convertView.findViewById(R.id.person_item_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JoinBean bean = mData.get(position);
		ImageLoader.getInstance().displayImage(bean.getImg(), holder.mImg);
		holder.mName.setText(bean.getUsername());
		holder.mIp.setText(bean.getIp());
		holder.mNum.setText("参与了" + bean.getGonumber() + "人次");
		holder.mTime.setText(bean.getTime());
		// The listener is replaced on every bind; otherwise a recycled row would report the
		// position it was first bound to.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is registered are ignored.
				if (mListener != null) {
					mListener.onPerson(position);
				}
			}
		});
		return convertView;
	}

	public void updata(List<JoinBean> data) {
		// Keeps the caller's list itself, not a copy, so later edits to that list show at the next
		// redraw.
		mData = data;
		notifyDataSetChanged();
	}

	public void setOnShopDetPersonListener(OnShopDetPersonListener l) {
		mListener = l;
	}

	public interface OnShopDetPersonListener {
		void onPerson(int position);
	}

	private class Holder {
		RoundImageView mImg;
		TextView mName, mIp, mNum, mTime;
	}
}
