/*
 * Binds HomeShopBean products to grid cells: the image through Universal Image Loader, the title,
 * a total line, a percentage progress bar and an optional corner mark. Cells are reused through a
 * Holder in the tag, so every bind sets each field again, including hiding the mark, to clear what
 * the previous product left behind. The add button reports the cell's drawable, its position and
 * the image's window coordinates to OnHomeShopListener. updata swaps in a new list by reference
 * and redraws.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.HomeShopBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Product cells: image, title, progress and an add-to-list button that reports the image and
 * where it sits on screen.
 */
public class HomeShopAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeShopBean> mData;
	private OnHomeShopListener mListener;

	public HomeShopAdapter(Context context, List<HomeShopBean> data) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
			holder.mImg = (ImageView) convertView.findViewById(R.id.shop_item_img);
			holder.mMark = (ImageView) convertView.findViewById(R.id.shop_item_mark);
			holder.mTitle = (TextView) convertView.findViewById(R.id.shop_item_title);
			holder.mProgress = (ProgressBar) convertView.findViewById(R.id.shop_item_progress);
			holder.mNum = (TextView) convertView.findViewById(R.id.shop_item_num);
			holder.mAdd = (TextView) convertView.findViewById(R.id.shop_item_add);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomeShopBean bean = mData.get(position);
		ImageLoader.getInstance().displayImage(bean.getThumb(), holder.mImg);
		holder.mTitle.setText(bean.getTitle());
		holder.mNum.setText("总需" + bean.getZongrenshu() + "人次");
		try {
			// Multiplying before dividing keeps integer division from dropping small shares to 0.
			// For example, 30 joined of 120 gives 3000 / 120 = 25. Null or non-numeric text makes
			// parseInt throw, and a total of "0" throws ArithmeticException; both end in the
			// catch, which shows 0.
			holder.mProgress.setProgress(Integer.parseInt(bean.getCanyurenshu()) * 100 / Integer.parseInt(bean.getZongrenshu()));
		} catch (Exception e) {
			holder.mProgress.setProgress(0);
		}
		// 十元商品 and limited items carry a corner mark.
		if ("10".equals(bean.getYunjiage())) {
			// This branch is checked first, so an item whose yunjiage is "10" and that also has a
			// limit shows icon_mark, not icon_mark2.
			holder.mMark.setVisibility(View.VISIBLE);
			holder.mMark.setBackgroundResource(R.drawable.icon_mark);
		} else if (bean.getXiangou() != null && !"0".equals(bean.getXiangou())) {
			// A xiangou of null or "0" means no limit mark; any other value, such as "5", shows
			// icon_mark2.
			holder.mMark.setVisibility(View.VISIBLE);
			holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
		} else {
			// Hiding the mark here matters because a recycled cell may still show the mark of the
			// product it held before.
			holder.mMark.setVisibility(View.GONE);
		}
		// The handler is rebuilt on each bind so it captures this bind's position and holder.
		holder.mAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The location is read at click time, so it reflects the current scroll and
					// not where the cell was when it was bound.
					int[] start = new int[2];
					holder.mImg.getLocationInWindow(start);
					// getDrawable returns null while no image is set yet, so the listener can
					// receive a null drawable.
					mListener.onAddList(holder.mImg.getDrawable(), position, start);
				}
			}
		});
		return convertView;
	}

	public void updata(List<HomeShopBean> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public void setOnHomeShopListener(OnHomeShopListener l) {
		mListener = l;
	}

	public interface OnHomeShopListener {
		void onAddList(Drawable drawable, int position, int[] start_location);
	}

	private class Holder {
		ImageView mImg, mMark;
		TextView mTitle, mNum, mAdd;
		ProgressBar mProgress;
	}
}
