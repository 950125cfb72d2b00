/*
 * Binds a list of the user's participation records to rows that each hold two panels: one shown
 * when an item's Type parses to 0, the other for every other Type. getView inflates a row once and
 * caches its child views in a ViewHolder kept as the view's tag. Each bind then resets and sets
 * every visibility and label it uses, so a recycled row does not keep another item's state. Taps
 * on a row forward its position to a single optional listener set through the setter. updata swaps
 * in a new list and asks the list to re-render.
 */
package com.ixvitix.bzbw.app.activity.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.UserIndianaRecordBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class UserIndianaRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserIndianaRecordBean> mData;
	/**
	 * Applied only to the winner avatar. The item thumbnails are loaded with the ImageLoader's
	 * default options.
	 */
	private DisplayImageOptions options;
	/**
	 * May be null. Every click handler checks it before calling, so taps do nothing until a
	 * listener is set.
	 */
	private onUserIndianaRecordListener mListener;
	public UserIndianaRecordAdapter(Context mContext, List<UserIndianaRecordBean> mData) {
		this.mContext = mContext;
		this.mData = mData;
		// icon_head is shown while loading, for an empty URI and on failure. RGB_565 decodes
		// without alpha at two bytes per pixel. Results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_head) 
		.showImageForEmptyUri(R.drawable.icon_head) 
		.showImageOnFail(R.drawable.icon_head) 
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.cacheInMemory(true)
		.cacheOnDisk(true) 
		.displayer(new SimpleBitmapDisplayer()) 
		.build();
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
		// The id is just the position, so ids are not stable once updata replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent ignores the layout params declared on the root of the
			// XML.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_adapter_user_indiana, null);
			
			viewHolder.ll_ing = (LinearLayout) convertView.findViewById(R.id.ll_indiana_ing);
			viewHolder.ll_over = (LinearLayout) convertView.findViewById(R.id.ll_indiana_over);
			viewHolder.ll_over_getter_info = (LinearLayout) convertView.findViewById(R.id.ll_indiana_getter_info);
			
			viewHolder.ing_head = (ImageView) convertView.findViewById(R.id.iv_ing_head);
			viewHolder.over_head = (ImageView) convertView.findViewById(R.id.iv_over_head);
			
			viewHolder.ing_title = (TextView) convertView.findViewById(R.id.tv_ing_title);
			viewHolder.ing_total = (TextView) convertView.findViewById(R.id.tv_ing_total);
			viewHolder.ing_surplus = (TextView) convertView.findViewById(R.id.tv_ing_surplus);
			viewHolder.ing_addto = (TextView) convertView.findViewById(R.id.tv_ing_addto);
			viewHolder.ing_thisNum = (TextView) convertView.findViewById(R.id.tv_ing_thisNum);
			viewHolder.ing_lookmyNum = (TextView) convertView.findViewById(R.id.tv_ing_lookmyNum);
			
			viewHolder.over_title = (TextView) convertView.findViewById(R.id.tv_over_title);
			viewHolder.over_total = (TextView) convertView.findViewById(R.id.tv_over_total);
			viewHolder.over_thisNum = (TextView) convertView.findViewById(R.id.tv_over_thisJoinNum);
			viewHolder.over_lookmyNum = (TextView) convertView.findViewById(R.id.tv_over_lookmyNum);
			viewHolder.over_getter = (TextView) convertView.findViewById(R.id.tv_over_getter);
			viewHolder.over_getterJoinNum = (TextView) convertView.findViewById(R.id.tv_over_getterJoinNum);
			viewHolder.over_luckyNum = (TextView) convertView.findViewById(R.id.tv_over_luckyNum);
			viewHolder.over_time = (TextView) convertView.findViewById(R.id.tv_over_time);
			
			viewHolder.ing_my_pb = (ProgressBar) convertView.findViewById(R.id.pb_ing_bar); 
			viewHolder.img_mark = (ImageView) convertView.findViewById(R.id.img_mark);
			viewHolder.img_over_mark = (ImageView) convertView.findViewById(R.id.img_over_mark);
			viewHolder.layout_room_add = (LinearLayout) convertView.findViewById(R.id.layout_room_add);
			viewHolder.layout_room_add1 = (LinearLayout) convertView.findViewById(R.id.layout_room_add1);
			viewHolder.mImgHead = (RoundImageView) convertView.findViewById(R.id.iv_imgHead);
			
			viewHolder.ing_mark_shiyuan = (ImageView) convertView.findViewById(R.id.indiana_ing_mark_shiyuan);
			viewHolder.ing_mark_miaokai = (ImageView) convertView.findViewById(R.id.indiana_ing_mark_miaokai);
			viewHolder.over_mark_shiyuan = (ImageView) convertView.findViewById(R.id.indiana_over_mark_shiyuan);
			viewHolder.over_mark_miaokai = (ImageView) convertView.findViewById(R.id.indiana_over_mark_miaokai);
					
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData != null) {
			
			//Type  0为进行中
			if (Integer.parseInt(mData.get(position).getType()) == 0) {
				
				viewHolder.ll_ing.setVisibility(View.VISIBLE);
				viewHolder.ll_over.setVisibility(View.GONE);
				
				
				// The thumbnail is a quarter of the screen width, less getPixel(80), with a 5:4
				// aspect. For example, a 1080 px screen with getPixel returning 240 gives width
				// (1080 - 240) / 4 = 210 and height 210 * 4 / 5 = 168.
				int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 80)) * 1 / 4;
				int height = width * 4 / 5;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				// The new LayoutParams replaces whatever the XML declared, so margins are
				// explicitly zero.
				params.setMargins(0, 0, 0, 0);
				viewHolder.ing_head.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), viewHolder.ing_head);
				// The title reads "(第<Qishu>期)<Shopname>". The friend-shop block below overwrites
				// it with the bare shop name.
				viewHolder.ing_title.setText("(第"+mData.get(position).getQishu() +"期)"+ mData.get(position).getShopname());
				// Counts are parsed here only when both are non-empty, since Integer.parseInt
				// throws NumberFormatException on an empty string. The remaining count is
				// Zongrenshu minus Canyurenshu, e.g. 100 - 37 = 63. Without them the bar and the
				// remaining count are cleared, so a recycled row keeps nothing of another item.
				if (!mData.get(position).getZongrenshu().equals("") && !mData.get(position).getCanyurenshu().equals("")) {
					viewHolder.ing_my_pb.setMax(Integer.parseInt(mData.get(position).getZongrenshu()));
					viewHolder.ing_my_pb.setProgress(Integer.parseInt(mData.get(position).getCanyurenshu()));
					viewHolder.ing_surplus.setText(Integer.parseInt(mData.get(position).getZongrenshu())-Integer.parseInt(mData.get(position).getCanyurenshu())+"");
					
				} else {
					viewHolder.ing_my_pb.setProgress(0);
					viewHolder.ing_surplus.setText("");
				}
				// Zongrenshu is shown raw, so an empty value leaves only the prefix.
				viewHolder.ing_total.setText("总需："+mData.get(position).getZongrenshu());
				viewHolder.ing_thisNum.setText(mData.get(position).getGonumber());
				
				// "揭晓中" is shown only when Jiexiao_time is exactly "0" and nothing remains (empty
				// counts never read as nothing remaining). The click handler below uses the same test
				// to hold back onAddTo.
				if (mData.get(position).getJiexiao_time().equals("0") && !mData.get(position).getZongrenshu().equals("") && !mData.get(position).getCanyurenshu().equals("") && (Integer.parseInt(mData.get(position).getZongrenshu())-Integer.parseInt(mData.get(position).getCanyurenshu()))==0) {
					viewHolder.ing_addto.setText("揭晓中");
				} else {
					viewHolder.ing_addto.setText("跟买");
				}
				
				
				// All three marks start hidden so each case below only has to turn on what
				// applies.
				viewHolder.img_mark.setVisibility(View.GONE);
				viewHolder.ing_mark_miaokai.setVisibility(View.GONE);
				viewHolder.ing_mark_shiyuan.setVisibility(View.GONE);
				// The two marks appear only when TextUtil.isZero accepts the room number and the
				// item is not a friend shop. The miaokai mark needs Is_miaokai "1" and the shiyuan
				// mark needs Yunjiage exactly "10".
				if (TextUtil.isZero(mData.get(position).getRoom_number())&&!"1".equals(mData.get(position).getIs_friendshop())) {					
					viewHolder.ing_mark_miaokai.setVisibility("1".equals(mData.get(position).getIs_miaokai())?View.VISIBLE:View.GONE);
					viewHolder.ing_mark_shiyuan.setVisibility("10".equals(mData.get(position).getYunjiage())?View.VISIBLE:View.GONE);
				}
				
				// The finished panel's marks are hidden here too, even though that panel is GONE
				// in this branch.
				viewHolder.over_mark_shiyuan.setVisibility(View.GONE);
				viewHolder.over_mark_miaokai.setVisibility(View.GONE);
				// A room item gets the icon_label mark and loses both add layouts. The friend-shop
				// block can still replace that mark.
				if (!TextUtil.isZero(mData.get(position).getRoom_number())) {
					viewHolder.img_mark.setVisibility(View.VISIBLE);
					viewHolder.img_mark.setBackgroundResource(R.drawable.icon_label);		
					viewHolder.layout_room_add.setVisibility(View.GONE);
					viewHolder.layout_room_add1.setVisibility(View.GONE);
				}
				
				// This block runs last, so for friend shops label_friend replaces icon_label and
				// the title loses its period prefix. The add layouts are shown again here only for
				// an item with no room; a room item keeps them hidden from the block above.
				if ("1".equals(mData.get(position).getIs_friendshop())) {
					viewHolder.ing_title.setText(mData.get(position).getShopname());
					viewHolder.img_mark.setVisibility(View.VISIBLE);
					viewHolder.img_mark.setBackgroundResource(R.drawable.label_friend);
					viewHolder.ing_addto.setVisibility(View.GONE);
					viewHolder.layout_room_add.setVisibility(View.GONE);
					viewHolder.layout_room_add1.setVisibility(View.GONE);
				}else if (TextUtil.isZero(mData.get(position).getRoom_number())) {
					viewHolder.layout_room_add.setVisibility(View.VISIBLE);
					viewHolder.layout_room_add1.setVisibility(View.VISIBLE);
					viewHolder.ing_addto.setVisibility(View.VISIBLE);
				}
			} else { //开奖，填充数据
				
				viewHolder.ll_over.setVisibility(View.VISIBLE);
				viewHolder.ll_ing.setVisibility(View.GONE);
				
				// This panel keeps the thumbnail's XML size, unlike the in-progress branch, which
				// resizes it.
				ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), viewHolder.over_head);
				viewHolder.over_title.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getShopname());
				// Unlike the in-progress row, this label has no colon after 总需.
				viewHolder.over_total.setText("总需"+mData.get(position).getZongrenshu());
				
				viewHolder.over_thisNum.setText(mData.get(position).getGonumber());	
				viewHolder.over_getter.setText(mData.get(position).getUsername());	
				viewHolder.over_getterJoinNum.setText(mData.get(position).getNumber());	
				viewHolder.over_luckyNum.setText(mData.get(position).getQ_user_code());	
				// Jiexiao_time must parse as a double, since Double.parseDouble throws on an empty
				// or non-numeric string. The value goes through TextUtil.fomat and then
				// DateTimeUtil.getUnixLongDate to become the display date.
				viewHolder.over_time.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getJiexiao_time()))));
				
				// Only this call passes options, so a missing or failed avatar falls back to
				// icon_head.
				ImageLoader.getInstance().displayImage(mData.get(position).getImg(), viewHolder.mImgHead,options);
				
			
				
				// Because of the short-circuit, both counts are parsed only when Jiexiao_time is
				// "0", and in that case both must be integer strings. This branch has no
				// empty-string guard.
				if ("0".equals(mData.get(position).getJiexiao_time()) && (Integer.parseInt(mData.get(position).getZongrenshu())-Integer.parseInt(mData.get(position).getCanyurenshu()))==0) {
					viewHolder.ing_addto.setText("揭晓中");
				} else {
					viewHolder.ing_addto.setText("跟买");
				}
				// Marks reset before the checks, as in the in-progress branch.
				viewHolder.img_over_mark.setVisibility(View.GONE);
				viewHolder.over_mark_miaokai.setVisibility(View.GONE);
				viewHolder.over_mark_shiyuan.setVisibility(View.GONE);
						
				// Same rule as the in-progress marks: zero room by TextUtil.isZero, not a friend
				// shop, Is_miaokai "1" and Yunjiage "10".
				if (TextUtil.isZero(mData.get(position).getRoom_number())&&!"1".equals(mData.get(position).getIs_friendshop())) {					
					viewHolder.over_mark_miaokai.setVisibility("1".equals(mData.get(position).getIs_miaokai())?View.VISIBLE:View.GONE);
					viewHolder.over_mark_shiyuan.setVisibility("10".equals(mData.get(position).getYunjiage())?View.VISIBLE:View.GONE);
				}
				viewHolder.ing_mark_shiyuan.setVisibility(View.GONE);
				viewHolder.ing_mark_miaokai.setVisibility(View.GONE);
				// A room item shows icon_label and hides the add layouts. The else of the next
				// block shows those layouts again for a non-friend room item.
				if (!TextUtil.isZero(mData.get(position).getRoom_number())) {
					viewHolder.img_over_mark.setVisibility(View.VISIBLE);	
					viewHolder.img_over_mark.setBackgroundResource(R.drawable.icon_label);	
					viewHolder.layout_room_add.setVisibility(View.GONE);
					viewHolder.layout_room_add1.setVisibility(View.GONE);
				}
				
				
				// A friend shop drops the period prefix, takes the label_friend mark and shows
				// ing_addto. Every other item, room or not, shows both add layouts and hides
				// ing_addto.
				if ("1".equals(mData.get(position).getIs_friendshop())) {
					viewHolder.over_title.setText(mData.get(position).getShopname());
					viewHolder.img_over_mark.setVisibility(View.VISIBLE);
					viewHolder.img_over_mark.setBackgroundResource(R.drawable.label_friend);
					viewHolder.ing_addto.setVisibility(View.VISIBLE);
					viewHolder.layout_room_add.setVisibility(View.GONE);
					viewHolder.layout_room_add1.setVisibility(View.GONE);
				}else{
					viewHolder.layout_room_add.setVisibility(View.VISIBLE);
					viewHolder.layout_room_add1.setVisibility(View.VISIBLE);
					viewHolder.ing_addto.setVisibility(View.GONE);
				}
				
				
			}
			

			/**
			 * 跟买
			 */
			viewHolder.ing_addto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This is the exact negation of the 揭晓中 test, so onAddTo fires for every row
					// except one showing that state. The counts are read from mData at tap time.
					// Empty checks come before parseInt, so empty counts never reach it.
					if (!mData.get(position).getJiexiao_time().equals("0")
							|| mData.get(position).getZongrenshu().equals("") || mData.get(position).getCanyurenshu().equals("")
							|| Integer.parseInt(mData.get(position).getZongrenshu())
									- Integer.parseInt(mData.get(position).getCanyurenshu()) != 0) {
						if (mListener != null) {
							mListener.onAddTo(position);
						}
					}
				}
			});
			// Listeners are reattached on every bind, so the final position they capture always
			// matches the item now in this recycled row.
			viewHolder.ing_lookmyNum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onLookMyNum(position);
					}
				}
			});
			viewHolder.over_lookmyNum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onLookMyNum(position);
					}
				}
			});
			// A tap anywhere in the winner info block reports the row through onGetterInfo.
			viewHolder.ll_over_getter_info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onGetterInfo(position);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * The given list is stored by reference, and notifyDataSetChanged makes the list call getView
	 * again for visible rows.
	 */
	public void updata(List<UserIndianaRecordBean> list) {
		this.mData = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Only one listener is kept; a later call replaces it, and passing null turns the callbacks
	 * off.
	 */
	public void setOnUserIndianaRecordListenerListener(onUserIndianaRecordListener l) {
		this.mListener = l;
	}

	/**
	 * Filled once when a row is inflated, then read back from the view tag on reuse.
	 */
	class ViewHolder {
		LinearLayout ll_ing;
		LinearLayout ll_over;
		LinearLayout ll_over_getter_info;
		
		ImageView ing_head;
		ImageView over_head;
		
		TextView ing_title;
		TextView ing_total;
		TextView ing_surplus;
		TextView ing_addto;
		TextView ing_thisNum;
		TextView ing_lookmyNum;
		
		TextView over_title;
		TextView over_total;
		TextView over_thisNum;
		TextView over_lookmyNum;
		TextView over_getter;
		TextView over_getterJoinNum;
		TextView over_luckyNum;
		TextView over_time;
		
		ProgressBar ing_my_pb;
		ImageView img_mark;
		ImageView img_over_mark;
		LinearLayout layout_room_add;
		LinearLayout layout_room_add1;
		RoundImageView mImgHead;
		ImageView ing_mark_shiyuan;
		ImageView ing_mark_miaokai;
		ImageView over_mark_shiyuan;
		ImageView over_mark_miaokai;
	}
	
	
	/**
	 * Each callback receives the adapter position, an index into the list given to the constructor
	 * or to updata.
	 */
	public interface onUserIndianaRecordListener {
		/**
		 * 查看参与号码
		 */
		void onLookMyNum(int position);
		/**
		 * 跟买
		 */
		void onAddTo(int position);
		/**
		 * 获奖者信息
		 */
		void onGetterInfo(int position);
		
	}

}
