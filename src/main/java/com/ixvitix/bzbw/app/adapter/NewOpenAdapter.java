/*
 * Shows NewBean items as rows with a thumbnail, a period title and, depending on the item's type,
 * either a live countdown or a line of text. Type "0" starts a CountDownTimer kept in the row's
 * Viewholder, shortened by the time elapsed since oldtime, which setTime resets. When a countdown
 * ends, it calls onTimeRefresh on the HomeAdapter.OnHomeListener. Binding a row to type "0", "1"
 * or "2" first cancels the holder's earlier timer, so a recycled row does not run two countdowns.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewOpenAdapter extends BaseAdapter{
	
	private Context mContext;
	//新品数据
	public List<NewBean> mNewShopData = new ArrayList<NewBean>();

	/**
	 * Reference time in milliseconds, set at construction and by setTime; each countdown is
	 * shortened by the time elapsed since it.
	 */
	private long oldtime = System.currentTimeMillis();

	public NewOpenAdapter(Context mContext,List<NewBean> mNewShopData) {
		super();
		this.mContext = mContext;
		this.mNewShopData = mNewShopData;
	}

	@Override
	public int getCount() {
		return mNewShopData.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewShopData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private HomeAdapter.OnHomeListener mListener;
	public void setOnHomeListener(HomeAdapter.OnHomeListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		Viewholder holder;
		// Inflated rows get a Viewholder tag and a detach listener; the listener captures the
		// holder, and since a recycled row keeps its holder, it cancels whatever timer the holder
		// has at that moment.
		if (view == null) {
			holder = new Viewholder();
			view = LayoutInflater.from(mContext).inflate(R.layout.view_home_item_jiexiao, null);
			holder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			holder.item_img_shop = (ImageView) view.findViewById(R.id.item_img_shop);
			holder.img_miaokai = (ImageView) view.findViewById(R.id.img_miaokai);
			holder.img_shiyuan = (ImageView) view.findViewById(R.id.img_shiyuan);
			holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
			holder.countTime = (TextView) view.findViewById(R.id.countTime);
			holder.item_tv_tishi = (TextView) view.findViewById(R.id.item_tv_tishi);
			view.setTag(holder);
			final Viewholder detached = holder;
			// Items leave the window when their screen is destroyed (items the grid recycles stay
			// attached). The countdown is cancelled then, so it no longer ticks or asks for a
			// refresh.
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}
				@Override
				public void onViewDetachedFromWindow(View v) {
					if(detached.timer != null){
						detached.timer.cancel();
					}
				}
			});
		} else {
			holder = (Viewholder) view.getTag();
		}
		// Thumbnail side is a sixth of screen width: a 1080-pixel screen gives 180.
		int a = ScreenUtil.getScreenWidth(mContext);
		int b = 1 * a / 6;
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(b, b);
		holder.item_img_shop.setLayoutParams(lp2);
		//圖片
		String path = mNewShopData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path,holder.item_img_shop);
		holder.item_tv_title.setText("(第"+mNewShopData.get(position).getQishu()+"期)"+mNewShopData.get(position).getTitle());
		// Only types "0", "1" and "2" set the text line and timer; any other value leaves them as
		// the recycled row last had them.
		if(mNewShopData.get(position).getType().equals("0")){
			holder.item_tv_tishi.setVisibility(View.GONE);
			holder.countTime.setVisibility(View.VISIBLE);
			long nowtime = System.currentTimeMillis();
			// oldtime minus now is zero or negative when oldtime is in the past: with waittime
			// "30" read 5000 ms after oldtime, the timer gets 30000 - 5000 = 25000 ms.
			int minusElapsed = (int)(oldtime - nowtime);
			// Cancelling before replacing keeps a recycled row from running two timers that both
			// write to countTime.
			if(holder.timer != null){
				holder.timer.cancel();
			}

			final Viewholder viewholder = holder;
			// Ticks every 10 ms; waittime is in seconds and must parse as an integer.
			holder.timer = new CountDownTimer(Integer.parseInt(mNewShopData.get(position).getWaittime()) * 1000 + minusElapsed , 10) {
				@Override
				public void onTick(long millisUntilFinished) {
					//時
					int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
					String str_hour = null;
					// Each part is zero-padded to two digits; hours of 100 or more show in full.
					if(hour < 10){
						str_hour = "0" + hour;
					}else{
						str_hour = hour + "";
					}
					//分
					int min = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
					String str_min = null;
					if(min <10){
						str_min = "0" + min;
					}else{
						str_min = min + "";
					}
					//秒
					int sec = (int)(millisUntilFinished % (1000 * 60) / 1000);
					String str_sec = null;
					if(sec <10){
						str_sec = "0" + sec;
					}else{
						str_sec = sec + "";
					}
					//毫秒
					int mils = (int)(millisUntilFinished % (1000 * 60) % 1000 / 10);
					String str_mils = null;
					if(mils <10){
						str_mils = "0" + mils;
					}else{
						str_mils = mils + "";
					}
					// Hours appear only from one hour up: 3723450 ms shows 01:02:03:45
					// (centiseconds from 3450 % 1000 / 10), while 123450 ms shows 02:03:45.
					if(hour >= 1){
						viewholder.countTime.setText(str_hour+":"+str_min+":"+str_sec+":"+str_mils);
					}else{
						viewholder.countTime.setText(str_min+":"+str_sec+":"+str_mils);
					}
				}
				@Override
				public void onFinish() {
					// At zero the listener gets onTimeRefresh; countTime keeps the text of the
					// last tick.
					if(mListener != null){
						mListener.onTimeRefresh();
					}
				}
			};
			holder.timer.start();
		}else if(mNewShopData.get(position).getType().equals("1")){
			// A recycled item may still run the timer of its previous item.
			if(holder.timer != null){
				holder.timer.cancel();
			}
			// Type "1" shows the username in place of the countdown.
			holder.item_tv_tishi.setText(mNewShopData.get(position).getUsername());
			holder.item_tv_tishi.setVisibility(View.VISIBLE);
			holder.item_tv_tishi.setTextColor(Color.parseColor("#1BA6FF"));
			holder.countTime.setVisibility(View.GONE);
		}else if(mNewShopData.get(position).getType().equals("2")){
			if(holder.timer != null){
				holder.timer.cancel();
			}
			holder.item_tv_tishi.setText(mNewShopData.get(position).getTishi());
			holder.item_tv_tishi.setTextColor(Color.parseColor("#DE2F51"));
			holder.item_tv_tishi.setVisibility(View.VISIBLE);
			holder.countTime.setVisibility(View.GONE);
		}
		// img_shiyuan shows only when yunjiage is exactly "10"; null or any other value hides it.
		if (mNewShopData.get(position).getYunjiage() != null) {
			if (mNewShopData.get(position).getYunjiage().equals("10")) {
				holder.img_shiyuan.setVisibility(View.VISIBLE);
			}else{
				holder.img_shiyuan.setVisibility(View.GONE);
			}
		}else{
			holder.img_shiyuan.setVisibility(View.GONE);
		}

		// The comparison starts from the literal, so a null is_miaokai hides the badge instead of
		// throwing.
		if ("1".equals(mNewShopData.get(position).getIs_miaokai())) {
			holder.img_miaokai.setVisibility(View.VISIBLE);
		}else{
			holder.img_miaokai.setVisibility(View.GONE);
		}
		return view;
	}

	private class Viewholder{
		LinearLayout ll_item;
		//圖片
		ImageView item_img_shop, img_shiyuan, img_miaokai;
		//文字
		TextView item_tv_title,item_tv_tishi,countTime;
		CountDownTimer timer;
	}

	/**
	 * Affects only countdowns started by later bindings; running timers keep the duration they
	 * started with.
	 */
	public void setTime(long oldtime) {
		this.oldtime = oldtime;
	}
}
