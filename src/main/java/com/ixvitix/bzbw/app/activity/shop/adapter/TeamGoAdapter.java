/*
 * Binds a list of TeamGoBean rows to the teamgo_list_item layout and reuses inflated rows through
 * a Holder stored as the view tag. getView loads the badge image and writes the title plus four
 * lines, each a fixed label followed by a bean value. It also shows or hides a marker from is_zj.
 * updata replaces the list and calls notifyDataSetChanged, so rows are rebuilt from the new data.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.bean.TeamGoBean;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamGoAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeamGoBean> mData;

	public TeamGoAdapter(Context context, List<TeamGoBean> list) {
		mContext = context;
		mData = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, here and after updata, since the row count is its size.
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
		Holder holder;
		// With no recycled row, inflate one and cache its child views in the tag; a recycled row
		// brings back its cached Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.teamgo_list_item, null);

			holder.mImg = (RoundImageView) convertView
					.findViewById(R.id.teamgo_list_item_img);
			holder.mTeamName = (TextView) convertView
					.findViewById(R.id.teamgo_list_item_teamName);
			holder.mZhongjianglv = (TextView) convertView
					.findViewById(R.id.teamgo_list_item_zhongjianglv);
			holder.mTeamID = (TextView) convertView
					.findViewById(R.id.teamgo_list_item_teamID);
			holder.mTeamer = (TextView) convertView
					.findViewById(R.id.teamgo_list_item_teamer);
			holder.mTeamGo = (TextView) convertView
					.findViewById(R.id.teamgo_list_item_teamGo);
			holder.mWinMark = (TextView) convertView
					.findViewById(R.id.tv_winmark);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 头像
		ImageLoader.getInstance().displayImage(
				mData.get(position).getBadge(),
				holder.mImg);
		// 团队名、购买数
		holder.mTeamName.setText(mData.get(position).getRoom_title());
		// String concatenation writes a null field as the text null after the label, for example a
		// null zj_lv shows the label followed by null.
		holder.mZhongjianglv.setText("团队幸运率："+ mData.get(position).getZj_lv());
		holder.mTeamGo.setText("参与："+ mData.get(position).getBuynum()+"人次");
		holder.mTeamID.setText("团ID："+ mData.get(position).getRoom_number());
		holder.mTeamer.setText("团长："+mData.get(position).getTz_name());
		// Both branches are needed because a recycled row keeps its last visibility. Only the
		// exact string "1" shows the marker, so "0" or null hide it. Calling equals on the
		// constant avoids a NullPointerException for null.
		if("1".equals(mData.get(position).getIs_zj())){
			holder.mWinMark.setVisibility(View.VISIBLE);
		}else{
			holder.mWinMark.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * @Description: 更新动态
	 */
	public void updata(List<TeamGoBean> data) {
		// Keeps the given list itself, not a copy.
		mData = data;
		notifyDataSetChanged();
	}

	private class Holder {
		RoundImageView mImg;
		TextView mTeamName, mZhongjianglv, mTeamID, mTeamer, mTeamGo, mWinMark;
	}
}
