package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetTeamInfoBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopTeamBuyBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;

import java.util.List;

/**
 * The shop details list: three fixed rows, 0 the pictures, 1 the item header
 * (ShopDetInfoViewHolder), 2 the participation records. The holders are built once in the
 * constructor, so updates given before the first draw are kept.
 */
public class ShopDetailsAdapter extends BaseAdapter {
	private FocusHolder focus;
	private ShopDetInfoViewHolder info;
	private PersonHolder person;
	private ShopViewHolder[] mHolders;

	public ShopDetailsAdapter(Context context, List<JoinBean> data) {
		focus = new FocusHolder(new ImgRollView(context, 0));
		info = new ShopDetInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_details_prize, null));
		person = new PersonHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_details_person, null), data);
		mHolders = new ShopViewHolder[] { focus, info, person };
	}

	/** The shop screen has one header layout, so every type shows the same way. */
	public ShopDetailsAdapter(Context context, List<JoinBean> data, int type) {
		this(context, data);
	}

	@Override
	public int getCount() {
		return mHolders.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mHolders.length;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mHolders[position].getView();
	}

	public void setOnShopDetailsListener(OnShopDetailsListener l) {
		for (ShopViewHolder h : mHolders) {
			h.setOnShopDetailsListener(l);
		}
	}

	/** The countdown is started by the header from the bean's own waittime. */
	public void update(ShopDetailsBean data, String waittime) {
		info.updateData(data);
	}

	public void update(ShopDetTeamInfoBean teamInfo) {
		info.updateTeamInfo(teamInfo);
	}

	public void updateTeamData(List<ShopTeamBuyBean> teamData) {
		info.updateTeamData(teamData);
	}

	public void updata(List<JoinBean> data, String count) {
		person.mAdapter.updata(data);
	}

	public void updateFocusAds(List<FocusAdBean> ads, ShopDetailsBean shop) {
		focus.roll.updateData(ads);
	}

	/** The picture on show, for the fly-to-cart animation (null before one is loaded). */
	public Drawable getDrawable() {
		for (int i = 0; i < focus.roll.getChildCount(); i++) {
			View v = focus.roll.getChildAt(i);
			if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
				return ((ImageView) v).getDrawable();
			}
		}
		return null;
	}

	/** Where the pictures sit in the window: the animation's start. */
	public int[] getint() {
		int[] location = new int[2];
		focus.roll.getLocationInWindow(location);
		return location;
	}

	public interface OnShopDetailsListener {
		/** 0 rules, 1-3 ranking slots, 4 share */
		void onTop(int position);

		void onToPersonCenter();

		void onAttention(String tid, String type);

		void onAd(int position);

		/** 1 details, 2 past periods, 3 bask, 4 login, 5 calculation, 6 teams */
		void onInfo(int infoType);

		void onPerson(int position);

		void onMoreNumber(String number);

		void onTeam(String id);

		void onTeamMoreNum(String id);

		/** the countdown reached 0 */
		void onRefresh();
	}

	private static class FocusHolder extends ShopViewHolder implements ImgRollView.OnItemClickLisener {
		ImgRollView roll;

		FocusHolder(ImgRollView v) {
			super(v);
			roll = v;
			// A list row 10/19 of the screen width high.
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, w * 10 / 19));
			v.setOnItemClickLisener(this);
		}

		@Override
		public void onItemClick(int position) {
			if (mListener != null) {
				mListener.onAd(position);
			}
		}
	}

	private static class PersonHolder extends ShopViewHolder {
		ShopDetailsPersonAdapter mAdapter;

		PersonHolder(View v, List<JoinBean> data) {
			super(v);
			mAdapter = new ShopDetailsPersonAdapter(mContext, data);
			((AutoListView) v.findViewById(R.id.xlistview)).setAdapter(mAdapter);
			mAdapter.setOnShopDetPersonListener(new ShopDetailsPersonAdapter.OnShopDetPersonListener() {
				@Override
				public void onPerson(int position) {
					if (mListener != null) {
						mListener.onPerson(position);
					}
				}
			});
		}
	}
}
