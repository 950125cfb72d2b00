/*
 * Binds winning records to rows of a single layout, caching child views in a ViewHolder stored as
 * the row's tag. Each bind fills the text fields and sizes and loads the photo. It shows either a
 * sign status or a look-number panel, depending on whether Isget is null, then sets the room,
 * friend and other marks. A tap on the look-number panel passes the row position to an optional
 * listener, and updata replaces the list and refreshes.
 */
package com.ixvitix.bzbw.app.activity.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.WinningRecordBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class WinningRecordAdapter extends BaseAdapter{

	private List<WinningRecordBean> mData;
	private Context mContext;
	private onWinningRecordListener mListener;
	/**
	 * Used for the Uphoto image, so a missing or failed photo falls back to icon_head.
	 */
	private DisplayImageOptions options;
	
	public WinningRecordAdapter(List<WinningRecordBean> mData,
			Context mContext) {
		super();
		this.mData = mData;
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_head) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_head) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.icon_head) // 设置图片加载或解码过程中发生错误显示的图片
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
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
		// The id is the position, so it does not follow an item when updata swaps the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			// A null parent means the root's XML layout params are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_winning_record, null);
			viewHolder.image  = (ImageView)convertView.findViewById(R.id.iv_img);
			viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.totalNum = (TextView)convertView.findViewById(R.id.tv_total_num);
			viewHolder.luckyNum = (TextView)convertView.findViewById(R.id.tv_lucky_num);
			viewHolder.thisNum = (TextView)convertView.findViewById(R.id.tv_this_num);
			viewHolder.time = (TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.stage = (TextView)convertView.findViewById(R.id.tv_stage);
			viewHolder.layout_sign = (LinearLayout)convertView.findViewById(R.id.layout_sign);
			viewHolder.tv_sign = (TextView)convertView.findViewById(R.id.tv_sign);
			
			viewHolder.img_mark = (ImageView)convertView.findViewById(R.id.img_mark);
			viewHolder.img_mark_shiyuan = (ImageView)convertView.findViewById(R.id.img_mark_shiyuan);
			viewHolder.img_mark_miao = (ImageView)convertView.findViewById(R.id.img_mark_miao);
			viewHolder.layout_lookNum = (RelativeLayout)convertView.findViewById(R.id.layout_lookNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mData != null) {
			viewHolder.title.setText(mData.get(position).getShopname());
			viewHolder.totalNum.setText("总需："+ mData.get(position).getZongrenshu() +"人次");
			// The lucky number text comes from Huode.
			viewHolder.luckyNum.setText(mData.get(position).getHuode());
			
			viewHolder.stage.setText("参与期号："+mData.get(position).getShopqishu());
			viewHolder.thisNum.setText(mData.get(position).getGonumber());
			// An empty Time leaves the field blank. Any other value must parse as a double, or
			// Double.parseDouble throws.
			if (!mData.get(position).getTime().equals("")) {
				viewHolder.time.setText("揭晓时间："+DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getTime()))));
			} else {
				viewHolder.time.setText("");
			}
			// The square image side is a quarter of the screen width less getPixel(60). For
			// example, a 1080 px screen with getPixel returning 180 gives (1080 - 180) / 4 = 225.
			// setMargins then takes raw pixels: 20 on the left and 40 on the right.
			int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext, 60)) * 1 / 4;
			int height = width;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.setMargins(20, 0, 40, 0);
			viewHolder.image.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(mData.get(position).getUphoto(), viewHolder.image, options);
			// A non-null Isget swaps the look-number panel for the sign status. Only "1" counts as
			// signed and is shown in green; any other value shows grey 未签收.
			if (mData.get(position).getIsget() != null) {
				viewHolder.layout_lookNum.setVisibility(View.GONE);
				viewHolder.layout_sign.setVisibility(View.VISIBLE);
				if (mData.get(position).getIsget().equals("1")) {
					viewHolder.tv_sign.setText("已签收");
					viewHolder.tv_sign.setTextColor(Color.parseColor("#7DA21E"));
				} else {
					viewHolder.tv_sign.setText("未签收");
					viewHolder.tv_sign.setTextColor(Color.parseColor("#555555"));
				}
			} else {
				viewHolder.layout_sign.setVisibility(View.GONE);
				viewHolder.layout_lookNum.setVisibility(View.VISIBLE);
			}
			
			// Reset marks so recycled rows do not keep another item's state
			viewHolder.img_mark_shiyuan.setVisibility(View.GONE);
			viewHolder.img_mark_miao.setVisibility(View.GONE);
			// The shiyuan and miao marks show only for a zero room, by TextUtil.isZero, and a
			// non-friend shop.
			if (TextUtil.isZero(mData.get(position).getRoom_number())&&!"1".equals(mData.get(position).getIs_friendshop())) {					
				viewHolder.img_mark_shiyuan.setVisibility("10".equals(mData.get(position).getYunjiage())?View.VISIBLE:View.GONE);
				viewHolder.img_mark_miao.setVisibility("1".equals(mData.get(position).getIs_miaokai())?View.VISIBLE:View.GONE);
			}
			// This room test is done inline, not through TextUtil.isZero. A room item gets
			// icon_label, and its stage text gains a room title line above the period. Otherwise
			// the mark is hidden, which clears a label left by a recycled row.
			if (!TextUtils.isEmpty(mData.get(position).getRoom_number()) && !"0".equals(mData.get(position).getRoom_number())) {
				viewHolder.img_mark.setVisibility(View.VISIBLE);
				viewHolder.img_mark.setBackgroundResource(R.drawable.icon_label);
				viewHolder.stage.setText("团名："+mData.get(position).getRoom_title()+"\n参与期号："+mData.get(position).getShopqishu());
								
			}else{
				viewHolder.img_mark.setVisibility(View.GONE);
			}
			
			// Runs after the room check, so label_friend replaces icon_label for a friend shop.
			// The stage text is left as set above.
			if ("1".equals(mData.get(position).getIs_friendshop())) {
				viewHolder.img_mark.setVisibility(View.VISIBLE);
				viewHolder.img_mark.setBackgroundResource(R.drawable.label_friend);
				
			}
			
			
		}
		
		// This sits outside the null check and is reset on every bind, so the captured position is
		// always the current item's.
		viewHolder.layout_lookNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onLookMyNum(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * The list is kept by reference, and notifyDataSetChanged redraws the visible rows from it.
	 */
	public void updata(List<WinningRecordBean> list) {
		this.mData = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Holds a single listener; a new call replaces the old one, and null disables taps.
	 */
	public void setOnonWinningRecordListener(onWinningRecordListener l) {
		this.mListener = l;
	}
	
	
	/**
	 * Views are looked up once at inflation and reused from the tag on every later bind.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView totalNum;
		TextView luckyNum;
		TextView thisNum;
		TextView time;
		TextView stage;
		LinearLayout layout_sign;
		TextView tv_sign;
		ImageView img_mark;
		ImageView img_mark_shiyuan;
		ImageView img_mark_miao;
		RelativeLayout layout_lookNum;
		
	}
	
	/**
	 * onLookMyNum receives the adapter position, an index into the current list.
	 */
	public interface onWinningRecordListener {
		void onLookMyNum(int position);
	}
	
	
}
