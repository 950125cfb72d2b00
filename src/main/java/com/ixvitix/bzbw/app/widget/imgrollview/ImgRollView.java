/*
 * A ViewPager that owns its adapter and its list of ads. updateData replaces the list and makes
 * the adapter rebuild every page, each page being an ImageView loaded by Universal Image Loader. A
 * self-reposting runnable turns to the next page on a fixed period, wrapping from the last page to
 * the first, and it is scheduled only while the view is attached to a window.
 */
package com.ixvitix.bzbw.app.widget.imgrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Ad roller: one page per ad image, turning every few seconds; a tap reports the ad's index. */
public class ImgRollView extends ViewPager {
	public interface OnItemClickLisener {
		void onItemClick(int position);
	}

	private static final long ROLL_MS = 4000;
	private final List<FocusAdBean> mData = new ArrayList<FocusAdBean>();
	private OnItemClickLisener mListener;
	private final Runnable mRoll = new Runnable() {
		@Override
		public void run() {
			if (mData.size() > 1) {
				// For example, from page 2 of 3, (2 + 1) % 3 gives 0; with zero or one ad it only
				// waits.
				setCurrentItem((getCurrentItem() + 1) % mData.size());
			}
			// Reposting keeps the roll going with one post until onDetachedFromWindow removes it.
			postDelayed(this, ROLL_MS);
		}
	};

	/** type is the caller's style number; every style shows the same way here. */
	public ImgRollView(Context context, int type) {
		super(context);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mData.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a
				// new list shows even when the count is unchanged.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView img = new ImageView(getContext());
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(mData.get(position).getImg(), img);
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							// The page index equals the ad's index in the list last given to
							// updateData.
							mListener.onItemClick(position);
						}
					}
				});
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setOnItemClickLisener(OnItemClickLisener listener) {
		mListener = listener;
	}

	public void updateData(List<FocusAdBean> list) {
		mData.clear();
		mData.addAll(list);
		getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mRoll, ROLL_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed before the view leaves the window, so the runnable stops turning pages on a
		// detached pager.
		removeCallbacks(mRoll);
		super.onDetachedFromWindow();
	}
}
