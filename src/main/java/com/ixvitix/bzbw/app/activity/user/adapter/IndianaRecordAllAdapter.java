/*
 * Binds a list of IndianaRecordBean records to rows that each hold two alternative sub-layouts, an
 * in-progress one and a finished one, and picks between them by the record's type field. getView
 * inflates a row once and caches its views in ViewHolder. On every call it rewrites visibilities,
 * text and images, so a recycled row keeps nothing of the record it showed before. Taps on the
 * add-to, look-my-number and winner-info views go, with the row position, to the
 * IndianaRecordAllListener set through setOnIndianaRecordAllListener. With no listener set, those
 * taps do nothing.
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
import com.ixvitix.bzbw.app.activity.user.bean.IndianaRecordBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class IndianaRecordAllAdapter extends BaseAdapter {
    private Context mContext;
    private List<IndianaRecordBean> mData;
    private IndianaRecordAllListener mListener;
    /**
     * Image options used only for the winner avatar; the item thumbnails load with the image
     * loader's default options.
     */
    private DisplayImageOptions options;

    public IndianaRecordAllAdapter(Context context, List<IndianaRecordBean> data) {
        this.mContext = context;
        this.mData = data;
        // While an avatar loads, when its URI is empty and when it fails, the icon_head drawable
        // is shown. Avatars are decoded as RGB_565 bitmaps and cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head)
                .showImageOnFail(R.drawable.icon_head).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list passed in, so the ListView only sees list
        // changes after notifyDataSetChanged.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Views are looked up only when a new row is inflated; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with no parent, so the layout width and height set on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_adapter_indiana_record, null);
            vh.ll_ing = (LinearLayout) convertView.findViewById(R.id.ll_indiana_ing);
            vh.ll_over = (LinearLayout) convertView.findViewById(R.id.ll_indiana_over);
            vh.ll_over_getter_info = (LinearLayout) convertView.findViewById(R.id.ll_indiana_getter_info);

            vh.ing_head = (ImageView) convertView.findViewById(R.id.iv_ing_head);
            vh.over_head = (ImageView) convertView.findViewById(R.id.iv_over_head);

            vh.ing_title = (TextView) convertView.findViewById(R.id.tv_ing_title);
            vh.ing_total = (TextView) convertView.findViewById(R.id.tv_ing_total);
            vh.ing_surplus = (TextView) convertView.findViewById(R.id.tv_ing_surplus);
            vh.ing_addto = (TextView) convertView.findViewById(R.id.tv_ing_addto);
            vh.ing_thisNum = (TextView) convertView.findViewById(R.id.tv_ing_thisNum);
            vh.ing_lookmyNum = (TextView) convertView.findViewById(R.id.tv_ing_lookmyNum);
            vh.over_title = (TextView) convertView.findViewById(R.id.tv_over_title);
            vh.over_total = (TextView) convertView.findViewById(R.id.tv_over_total);
            vh.over_thisNum = (TextView) convertView.findViewById(R.id.tv_over_thisJoinNum);
            vh.over_lookmyNum = (TextView) convertView.findViewById(R.id.tv_over_lookmyNum);
            vh.over_getter = (TextView) convertView.findViewById(R.id.tv_over_getter);
            vh.over_getterJoinNum = (TextView) convertView.findViewById(R.id.tv_over_getterJoinNum);
            vh.over_luckyNum = (TextView) convertView.findViewById(R.id.tv_over_luckyNum);
            vh.over_time = (TextView) convertView.findViewById(R.id.tv_over_time);
            vh.ing_my_pb = (ProgressBar) convertView.findViewById(R.id.pb_ing_bar);
            vh.img_mark = (ImageView) convertView.findViewById(R.id.img_mark);
            vh.img_over_mark = (ImageView) convertView.findViewById(R.id.img_over_mark);
            vh.mImgHead = (RoundImageView) convertView.findViewById(R.id.iv_imgHead);
            vh.layout_room_add = (LinearLayout) convertView.findViewById(R.id.layout_room_add);
            vh.layout_room_add1 = (LinearLayout) convertView.findViewById(R.id.layout_room_add1);
            vh.ing_mark_shiyuan = (ImageView) convertView.findViewById(R.id.indiana_ing_mark_shiyuan);
            vh.ing_mark_miaokai = (ImageView) convertView.findViewById(R.id.indiana_ing_mark_miaokai);
            vh.over_mark_shiyuan = (ImageView) convertView.findViewById(R.id.indiana_over_mark_shiyuan);
            vh.over_mark_miaokai = (ImageView) convertView.findViewById(R.id.indiana_over_mark_miaokai);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (null != mData) {
            // Type 0 selects the in-progress layout; any other numeric type selects the finished
            // one. A type that is not numeric makes Integer.valueOf throw NumberFormatException.
            if (Integer.valueOf(mData.get(position).getType()) == 0) {// 进行中夺宝
                vh.ll_ing.setVisibility(View.VISIBLE);
                vh.ll_over.setVisibility(View.GONE);
                // Square thumbnail side is a quarter of the screen width minus an 80 padding
                // value, using integer math left to right. For a 1080 px screen and a 240 px
                // padding: (1080 - 240) * 1 / 4 = 210 px.
                int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext,80)) * 1/4;//头像的大小
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                lp.setMargins(0, 0, 0, 0);
                vh.ing_head.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), vh.ing_head);
                vh.ing_title.setText("(第" + mData.get(position).getQishu() + "期)" + mData.get(position).getShopname());
                // Both counts must be non-empty before they are parsed. For example, total 100 and
                // joined 37 set the bar to 37 of 100 and show 63 remaining.
                if (!mData.get(position).getZongrenshu().equals("") && !mData.get(position).getCanyurenshu().equals("")) {
                    vh.ing_my_pb.setMax(Integer.valueOf(mData.get(position).getZongrenshu()));
                    vh.ing_my_pb.setProgress(Integer.valueOf(mData.get(position).getCanyurenshu()));
                    vh.ing_surplus.setText(Integer.valueOf(mData.get(position).getZongrenshu()) - Integer.valueOf(mData.get(position).getCanyurenshu()) + "");
                } else {
                    // a recycled row must not keep another item's progress
                    vh.ing_my_pb.setProgress(0);
                    vh.ing_surplus.setText("");
                }
                vh.ing_total.setText("总需：" + mData.get(position).getZongrenshu());
                vh.ing_thisNum.setText(mData.get(position).getGonumber());

                // All in-progress marks are hidden first, so the checks below only turn marks on
                // for this record.
                vh.img_mark.setVisibility(View.GONE);
                vh.ing_mark_miaokai.setVisibility(View.GONE);
                vh.ing_mark_shiyuan.setVisibility(View.GONE);
                // Rows with a nonzero room number or a friend shop get neither the miaokai nor the
                // shiyuan mark. Other rows show miaokai when is_miaokai is "1" and shiyuan when
                // yunjiage is "10".
                if (!TextUtil.isZero(mData.get(position).getRoom_number())
                        || "1".equals(mData.get(position).getIs_friendshop())){

                }else {
                    vh.ing_mark_miaokai.setVisibility("1".equals(mData.get(position).getIs_miaokai())?View.VISIBLE:View.GONE);
                    vh.ing_mark_shiyuan.setVisibility("10".equals(mData.get(position).getYunjiage())?View.VISIBLE:View.GONE);

                }

                // The finished layout's marks are cleared as well, because this row may have shown
                // a finished record last time.
                vh.over_mark_shiyuan.setVisibility(View.GONE);
                vh.over_mark_miaokai.setVisibility(View.GONE);


                // A nonzero room number shows the icon_label mark and hides both add-to layouts.
                if (!TextUtil.isZero(mData.get(position).getRoom_number())) {
                    vh.img_mark.setVisibility(View.VISIBLE);
                    vh.img_mark.setBackgroundResource(R.drawable.icon_label);
                    vh.layout_room_add.setVisibility(View.GONE);
                    vh.layout_room_add1.setVisibility(View.GONE);

                }
                // The friend-shop check runs after the room check. For a friend shop, label_friend
                // therefore replaces icon_label, the title loses its issue prefix and the add-to
                // controls are hidden. Only a row that is not a friend shop and has a zero room
                // number gets the add-to controls back.
                if ("1".equals(mData.get(position).getIs_friendshop())) {
                    vh.ing_title.setText(mData.get(position).getShopname());
                    vh.img_mark.setVisibility(View.VISIBLE);
                    vh.img_mark.setBackgroundResource(R.drawable.label_friend);
                    vh.ing_addto.setVisibility(View.GONE);
                    vh.layout_room_add.setVisibility(View.GONE);
                    vh.layout_room_add1.setVisibility(View.GONE);
                } else if (TextUtil.isZero(mData.get(position).getRoom_number())) {
                    vh.layout_room_add.setVisibility(View.VISIBLE);
                    vh.layout_room_add1.setVisibility(View.VISIBLE);
                    vh.ing_addto.setVisibility(View.VISIBLE);
                }

            } else {//已完成夺宝
                vh.ll_over.setVisibility(View.VISIBLE);
                vh.ll_ing.setVisibility(View.GONE);
                // Same quarter-width square as the in-progress thumbnail, but with a 30 padding
                // value instead of 80.
                int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.getPixel(mContext,30)) * 1/4;//头像的大小
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                lp.setMargins(0, 0, 0, 0);
                vh.over_head.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), vh.over_head);
                vh.over_title.setText("(第" + mData.get(position).getQishu() + "期)" + mData.get(position).getShopname());
                vh.over_total.setText("总需：" + mData.get(position).getZongrenshu());
                vh.over_thisNum.setText(mData.get(position).getGonumber());
                vh.over_getter.setText(mData.get(position).getUsername());
                vh.over_getterJoinNum.setText(mData.get(position).getNumber());
                vh.over_luckyNum.setText(mData.get(position).getQ_user_code());
                // jiexiao_time is parsed as a double and passed through TextUtil.fomat before
                // DateTimeUtil formats it. An empty or non-numeric value makes parseDouble throw.
                vh.over_time.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getJiexiao_time()))));
                // Only the winner avatar uses the icon_head options built in the constructor.
                ImageLoader.getInstance().displayImage(mData.get(position).getImg(), vh.mImgHead, options);
                vh.img_over_mark.setVisibility(View.GONE);
                vh.over_mark_miaokai.setVisibility(View.GONE);
                vh.over_mark_shiyuan.setVisibility(View.GONE);
                if (!TextUtil.isZero(mData.get(position).getRoom_number())
                        || "1".equals(mData.get(position).getIs_friendshop())){

                }else {
                    vh.over_mark_miaokai.setVisibility("1".equals(mData.get(position).getIs_miaokai())?View.VISIBLE:View.GONE);
                    vh.over_mark_shiyuan.setVisibility("10".equals(mData.get(position).getYunjiage())?View.VISIBLE:View.GONE);

                }

                // Mirrors the in-progress branch: that layout's marks are cleared in case this row
                // last showed one.
                vh.ing_mark_shiyuan.setVisibility(View.GONE);
                vh.ing_mark_miaokai.setVisibility(View.GONE);

                if (!TextUtil.isZero(mData.get(position).getRoom_number())) {
                    vh.img_over_mark.setVisibility(View.VISIBLE);
                    vh.img_over_mark.setBackgroundResource(R.drawable.icon_label);
                    vh.layout_room_add.setVisibility(View.GONE);
                    vh.layout_room_add1.setVisibility(View.GONE);
                }
                // Friend-shop rows hide the add-to controls; every other finished row shows them,
                // whatever its room number.
                if ("1".equals(mData.get(position).getIs_friendshop())) {
                    vh.over_title.setText(mData.get(position).getShopname());
                    vh.img_over_mark.setVisibility(View.VISIBLE);
                    vh.img_over_mark.setBackgroundResource(R.drawable.label_friend);
                    vh.ing_addto.setVisibility(View.GONE);
                    vh.layout_room_add.setVisibility(View.GONE);
                    vh.layout_room_add1.setVisibility(View.GONE);
                } else {
                    vh.layout_room_add.setVisibility(View.VISIBLE);
                    vh.layout_room_add1.setVisibility(View.VISIBLE);
                    vh.ing_addto.setVisibility(View.VISIBLE);
                }

            }

            // This label is set for both layouts. A record whose jiexiao_time is "0" and whose
            // remaining count is exactly zero gets 揭晓中; every other record gets 追加. With total 100
            // and joined 100, the remainder is 0 and the first label is used.
            if(mData.get(position).getJiexiao_time().equals("0") && !mData.get(position).getZongrenshu().equals("") && !mData.get(position).getCanyurenshu().equals("") &&Integer.valueOf(mData.get(position).getZongrenshu()) - Integer.valueOf(mData.get(position).getCanyurenshu()) == 0){
                vh.ing_addto.setText("揭晓中");
            }else{
                vh.ing_addto.setText("追加");
            }

            // Listeners are reattached on every bind and replace the ones left from the row's
            // previous record, so the captured position matches the record now shown.
            vh.ing_addto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add-to callback fires when a listener is set and any of these holds:
                    // jiexiao_time is "0", a count is empty, or the remaining count is nonzero.
                    // Because the empty checks come first and short-circuit, empty counts never
                    // reach Integer.valueOf.
                    if((mData.get(position).getJiexiao_time().equals("0") || mData.get(position).getZongrenshu().equals("") || mData.get(position).getCanyurenshu().equals("") || Integer.valueOf(mData.get(position).getZongrenshu()) - Integer.valueOf(mData.get(position).getCanyurenshu()) != 0) && null != mListener)
                        mListener.onAddTo(position);
                }
            });

            vh.ing_lookmyNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener)
                        mListener.onLookMyNum(position);
                }
            });

            // Both layouts report the same look-my-number callback; a view set to GONE takes no
            // taps, so only the visible layout's view fires.
            vh.over_lookmyNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener)
                        mListener.onLookMyNum(position);
                }
            });

            vh.ll_over_getter_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener)
                        mListener.onGetterInfo(position);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the views of both sub-layouts, so one inflated row can switch between in-progress and
     * finished display without inflating again.
     */
    class ViewHolder {
        LinearLayout ll_ing;
        TextView ing_title, ing_total, ing_surplus, ing_thisNum;
        ImageView ing_head;
        TextView ing_addto, ing_lookmyNum;
        LinearLayout ll_over;
        ImageView over_head;
        TextView over_title, over_total, over_thisNum, over_luckyNum, over_time;
        LinearLayout ll_over_getter_info;
        TextView over_getter, over_getterJoinNum, over_lookmyNum;
        ProgressBar ing_my_pb;
        ImageView img_mark,img_over_mark;
        RoundImageView mImgHead;
        LinearLayout layout_room_add, layout_room_add1;
        ImageView ing_mark_shiyuan,ing_mark_miaokai,over_mark_shiyuan,over_mark_miaokai;
    }

/**
 * Replaces any earlier listener; setting null makes every row tap a no-op.
 */
public void setOnIndianaRecordAllListener(IndianaRecordAllListener listener) {
        this.mListener = listener;
        }

/**
 * Each callback receives the adapter position of the tapped row, which can be passed to getItem.
 */
public interface IndianaRecordAllListener {
    void onLookMyNum(int position);

    void onGetterInfo(int position);

    void onAddTo(int position);
}
}
