/*
 * Binds room detail rows whose look depends on each item's status. Status "1" shows progress
 * toward the total needed, "2" runs a live countdown, "4" shows the revealed result with its
 * payment state, and any other value shows the countdown layout with a hint text. Each countdown
 * is a CountDownTimer kept on its row's Holder, and every inflated Holder is also kept in holders
 * so notifyDataSetChanged and unregisterDataSetObserver can cancel all timers at once. Countdown
 * lengths are measured from oldtime, which the constructor and updataMsg set. Taps and finished
 * countdowns go out through the OnRoomChooseListListener set by the caller.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.CountDownTimer;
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
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RoomContentAdapter extends BaseAdapter {

	private Context mContext;
	private List<RoomDetailBean> mData;
	private boolean isshow;
	/**
	 * The moment the current data arrived. getView subtracts the time since then from each wait,
	 * so rows bound later don't restart the full countdown. updata leaves this value unchanged.
	 */
	private long oldtime = System.currentTimeMillis();
	/** Every row made so far, so their countdowns can be cancelled together. */
	private List<Holder> holders = new ArrayList<Holder>();
	/**
	 * mListener starts null, so until setOnRoomChooseListListener is called, taps and finished
	 * countdowns do nothing.
	 */
	public RoomContentAdapter(Context context, List<RoomDetailBean> data) {
		this.mContext = context;
		this.mData = data;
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.room_detail_list_item, null);

			int widthApartSpace = 10;
			//设置期数图片的大小
			int imgPct = 1;
			// Uses the same square sizing as the add list: (screen width + getPixel(20)) / 5, all
			// in integers.
			int imgWidth = (ScreenUtil.getScreenWidth(mContext)+ScreenUtil.getPixel(mContext, 2*widthApartSpace))*imgPct/5;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
			int leftPadding = 10;
			int topPadding = 5;
			int rightPadding = 5;
			// This list has no bottom margin, unlike the add list's 10.
			int bottomPadding = 0;
			params.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
			holder.ll_going = (LinearLayout) convertView.findViewById(R.id.ll_going);
			holder.ll_yijiexiao = (LinearLayout) convertView.findViewById(R.id.ll_yijiexiao);
			holder.ll_img_head = (LinearLayout) convertView.findViewById(R.id.ll_img_head);
			holder.mTitle = (TextView) convertView.findViewById(R.id.classify_list_item_title);
			holder.mSum = (TextView) convertView.findViewById(R.id.classify_list_item_sum);
			holder.mLack = (TextView) convertView.findViewById(R.id.classify_list_item_lack);
			holder.list_item_choose = (TextView) convertView.findViewById(R.id.list_item_choose);
			holder.mImg = (ImageView) convertView.findViewById(R.id.classify_list_item_img);
			holder.mNum = (ProgressBar) convertView.findViewById(R.id.classify_list_item_progressbar);
			holder.layout_choose = (LinearLayout) convertView.findViewById(R.id.layout_choose);
			//正在进行布局
			holder.rr_jingxing = (RelativeLayout) convertView.findViewById(R.id.rr_jingxing);
			//正在倒计时布局
			holder.rr_daojishi = (RelativeLayout) convertView.findViewById(R.id.rr_daojishi);

			holder.tv_new_title = (TextView) convertView.findViewById(R.id.tv_new_title);
			holder.tv_new_jinxingzhong_value = (TextView) convertView.findViewById(R.id.tv_new_jinxingzhong_value);

			holder.tv_daojishi_tishi = (TextView) convertView.findViewById(R.id.tv_daojishi_tishi);

			holder.mImg.setLayoutParams(params);

			//已揭晓
			holder.iv_new_yijiexiao_image = (ImageView) convertView.findViewById(R.id.iv_new_yijiexiao_image);
			holder.tv_new_yijiexiao_title = (TextView) convertView.findViewById(R.id.tv_new_yijiexiao_title);
			holder.tv_new_yijiexiao_value = (TextView) convertView.findViewById(R.id.tv_new_yijiexiao_value);
			holder.tv_new_getter_name = (TextView) convertView.findViewById(R.id.tv_new_getter_name);
			holder.tv_new_canyucishu = (TextView) convertView.findViewById(R.id.tv_new_canyucishu);
			holder.tv_new_yijiexiao_time = (TextView) convertView.findViewById(R.id.tv_new_yijiexiao_time);
			holder.tv_new_tdnum = (TextView) convertView.findViewById(R.id.tv_new_tdnum);
			holder.tv_isPay = (TextView) convertView.findViewById(R.id.tv_isPay);
			holder.tv_give_time = (TextView) convertView.findViewById(R.id.tv_give_time);
			holder.imgPay = (ImageView)convertView.findViewById(R.id.imgPay);
			holder.riv_new_head = (RoundImageView)convertView.findViewById(R.id.riv_new_head);
			// The same LayoutParams object sizes both the ongoing image and the revealed image.
			holder.iv_new_yijiexiao_image.setLayoutParams(params);
			convertView.setTag(holder);
			// A Holder is added only on inflation, so the list holds one Holder per distinct row
			// view and is never trimmed.
			holders.add(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Hiding both containers first means each status branch only has to show the one it uses.
		holder.ll_going.setVisibility(View.GONE);
		holder.ll_yijiexiao.setVisibility(View.GONE);
		// A recycled row still carries the timer of the item it showed before. Cancelling it
		// whatever the new status keeps it from writing this row or firing onTimeRefresh.
		if(holder.timer != null){
			holder.timer.cancel();
		}
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path,holder.mImg);
		// Putting the constant first in equals lets a null status fall through to the final else
		// branch.
		if("1".equals(mData.get(position).getStatus())){
			holder.ll_going.setVisibility(View.VISIBLE);
			// Both counts must parse as integers, because a non-numeric string throws
			// NumberFormatException.
			int zrs = Integer.parseInt(mData.get(position).getZongrenshu());
			int syrs = Integer.parseInt(mData.get(position).getShenyurenshu());

			holder.rr_jingxing.setVisibility(View.VISIBLE);
			holder.rr_daojishi.setVisibility(View.GONE);

			holder.mTitle.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
			// This is the percent sold. With a total of 200 and 50 remaining, (200-50)*100/200 =
			// 75. A total of "0" throws ArithmeticException here.
			holder.mNum.setProgress((zrs - syrs)*100/zrs);
			holder.mSum.setText("总需："+zrs);
			holder.mLack.setText(mData.get(position).getBe_oof_buynum());
		}else if("2".equals(mData.get(position).getStatus())){
			holder.ll_going.setVisibility(View.VISIBLE);
			holder.rr_jingxing.setVisibility(View.GONE);
			holder.rr_daojishi.setVisibility(View.VISIBLE);
			holder.tv_new_title.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
			// Clears any hint text left by a recycled row from the final branch, which fills this
			// view.
			holder.tv_daojishi_tishi.setText("");
			holder.tv_new_jinxingzhong_value.setText("总需："+mData.get(position).getZongrenshu());


			long newTime = System.currentTimeMillis();
			// The value is zero or negative: minus the milliseconds since oldtime. The cast to int
			// holds for gaps under about 24.8 days.
			int under = (int) (oldtime - newTime);
			// countTime is not cached in Holder, so it is looked up on each bind. Making it final
			// lets the timer callbacks write to it.
			final TextView tv_Time = (TextView) convertView.findViewById(R.id.countTime);
			// The remaining time is waittime seconds times 1000 plus under, ticking every 10 ms.
			// For example, waittime "30" bound 4000 ms after oldtime runs for 26000 ms.
			holder.timer = new CountDownTimer(Integer.parseInt(mData.get(position).getWaittime())*1000+under, 10) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Splits the remainder into hours, minutes, seconds and hundredths, so 3723450
					// ms gives 1, 2, 3 and 45.
					int hour = (int) (millisUntilFinished / (3600*1000));
					String str_hour;
					if(hour<10){ 
						str_hour = "0" + hour;
					} else{ 
						str_hour = hour + ""; 
					}
					int min = (int) (millisUntilFinished % (3600*1000) / (60*1000));
					String str_min;
					if(min<10){ 
						str_min = "0" + min;
					} else{ 
						str_min = min + "";
					}
					int sec = (int) (millisUntilFinished % (60*1000) / 1000);
					String str_sec;
					if(sec<10){ 
						str_sec = "0" + sec;
					} else{ 
						str_sec = sec + "";
					}
					// Taking % (60*1000) and then % 1000 leaves the sub-second milliseconds, and
					// dividing by 10 gives hundredths from 0 to 99.
					int milis = (int) (millisUntilFinished % (60*1000) % 1000/10);
					String str_milis;
					if(milis<10){ 
						str_milis = "0" + milis;
					} else{ 
						str_milis = milis + ""; 
					}
					// Hours appear only from one hour up, so 3723450 ms shows 01:02:03:45 and
					// 83450 ms shows 01:23:45.
					if(hour >= 1){
						tv_Time.setText(str_hour+":"+str_min+":"+str_sec+":"+str_milis);
					}else{
						tv_Time.setText(str_min+":"+str_sec+":"+str_milis);
					}
				}
				@Override
				public void onFinish() {
					// Lets the caller reload once a countdown reaches zero. A timer that was
					// cancelled first does not reach onFinish.
					if(mListener != null){
						mListener.onTimeRefresh();
					}
				}
			};
			holder.timer.start();

		}else if("4".equals(mData.get(position).getStatus())){
			// For a revealed item, the result layout shows the same thumbnail together with the
			// winner name, the counts and the reveal time.
			holder.ll_yijiexiao.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(path, holder.iv_new_yijiexiao_image);
			holder.tv_new_yijiexiao_title.setText("(第"+mData.get(position).getQishu()+"期) " + mData.get(position).getTitle());
			holder.tv_new_yijiexiao_value.setText("总需："+mData.get(position).getZongrenshu());
			holder.tv_new_getter_name.setText(mData.get(position).getUsername());
			holder.tv_new_canyucishu.setText(mData.get(position).getGonumber());
			holder.tv_new_tdnum.setText("团队参与："+mData.get(position).getCanyurenshu()+"次");
			holder.tv_new_yijiexiao_time.setText("揭晓时间："+mData.get(position).getJiexiao_time());
			// This line is made visible for every pay state, and state "1" may hide it again just
			// below.
			holder.tv_give_time.setVisibility(View.VISIBLE);
			// 0未支付 1已支付 2未获得幸运商品
			if("0".equals(mData.get(position).getIs_pay())){
				holder.tv_isPay.setText("未支付");
				holder.tv_isPay.setBackgroundResource(R.drawable.group_no_pay);
				holder.tv_give_time.setTextColor(Color.parseColor("#FE2E2E"));
				holder.tv_give_time.setText("获得幸运商品人需支付后才能发放代付金");
				holder.imgPay.setBackgroundResource(R.drawable.group_money_nogive);
				holder.imgPay.setVisibility(View.VISIBLE);
				holder.riv_new_head.setVisibility(View.GONE);

			}else if ("1".equals(mData.get(position).getIs_pay())){
				holder.tv_isPay.setText("已支付");
				holder.tv_isPay.setBackgroundResource(R.drawable.group_pay);
				holder.tv_give_time.setTextColor(Color.parseColor("#959595"));
				holder.tv_give_time.setText("支付时间:"+mData.get(position).getPay_time());
				holder.imgPay.setBackgroundResource(R.drawable.group_money_give);
				holder.imgPay.setVisibility(View.VISIBLE);
				holder.riv_new_head.setVisibility(View.GONE);
				// A pay time of "0" hides the pay-time line.
				holder.tv_give_time.setVisibility("0".equals(mData.get(position).getPay_time())? View.GONE : View.VISIBLE);
			}else if ("2".equals(mData.get(position).getIs_pay())){
				holder.tv_isPay.setText("未获得幸运商品");
				holder.tv_isPay.setBackgroundResource(R.drawable.bg_login_gray_btn);
				holder.tv_give_time.setText("");
				holder.imgPay.setVisibility(View.GONE);
				holder.riv_new_head.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(mData.get(position).getUphoto(),holder.riv_new_head);
			}

		}else{
			// Other statuses reuse the countdown layout without a timer, so the time text is
			// blanked and the hint is shown instead.
			holder.ll_going.setVisibility(View.VISIBLE);
			holder.rr_jingxing.setVisibility(View.GONE);
			holder.rr_daojishi.setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.countTime)).setText("");
			holder.tv_new_title.setText("(第"+mData.get(position).getQishu()+"期)"+mData.get(position).getTitle());
			holder.tv_daojishi_tishi.setText(mData.get(position).getTishi());
			holder.tv_new_jinxingzhong_value.setText("总需："+mData.get(position).getZongrenshu());
		}
		// isshow is set only through updata and starts false, so the choose column stays hidden
		// until updata passes true.
		if(isshow){
			holder.layout_choose.setVisibility(View.VISIBLE);
			// Only isselect "2" counts as chosen; null or any other value draws the unchosen mark.
			if(!"2".equals(mData.get(position).getIsselect())){
				holder.list_item_choose.setBackgroundResource(R.drawable.recharge_no_choose);
			}else{
				holder.list_item_choose.setBackgroundResource(R.drawable.recharge_choose);
			}
		}else{
			holder.layout_choose.setVisibility(View.GONE);
		}
		// Listeners are set on every bind, not only on inflation, so a recycled row reports the
		// position it shows now.
		holder.layout_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onselect(position);
				}
			}
		});

		holder.ll_img_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onClickLogo(position);
				}
			}
		});
		return convertView;
	}
	private class Holder {
		LinearLayout ll_going;
		LinearLayout ll_yijiexiao;
		/**
		 * Countdown for the item this row last showed in status "2". It stays null until such an
		 * item is bound to this row.
		 */
		CountDownTimer timer;
		TextView mTitle;
		TextView mSum;
		TextView mLack;
		ImageView mImg;
		ProgressBar mNum;
		LinearLayout layout_choose;
		TextView list_item_choose;
		//正在进行布局
		RelativeLayout rr_jingxing;
		//正在倒计时布局
		RelativeLayout rr_daojishi;

		TextView tv_new_title;//期数，title
		TextView tv_new_jinxingzhong_value;//总需值

		LinearLayout ll_img_head;
		//倒计时提示信息
		TextView tv_daojishi_tishi;

		//已揭晓布局
		//商品图标
		ImageView iv_new_yijiexiao_image;
		//商品标题
		TextView tv_new_yijiexiao_title;
		// 总需人次
		TextView tv_new_yijiexiao_value;
		// 获得者名称
		TextView tv_new_getter_name;
		// 揭晓时间
		TextView tv_new_yijiexiao_time;
		// 用户云购次数
		TextView tv_new_canyucishu;
		// 团队参与次数
		TextView tv_new_tdnum;
		//是否已支付
		TextView tv_isPay;
		//支付时间或支付提示
		TextView tv_give_time;
		//是否发放代付金图片样式
		ImageView imgPay;
		RoundImageView riv_new_head;
	}

	/**
	 * Rows are bound again after a change, so the countdowns of the old data stop here.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Timers are cancelled before observers are notified, so no old countdown keeps ticking
		// once rows are bound again.
		cancelTimers();
		super.notifyDataSetChanged();
	}
	/**
	 * A list lets go of its adapter when it leaves the window (its screen is closed) or takes
	 * another adapter, so the countdowns stop with it.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		cancelTimers();
	}
	private void cancelTimers(){
		// Walks every Holder ever inflated and skips rows that never got a timer.
		for(Holder h : holders){
			if(h.timer != null){
				h.timer.cancel();
			}
		}
	}
	/**
	 * Changes the data and choose mode but keeps oldtime, so running waits stay measured from the
	 * last updataMsg call or from construction.
	 */
	public void updata(List<RoomDetailBean> data, boolean isshow){
		this.mData = data;
		this.isshow = isshow;
		this.notifyDataSetChanged();
	}
	/**
	 * Resets oldtime so each waittime in the new list counts from this call, and keeps the current
	 * isshow.
	 */
	public void updataMsg(List<RoomDetailBean> data){
		this.mData = data;
		this.oldtime = System.currentTimeMillis();
		this.notifyDataSetChanged();
	}
	/**
	 * onselect fires on a tap on the choose column, onClickLogo on a tap on ll_img_head, and
	 * onTimeRefresh when a countdown finishes. Both taps pass the adapter position of the row.
	 */
	public interface OnRoomChooseListListener{
		void onselect(int position);
		void onClickLogo(int position);
		void onTimeRefresh();
	}
	private OnRoomChooseListListener mListener;
	public void setOnRoomChooseListListener(OnRoomChooseListListener listener){
		this.mListener = listener;
	}
}
