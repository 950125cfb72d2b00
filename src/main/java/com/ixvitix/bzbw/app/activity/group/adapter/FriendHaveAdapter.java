/*
 * Fills a list with FriendHaveBean rows: a title, a total count, a thumbnail loaded through the
 * shared ImageLoader, and an action button. The button's label, text colour and background are
 * chosen from the row's status and remaining count. Row views are reused through a ViewHolder kept
 * in the view tag, so every bind must reset each property that another row may have changed. A
 * click reports the row position to the OnFollowListener, but only for rows whose button shows the
 * active state. The listener is read at click time, so it can be set after the adapter is
 * attached.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.FriendHaveBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendHaveAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, not copied, so the count and the rows always follow the caller's list.
	 */
	private List<FriendHaveBean> list;
	private OnFollowListener listener;

	public FriendHaveAdapter(Context context, List<FriendHaveBean> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_friend_have_list, null);
			holder.tv_care = (TextView) convertView.findViewById(R.id.tv_care);
			holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.rimg = (ImageView) convertView.findViewById(R.id.rimg);
			holder.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sizes are recomputed on every bind from the screen height. For example, a 1800 px screen
		// gives h = 200, a 280 x 200 image and a row 200 px high.
		int h = ScreenUtil.getScreenHeight(mContext) / 9;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h * 7 / 5, h);
		holder.rimg.setLayoutParams(params);
		LinearLayout.LayoutParams Rparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		holder.ll_item.setLayoutParams(Rparams);
		final FriendHaveBean groupBean = list.get(position);
		holder.tv_fans.setText(groupBean.getTitle());
		holder.tv_num.setText("总需：" + groupBean.getZongrenshu());
		ImageLoader.getInstance().displayImage(groupBean.getThumb(), holder.rimg);
		// A new listener is made on every bind, so a reused view captures the current row's bean
		// and position rather than those of the row it last showed.
		holder.tv_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// This repeats the label rule below, so only rows showing the active white
					// label with a background trigger the callback. A status of "0" with a
					// remaining count of "0" does nothing.
					if ("0".equals(groupBean.getStatus()) && !"0".equals(groupBean.getShenyurenshu())) {
						listener.onFollow(position);
					}
				}
			}
		});
		// Status "0" starts with the active style, and a remaining count of "0" then overrides it
		// with the grey style. Status "1" and every other value, null included, get grey styles.
		// Background 0 removes the drawable that a reused row may still carry.
		if ("0".equals(groupBean.getStatus())) {
			holder.tv_care.setText("立即参与");
			holder.tv_care.setTextColor(Color.parseColor("#FFFFFF"));
			holder.tv_care.setBackgroundResource(R.drawable.navbar_btn);
			if ("0".equals(groupBean.getShenyurenshu())) {
				holder.tv_care.setText("揭晓中");
				holder.tv_care.setTextColor(Color.parseColor("#555555"));
				holder.tv_care.setBackgroundResource(0);
			}
		} else if ("1".equals(groupBean.getStatus())) {
			holder.tv_care.setText("已完成");
			holder.tv_care.setTextColor(Color.parseColor("#555555"));
			holder.tv_care.setBackgroundResource(0);
		} else {
			holder.tv_care.setText("揭晓中");
			holder.tv_care.setTextColor(Color.parseColor("#555555"));
			holder.tv_care.setBackgroundResource(0);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_fans, tv_num, tv_care;
		ImageView rimg;
		RelativeLayout ll_item;
	}

	public void setOnFollowListener(OnFollowListener listener) {
		this.listener = listener;
	}

	public interface OnFollowListener {
		public void onFollow(int position);
	}
}
