/*
 * Binds a list of ShopTeamBuyBean rows to the adapter_shopteambuy_list layout and reuses inflated
 * rows through a Holder stored as the view tag. getView fills each row's badge image and four text
 * lines from the bean at that position. For example, name "A" and buynum "5" give "A：5人次". getView
 * also wires two click targets that forward to an optional OnShopTeamBuyListListener. updata swaps
 * the list and calls notifyDataSetChanged, so the view asks getCount and getView again.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopTeamBuyBean;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopTeamBuyListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShopTeamBuyBean> mData;
	/**
	 * Stays null until setOnShopTeamBuyListListener runs. Each click handler reads it at click
	 * time, so a listener set after rows are bound still receives clicks.
	 */
	private OnShopTeamBuyListListener mListener;

	public ShopTeamBuyListAdapter(Context context, List<ShopTeamBuyBean> list) {
		mContext = context;
		mData = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, both from the constructor and after updata, because the row
		// count comes straight from its size.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id names a row only until the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no recycled row: inflate one, look up its child views
		// once and keep them in the tag. Otherwise reuse the Holder stored earlier.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.adapter_shopteambuy_list, null);

			holder.mTuan = (LinearLayout) convertView
					.findViewById(R.id.layout_tuan);
			holder.mImg = (RoundImageView) convertView
					.findViewById(R.id.teamBuy_item_img);
			holder.mTeam = (TextView) convertView
					.findViewById(R.id.teamBuy_item_team);
			holder.mGonum = (TextView) convertView
					.findViewById(R.id.teamBuy_item_gonum);
			holder.mDuobaonum = (TextView) convertView
					.findViewById(R.id.teamBuy_item_duobaoNum);
			holder.mTeamNum = (TextView) convertView
					.findViewById(R.id.teamBuy_item_teamNum);
			holder.mMorenum = (RelativeLayout) convertView
					.findViewById(R.id.layout_teamBuy_more_number);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 头像
		ImageLoader.getInstance().displayImage(
				mData.get(position).getBadge(),
				holder.mImg);
		// 团队名、购买数
		holder.mTeam.setText(mData.get(position).getName()+"："
				+ mData.get(position).getBuynum()+"人次");
		// 购买号码
		holder.mGonum.setText(mData.get(position).getNum());
		// 夺宝代码
		holder.mDuobaonum.setText("您的抢宝号码："+mData.get(position).getGoucode());
		// 名义参与团队
		holder.mTeamNum.setText("您以"+mData.get(position).getName()+"名义参与：");
		// Listeners are set on every bind, not only at inflation, so a recycled row reports the
		// position it now shows. The name is read from mData when the click happens.
		holder.mTuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					mListener.onTeam(mData.get(position).getName());
				}
			}
		});
		// The more-numbers area reports the row's room_number, not its name, through onReadNum.
		holder.mMorenum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener!=null) {
					mListener.onReadNum(mData.get(position).getRoom_number());
				}
			}
		});
		return convertView;
	}

	/**
	 * @Description: 更新动态
	 */
	public void updata(List<ShopTeamBuyBean> data) {
		// Keeps the given list reference itself, so getCount and getView read the caller's list
		// directly from now on.
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Caches the child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class Holder {
		LinearLayout mTuan;
		RoundImageView mImg;
		TextView mTeam, mGonum, mDuobaonum, mTeamNum;
		RelativeLayout mMorenum;
	}
	
	public void setOnShopTeamBuyListListener(OnShopTeamBuyListListener l){
		mListener = l;
	}
	
	/**
	 * onTeam receives the bean name from the layout_tuan click, and onReadNum receives room_number
	 * from the layout_teamBuy_more_number click.
	 */
	public interface OnShopTeamBuyListListener{
		public void onTeam(String team);
		public void onReadNum(String room_number);
	}
}
