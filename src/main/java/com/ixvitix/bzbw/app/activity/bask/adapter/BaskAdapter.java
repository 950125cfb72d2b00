/*
 * Binds BaskListBean rows to adapter_bask_item views for a list. getView inflates a row once,
 * caches its children in a ViewHolder stored in the view's tag, and refills them from the bean on
 * every call. updata swaps in a whole new list and redraws, and the adapter keeps the caller's
 * list by reference rather than copying it.
 */
package com.ixvitix.bzbw.app.activity.bask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.bask.bean.BaskListBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 晒单 rows (the 晒单 tab and BaskListActivity): author, titles, text, the first photos, counts. */
public class BaskAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaskListBean> mData;

	public BaskAdapter(Context context, List<BaskListBean> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the item layout's own root layout params are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bask_item, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.bask_head);
			holder.username = (TextView) convertView.findViewById(R.id.bask_username);
			holder.time = (TextView) convertView.findViewById(R.id.bask_time);
			holder.title = (TextView) convertView.findViewById(R.id.bask_title);
			holder.shop = (TextView) convertView.findViewById(R.id.bask_shop);
			holder.content = (TextView) convertView.findViewById(R.id.bask_content);
			holder.imgs = new ImageView[] { (ImageView) convertView.findViewById(R.id.bask_img1),
					(ImageView) convertView.findViewById(R.id.bask_img2), (ImageView) convertView.findViewById(R.id.bask_img3) };
			holder.count = (TextView) convertView.findViewById(R.id.bask_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaskListBean bean = mData.get(position);
		ImageLoader.getInstance().displayImage(bean.getImg(), holder.head);
		holder.username.setText(bean.getUsername());
		holder.time.setText(DateTimeUtil.getEndTime(bean.getSd_time()));
		holder.title.setText(bean.getSd_title());
		// For example qishu 12 and title Phone give 获得商品：(第12期)Phone.
		holder.shop.setText("获得商品：(第" + bean.getQishu() + "期)" + bean.getTitle());
		holder.content.setText(bean.getSd_content());
		List<String> photos = bean.getSd_photolist();
		// Only the first three photos show; for a list of two, img1 and img2 load and img3 is
		// hidden. Hiding the unused slots matters because a recycled row still holds the previous
		// row's images.
		for (int i = 0; i < holder.imgs.length; i++) {
			if (photos != null && i < photos.size()) {
				holder.imgs[i].setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(photos.get(i), holder.imgs[i]);
			} else {
				holder.imgs[i].setVisibility(View.GONE);
			}
		}
		holder.count.setText("赞 " + bean.getZan_number() + "    评论 " + bean.getPinglun_number());
		return convertView;
	}

	/**
	 * Replaces the list reference outright, so a later change to the old list is no longer seen.
	 */
	public void updata(List<BaskListBean> data) {
		mData = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView head;
		ImageView[] imgs;
		TextView username, time, title, shop, content, count;
	}
}
