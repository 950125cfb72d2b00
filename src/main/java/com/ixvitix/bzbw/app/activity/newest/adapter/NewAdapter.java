/*
 * Binds a list of NewBean items to rows of one layout, reusing rows through a Holder kept as the
 * view's tag. Each item's type string picks the row state. "0" runs a TimeTextView countdown from
 * waittime. "1" shows winner details and the end time. "2" shows a hint text in the countdown
 * view. In every branch except a running "0" the countdown is stopped, because a reused row may
 * still be ticking from an earlier bind. Taps on the "yes" layout go to OnNewListener with the row
 * position, and a corner mark is chosen from yunjiage and xiangou.
 */
package com.ixvitix.bzbw.app.activity.newest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.activity.newest.TimeTextView;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewAdapter extends BaseAdapter {
    private List<NewBean> mShopList;
    private Context mContext;
    private int serverTime = 0;
    private OnNewListener mListener;
    public NewAdapter(Context mContext,List<NewBean> mShopList){
        this.mContext=mContext;
        this.mShopList=mShopList;
    }

    @Override
    public int getCount() {
        return mShopList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    String mins = "00";
    String mm = "00";
    String ms = "00";
    /**
     * Reassigned at the start of every getView call, so it refers to the current row's holder only
     * during that call.
     */
    Holder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_new_shop_item, null);
            holder.layout_prize_YES= (LinearLayout) convertView.findViewById(R.id.layout_prize_yes);
            holder.layout_prize_NO= (LinearLayout) convertView.findViewById(R.id.layout_prize_no);
            holder.mTitle = (TextView) convertView.findViewById(R.id.shop_item_title);
            holder.mImg = (ImageView) convertView.findViewById(R.id.shop_item_img);
            holder.mName = (TextView) convertView.findViewById(R.id.shop_item_name);
            holder.mNum = (TextView) convertView.findViewById(R.id.shop_item_PseNum);
            holder.mLuckNum = (TextView) convertView.findViewById(R.id.shop_item_luckNum);
            holder.mEndTime = (TextView) convertView.findViewById(R.id.shop_item_endTime);
            holder.mMark = (ImageView) convertView.findViewById(R.id.classify_list_item_img_mark);
            holder.mTV= (TimeTextView) convertView.findViewById(R.id.tvtvtv);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // A new listener is set on every bind, replacing the one from the row's last item, so a
        // tap reports the position the row shows now.
        holder.layout_prize_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onLayoutYes(position);
                }
            }
        });
        if (mShopList!=null&&mShopList.size()>0){

            //标题
            holder.mTitle.setText(mShopList.get(position).getTitle());
            //图片
            String path = mShopList.get(position).getThumb();
            ImageLoader.getInstance().displayImage(path, holder.mImg);
            //剩余时间
            // waittime is whole seconds, and a non-numeric value throws NumberFormatException.
            // Example: 125 gives 2 min 5 sec.
            int waitTime = Integer.parseInt(mShopList.get(position).getWaittime());
            int mMin = waitTime/60;
            int mSecond = waitTime%60;
            //角标
            if (mShopList.get(position).getYunjiage().equals("10")){
                holder.mMark.setVisibility(View.VISIBLE);
                holder.mMark.setBackgroundResource(R.drawable.icon_mark);
            }else{
                if (mShopList.get(position).getXiangou().equals("1")){
                    holder.mMark.setVisibility(View.VISIBLE);
                    holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
                }else{
                    holder.mMark.setVisibility(View.GONE);
                }
            }
            //判断商品类型
            if (mShopList.get(position).getType().equals("0")){
                holder.layout_prize_YES.setVisibility(View.GONE);
                holder.layout_prize_NO.setVisibility(View.VISIBLE);
                // stop() also removes a tick already posted to the view, which setRun(false) does
                // not.
                if (waitTime <= 0) {
                    holder.mTV.stop();
                } else {
                    // A view already counting for this same item is left alone, so rebinding does
                    // not reset its countdown. A view reused from another item starts over.
                    if (holder.mTV.isRun() && holder.item == mShopList.get(position)) {

                    } else {
                        holder.mTV.stop();
                        // Compared by reference above, so a list rebuilt with new but equal beans
                        // restarts each countdown.
                        holder.item = mShopList.get(position);
                        // Set before run(), so the first frame already counts from this item's
                        // time. Hundredths start at 1, the value TimeTextView's stop test treats
                        // as the end once minutes and seconds are 0.
                        long[] SpecialFrom = new long[]{mMin, mSecond, 1};
                        holder.mTV.setTimes(SpecialFrom);
                        // Called directly for the first tick, which already takes 2 hundredths off
                        // before showing. Example: waitTime 125 gives {2, 5, 1}, and the first
                        // frame shows 02:04:99; later ticks are posted by the view itself.
                        holder.mTV.run();
                    }
                }
            }else if (mShopList.get(position).getType().equals("1")){
                holder.layout_prize_YES.setVisibility(View.VISIBLE);
                holder.layout_prize_NO.setVisibility(View.GONE);
                // The winner layout has no countdown, but the reused view may still hold a posted
                // tick from a type "0" bind.
                holder.mTV.stop();
                holder.mName.setText(mShopList.get(position).getUsername());
                holder.mNum.setText(mShopList.get(position).getGonumber());
                holder.mLuckNum.setText(mShopList.get(position).getQ_user_code());
                // jiexiao_time must parse as a double, or Double.parseDouble throws
                // NumberFormatException.
                holder.mEndTime.setText(DateTimeUtil.getEndTime(TextUtil.fomat(Double.parseDouble(mShopList.get(position).getJiexiao_time()))));
            }else if (mShopList.get(position).getType().equals("2")){
                holder.layout_prize_YES.setVisibility(View.GONE);
                holder.layout_prize_NO.setVisibility(View.VISIBLE);
                holder.mTV.stop();
                // The countdown view is reused to show the hint text at 14 sp. The size stays on
                // the view, since no other branch sets it.
                holder.mTV.setText(mShopList.get(position).getTishi());
                holder.mTV.setTextSize(14.0f);
            }
        }

        return convertView;
    }
    /**
     * Views of one row, looked up once when it is inflated; item is the bean the row's countdown
     * was started for.
     */
    private class Holder{
        TextView mTitle,mName,mNum,mLuckNum,mEndTime;
        ImageView mImg,mMark;
        TimeTextView mTV;
        NewBean item;
        LinearLayout layout_prize_YES,layout_prize_NO;
        LinearLayout layout_runTime;
    }

    public interface OnNewListener{
        void onLayoutYes(int position);
    }
    public void  setOnNewListener(OnNewListener listener){
        this.mListener=listener;
    }
}
