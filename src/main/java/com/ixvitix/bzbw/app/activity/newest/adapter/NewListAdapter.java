/*
 * Binds NewBean items to rows that have three states chosen by type. "0" is in progress and runs a
 * CountDownTimer. "1" is announced and shows winner details and an avatar. Any other value shows a
 * hint text. Each row's ViewHolder keeps at most one timer. It is cancelled on every rebind and
 * when the row leaves the window, and a new one is started only for type "0". Each countdown is
 * waittime seconds minus the time since the data arrived (oldTime, reset by updata), so rows bound
 * later count toward the same moment. A finished timer asks the listener to refresh, and avatar
 * taps forward the row position.
 */
package com.ixvitix.bzbw.app.activity.newest.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class NewListAdapter extends BaseAdapter {

	private List<NewBean> mData;
	private Context mContext;
	private OnNewListListener mListener;
	/**
	 * Moment the current list arrived, set at construction and in updata; every countdown is
	 * measured from it.
	 */
	private long oldTime = System.currentTimeMillis();
	private DisplayImageOptions options;
	public NewListAdapter(Context mContext, List<NewBean> lists) {
		this.mContext = mContext;
		this.mData = lists;

		// Used only for the winner avatar: icon_head shows while loading, for an empty URI and on
		// failure, and RGB_565 keeps 2 bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				.showImageForEmptyUri(R.drawable.icon_head)
				.showImageOnFail(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_new_list, null);
			holder.shop_title = (TextView) convertView
					.findViewById(R.id.tv_new_title);
			
			holder.daojishi_iamge = (ImageView) convertView
					.findViewById(R.id.iv_new_daojishi_image);
			holder.yijiexiao_iamge = (ImageView) convertView
					.findViewById(R.id.iv_new_yijiexiao_image);
			holder.iv_shop_icon_type = (ImageView) convertView.findViewById(R.id.iv_shop_icon_type);
			holder.iv_shop_icon_jijiangjiexiao = (ImageView)convertView.findViewById(R.id.iv_shop_icon_jijiangjiexiao);
			holder.shop_daojishi_value = (TextView) convertView
					.findViewById(R.id.tv_new_jinxingzhong_value);
			
			holder.shop_yijiexiao_value = (TextView) convertView
					.findViewById(R.id.tv_new_yijiexiao_value);
			holder.yijiexiao_time = (TextView) convertView
					.findViewById(R.id.tv_new_yijiexiao_time);
			
			holder.yijiexiao_title = (TextView) convertView
					.findViewById(R.id.tv_new_yijiexiao_title);
			holder.yijiexiao_head = (RoundImageView) convertView.findViewById(R.id.riv_new_head);
			holder.getter_name = (TextView) convertView.findViewById(R.id.tv_new_getter_name);
			holder.canyucishi = (TextView) convertView.findViewById(R.id.tv_new_canyucishu);
			holder.tv_daojishi_tishi = (TextView)convertView.findViewById(R.id.tv_daojishi_tishi);
			holder.bg_jinxingshi = (RelativeLayout) convertView.findViewById(R.id.bg_jinxingshi_image);
			holder.bg_jinxingshi_text = (RelativeLayout) convertView.findViewById(R.id.bg_jinxingshi_text);
			holder.bg_yijiexiao = (RelativeLayout) convertView.findViewById(R.id.bg_yijiexiao_image);
			holder.ll_daojishi = (LinearLayout)convertView.findViewById(R.id.ll_daojishi);
			holder.ll_yijiexiao = (LinearLayout)convertView.findViewById(R.id.ll_yijiexiao);
			holder.topLine = convertView.findViewById(R.id.view_top_line);
			holder.countTime = (TextView)convertView.findViewById(R.id.countTime);
			holder.iv_jijiangjiexiao_shiyuan = (ImageView)convertView.findViewById(R.id.new_jijiangjiexiao_shiyuan_icon);
			holder.iv_jijiangjiexiao_miaokai = (ImageView)convertView.findViewById(R.id.new_jijiangjiexiao_miaokai_icon);
			holder.iv_yijiexiao_shiyuan = (ImageView)convertView.findViewById(R.id.new_yijiexiao_shiyuan_icon);
			holder.iv_yijiexiao_miaokai = (ImageView)convertView.findViewById(R.id.new_yijiexiao_miaokai_icon);
			convertView.setTag(holder);
			// Final copy for the listener. The holder stays with this view, so at detach the
			// listener cancels whatever timer the latest bind stored.
			final ViewHolder detached = holder;
			// Rows leave the window when their screen is destroyed (rows the list recycles stay
			// attached). The countdown is cancelled then, so it no longer ticks or asks for a
			// refresh.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// Rows bound only as type "1" or another non-"0" type never had a timer.
					if (detached.timer != null) {
						detached.timer.cancel();
					}
				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mData != null) {
			if (mData.get(position).getXiangou().equals("1")) {
				holder.iv_shop_icon_type.setBackgroundResource(R.drawable.icon_mark2);
			} else{
				// A fully transparent color clears any mark a reused row still shows.
				holder.iv_shop_icon_type.setBackgroundColor(Color.parseColor("#00000000"));
			}
			// Cancelled before any branch runs; otherwise the old item's timer would keep writing
			// into this recycled row's countTime and could still call onRefresh.
			if (holder.timer!=null) {
				holder.timer.cancel();
			}
			if ((mData.get(position).getType()).equals("0")) {
				//进行中
				holder.countTime.setVisibility(View.VISIBLE);
				holder.ll_daojishi.setVisibility(View.VISIBLE);
				holder.ll_yijiexiao.setVisibility(View.GONE);
				holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.VISIBLE);
				// Square image box of (screen width minus getPixel(30)) times 9/32, with integer
				// division. Example: if these return 1080 and 90, width and height are 990*9/32 =
				// 278.
				int width = (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*9/32;
				int height = width;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
				lp.setMargins(0, 0, 0, 0);
				holder.bg_jinxingshi.setLayoutParams(lp);
				// The text block takes the rest of the screen width at the same height as the
				// image.
				int width2 = ScreenUtil.getScreenWidth(mContext) - width;
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width2,height);
				lp2.setMargins(0, 0, 0, 0);
				holder.bg_jinxingshi_text.setLayoutParams(lp2);
				// Clears a hint left by an earlier bind of another type.
				holder.tv_daojishi_tishi.setText("");
				holder.shop_title.setText("(第" + mData.get(position).getQishu()
						+ "期)" + mData.get(position).getTitle());
				holder.shop_daojishi_value.setText("价值：" + "￥"+mData.get(position).getCanyurenshu());
				ImageLoader.getInstance().displayImage(mData.get(position).getThumb(),holder.daojishi_iamge);
				holder.iv_shop_icon_jijiangjiexiao.setBackgroundResource(R.drawable.icon_show_type);
				// The generic icon was made visible above; either special icon hides it again, and
				// it stays only when neither applies.
				if ("10".equals(mData.get(position).getYunjiage())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_jijiangjiexiao_shiyuan.setVisibility(View.VISIBLE);
				}else{
					holder.iv_jijiangjiexiao_shiyuan.setVisibility(View.GONE);
				}
				if ("1".equals(mData.get(position).getIs_miaokai())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_jijiangjiexiao_miaokai.setVisibility(View.VISIBLE);
				}else{
					holder.iv_jijiangjiexiao_miaokai.setVisibility(View.GONE);
				}
				long newTime = System.currentTimeMillis();
				// Zero or negative: the ms passed since the data arrived, which shortens the
				// countdown. Example: waittime "30" bound 2,500 ms after updata gives 30000 - 2500
				// = 27500 ms.
				int delayTime = (int) (oldTime - newTime);
				final ViewHolder holder2 = holder;
				// waittime must be whole seconds in int form, or parseInt throws. The 10 ms
				// interval lets the hundredths field change. A total of 0 or less makes
				// CountDownTimer.start call onFinish at once.
				holder.timer = new CountDownTimer(Integer.parseInt(mData.get(position).getWaittime())*1000+delayTime, 10) {

					@Override
					public void onTick(long millisUntilFinished) {

						// Splits the remaining ms into fields. Example: 3,725,430 gives hour 1,
						// min 2, sec 5 (5,430 % 60,000 = 5,430, then / 1,000) and hundredths 43,
						// so 01:02:05:43.
						int hour = (int) (millisUntilFinished/3600000);
						String str_hour = "";
						if (hour<10) {
							str_hour = "0"+hour;
						}else{
							str_hour = hour+"";
						}
						int min = (int) (millisUntilFinished%3600000/60000);
						String str_min = "";
						if (min<10) {
							str_min = "0"+min;
						}else{
							str_min = min+"";
						}
						int sec = (int) (millisUntilFinished%60000/1000);
						String str_sec = "";
						if (sec<10) {
							str_sec = "0"+sec;
						}else{
							str_sec = sec+"";
						}
						int milis = (int) (millisUntilFinished%60000%1000/10);
						String str_milis = "";
						if (milis<10) {
							str_milis = "0"+milis;
						}else{
							str_milis = milis+"";
						}
						// The hour field appears only while an hour or more remains, so shorter
						// counts show mm:ss:hh.
						if (hour >= 1) {
							holder2.countTime.setText(str_hour+":"+str_min+":"+str_sec+":"+str_milis);
						} else {
							holder2.countTime.setText(str_min+":"+str_sec+":"+str_milis);
						}
						
					}

					@Override
					public void onFinish() {
						// Each finished row calls this on its own, so several rows ending together
						// ask for several refreshes.
						if (mListener!=null) {
							mListener.onRefresh();
						}
					}
				};
				holder.timer.start();
			}else if ((mData.get(position).getType()).equals("1")) {
				//已揭晓
				holder.countTime.setVisibility(View.GONE);
				holder.ll_daojishi.setVisibility(View.GONE);
				holder.ll_yijiexiao.setVisibility(View.VISIBLE);
				holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
				holder.getter_name.setText(mData.get(position).getUsername());
				holder.canyucishi.setText(mData.get(position).getGonumber());
				holder.yijiexiao_title.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
				holder.shop_yijiexiao_value.setText("价值："+"￥"+mData.get(position).getCanyurenshu());
				holder.yijiexiao_time.setText("揭晓时间："+DateTimeUtil.getUnixLongDate(mData.get(position).getJiexiao_time()));
				int width2 = (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*9/32;
				int height2 = width2;
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width2,height2);
				lp3.setMargins(0, 0, 0, 0);
				holder.bg_yijiexiao.setLayoutParams(lp3);
				ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), holder.yijiexiao_iamge);
				ImageLoader.getInstance().displayImage(mData.get(position).getImg(), holder.yijiexiao_head, options);
				// Set on every bind so a tap reports the position this row shows now.
				holder.yijiexiao_head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.OnToUserCenter(position);
						}
					}
				});
				// Same icon rule as the in-progress branch, applied to the announced layout's
				// icons; the generic icon is already hidden here.
				if ("10".equals(mData.get(position).getYunjiage())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_yijiexiao_shiyuan.setVisibility(View.VISIBLE);
				}else{
					holder.iv_yijiexiao_shiyuan.setVisibility(View.GONE);
				}
				if ("1".equals(mData.get(position).getIs_miaokai())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_yijiexiao_miaokai.setVisibility(View.VISIBLE);
				}else{
					holder.iv_yijiexiao_miaokai.setVisibility(View.GONE);
				}
			}else{
				//即将揭晓
				holder.countTime.setVisibility(View.GONE);
				holder.ll_daojishi.setVisibility(View.VISIBLE);
				holder.ll_yijiexiao.setVisibility(View.GONE);
				holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.VISIBLE);
				holder.iv_shop_icon_jijiangjiexiao.setBackgroundResource(R.drawable.icon_show_type);
				holder.shop_title.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
				holder.shop_daojishi_value.setText("价值："+"￥"+mData.get(position).getCanyurenshu());
				holder.tv_daojishi_tishi.setText(mData.get(position).getTishi());
				int width2 = (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*9/32;
				int height2 = width2;
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width2,height2);
				lp3.setMargins(0, 0, 0, 0);
				// Only the image box is sized here; bg_jinxingshi_text keeps the size from the
				// row's last type "0" bind or from its layout file.
				holder.bg_jinxingshi.setLayoutParams(lp3);
				ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), holder.daojishi_iamge);
				if ("10".equals(mData.get(position).getYunjiage())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_jijiangjiexiao_shiyuan.setVisibility(View.VISIBLE);
				}else{
					holder.iv_jijiangjiexiao_shiyuan.setVisibility(View.GONE);
				}
				if ("1".equals(mData.get(position).getIs_miaokai())) {
					holder.iv_shop_icon_jijiangjiexiao.setVisibility(View.GONE);
					holder.iv_jijiangjiexiao_miaokai.setVisibility(View.VISIBLE);
				}else{
					holder.iv_jijiangjiexiao_miaokai.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * timer is the countdown that last drove countTime, possibly cancelled or finished, or null if
	 * the row never had type "0".
	 */
	private class ViewHolder {
		ImageView daojishi_iamge, yijiexiao_iamge,iv_shop_icon_type,iv_shop_icon_jijiangjiexiao,
		iv_jijiangjiexiao_shiyuan,iv_jijiangjiexiao_miaokai,iv_yijiexiao_shiyuan,iv_yijiexiao_miaokai;
		RoundImageView yijiexiao_head;
		TextView shop_title, shop_daojishi_value, shop_yijiexiao_value, yijiexiao_time, yijiexiao_title, getter_name,tv_daojishi_tishi,canyucishi;
		TextView countTime;
		RelativeLayout bg_jinxingshi,bg_jinxingshi_text,bg_yijiexiao;
		LinearLayout ll_daojishi,ll_yijiexiao;
		View topLine;
		CountDownTimer timer;
	}

	public interface OnNewListListener {
		void OnToUserCenter(int position);
		void onRefresh();
	}

	/**
	 * Resetting oldTime makes each waittime count from now. notifyDataSetChanged rebinds the
	 * visible rows, and each cancels its old timer before a new one starts.
	 */
	public void updata(List<NewBean> _list) {
		mData = _list;
		oldTime = System.currentTimeMillis();
		notifyDataSetChanged();
	}

	public void setOnNewListListener(OnNewListListener mListener) {
		this.mListener = mListener;
	}

}
