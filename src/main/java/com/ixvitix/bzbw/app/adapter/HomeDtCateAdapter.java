/*
 * Fills the home menu grid with one cell per CateBean. Each icon is loaded through the Universal
 * Image Loader singleton and the name is set beside it. Cells are reused through a Holder kept in
 * the view's tag. There is no update method, so the constructor's list is the one shown; after
 * changing it, the caller has to call notifyDataSetChanged.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.CateBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 首页菜单: icon and name of each entry. Keeps the caller's list. */
public class HomeDtCateAdapter extends BaseAdapter {
	private Context mContext;
	private List<CateBean> mData;

	public HomeDtCateAdapter(Context context, List<CateBean> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_cate, null);
			holder.mImg = (ImageView) convertView.findViewById(R.id.cate_item_img);
			holder.mName = (TextView) convertView.findViewById(R.id.cate_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// ImageLoader has to be initialised with a configuration before getInstance is used,
		// otherwise displayImage throws. A recycled ImageView is simply given the new url on each
		// bind.
		ImageLoader.getInstance().displayImage(mData.get(position).getImg(), holder.mImg);
		holder.mName.setText(mData.get(position).getName());
		return convertView;
	}

	private class Holder {
		ImageView mImg;
		TextView mName;
	}
}
