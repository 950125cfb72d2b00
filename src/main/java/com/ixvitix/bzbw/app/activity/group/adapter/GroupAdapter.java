/*
 * Fills a list with GroupBean rows: name, ID, fan count, a percentage rate, a period count and a
 * round badge image, plus a follow button. The isEnable flag is fixed at construction and decides
 * whether the button is enabled, how it is padded and whether its compound drawables are kept.
 * is_attention chooses the button's selected state and label, and hides the button for any value
 * other than "1" or "0". Clicks pass the row position to the OnFollowListener whenever one is set,
 * whatever the attention state.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.GroupBean;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The default of true is always overwritten by the constructor, so only the constructor
	 * argument matters.
	 */
	private boolean isEnable = true;
	private List<GroupBean> list;
	private OnFollowListener listener;

	public GroupAdapter(Context context, List<GroupBean> list, boolean isEnable) {
		this.mContext = context;
		this.list = list;
		this.isEnable = isEnable;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			holder.tv_care = (TextView) convertView.findViewById(R.id.tv_care);
			holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
			holder.tv_win = (TextView) convertView.findViewById(R.id.tv_win);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.rimg = (RoundImageView) convertView.findViewById(R.id.rimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupBean groupBean = list.get(position);
		holder.tv_name.setText(groupBean.getRoom_title());
		holder.tv_id.setText("团ID：" + groupBean.getRoom_number());
		holder.tv_fans.setText("粉丝数：" + groupBean.getFans_num());
		holder.tv_win.setText("幸运率：" + groupBean.getZj_lv() + "%");
		holder.tv_num.setText("团购期数：" + groupBean.getQishu());
		ImageLoader.getInstance().displayImage(groupBean.getBadge(), holder.rimg);
		// isEnable is the same for every row, but both branches still set the enabled state and
		// padding explicitly. The disabled branch adds 50 px of left padding and clears the
		// compound drawables.
		if (isEnable) {
			holder.tv_care.setEnabled(true);
			holder.tv_care.setPadding(0, 0, 0, 0);
		} else {
			holder.tv_care.setEnabled(false);
			holder.tv_care.setPadding(50, 0, 0, 0);
			holder.tv_care.setCompoundDrawables(null, null, null, null);
		}
		// The button is made visible again first, because a reused view may have been set to GONE
		// for an earlier row with an unknown attention value.
		holder.tv_care.setVisibility(View.VISIBLE);
		// Comparing against the literals means a null is_attention falls into the last branch and
		// hides the button instead of throwing.
		if ("1".equals(groupBean.getIs_attention())) {
			holder.tv_care.setSelected(true);
			holder.tv_care.setText("已关注");
		} else if ("0".equals(groupBean.getIs_attention())) {
			holder.tv_care.setSelected(false);
			holder.tv_care.setText("关注");
		} else {
			holder.tv_care.setVisibility(View.GONE);
		}
		holder.tv_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFollow(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		RoundImageView rimg;
		TextView tv_name, tv_id, tv_fans, tv_win, tv_num, tv_care;
	}

	public void setOnFollowListener(OnFollowListener listener) {
		this.listener = listener;
	}

	public interface OnFollowListener {
		public void onFollow(int position);
	}
}
