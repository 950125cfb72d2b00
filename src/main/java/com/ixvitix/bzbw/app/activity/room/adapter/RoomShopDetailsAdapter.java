/*
 * Drives a fixed three-row list: row 0 is an ad carousel, row 1 the shop detail info, and row 2
 * the participant list. getView builds each row's holder on first request, caches it by position
 * in mHolder and reuses it afterwards, ignoring the recycled view it is passed. The update methods
 * push data into a cached holder and do nothing if that row has not been built, so they take
 * effect only after the list's first layout pass. The listener is handed to the holder on every
 * getView call, so a listener set later still reaches each row.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomShopDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * getCount returns this plus one, giving exactly three rows at positions 0, 1 and 2.
     */
    private int DEFCOUNT = 2;
    private List<JoinBean> mData;
    private OnRoomShopDetailsListener mListener;
    /**
     * Holders keyed by row position; once a row is cached, the same View object is returned for it
     * on every call.
     */
    private Map<Integer, RoomShopViewHolder> mHolder = new HashMap<>();

    /**
     * 0 selects view_room_shop_details_prize for row 1; any other value selects
     * view_room_shop_details_prize2.
     */
    private int type = 0;
    private int imgRollViewHeight;

    public RoomShopDetailsAdapter(Context context, List<JoinBean> data) {
        mContext = context;
        mData = data;
    }

    // type决定详情项使用的布局
    public RoomShopDetailsAdapter(Context context, List<JoinBean> data, int type) {
        this.type = type;
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return DEFCOUNT + 1;
    }

    @Override
    public Object getItem(int i) {
        // Rows are not backed by list items, so there is no item to return.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RoomShopViewHolder holder = null;
        if (i == 0) {
            if (!mHolder.containsKey(i)) {
                view = new ImgRollView(mContext, 11);
                holder = new RoomShopFocusadViewHolder(view);
                mHolder.put(i, holder);
            } else {
                holder = mHolder.get(i);
            }
        } else if (i == 1) {
            if (!mHolder.containsKey(i)) {

                if (type == 0) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_room_shop_details_prize, null);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_room_shop_details_prize2, null);
                }

                holder = new RoomShopDetInfoViewHolder(view);
                mHolder.put(i, holder);
            } else {
                holder = mHolder.get(i);
            }
        } else {
            // Every position other than 0 and 1 maps to the participant row; with getCount fixed
            // at 3, that is only position 2.
            if (!mHolder.containsKey(i)) {
                view = LayoutInflater.from(mContext).inflate(R.layout.view_shop_details_person, null);
                holder = new RoomShopPersonViewHolder(view, mData);
                mHolder.put(i, holder);
            } else {
                holder = mHolder.get(i);
            }
        }
        holder.setOnRoomShopDetailsListener(mListener);
        return holder.getView();
    }

    /**
     * Passes on at most the first ad, or an empty list when there are none; a null list throws
     * once row 0 exists.
     */
    public void updateFocusAds(List<FocusAdBean> data) {
        if (mHolder.containsKey(0)) {
            RoomShopFocusadViewHolder holder = (RoomShopFocusadViewHolder) mHolder.get(0);
            ArrayList<FocusAdBean> mdata = new ArrayList<FocusAdBean>();
            if (data.size() > 0) {
                mdata.add(data.get(0));
            }
            holder.updateData(mdata);
        }
    }

    /**
     * Rebinds the detail row through updateData, which also restarts any countdown.
     */
    public void update(ShopDetailsBean data, String issueDate) {
        if (mHolder.containsKey(1)) {
            RoomShopDetInfoViewHolder holder = (RoomShopDetInfoViewHolder) mHolder.get(1);
            holder.updateData(data);
        }
    }

    public void updata(List<JoinBean> data, String issueDate) {
        if (mHolder.containsKey(2)) {
            RoomShopPersonViewHolder holder = (RoomShopPersonViewHolder) mHolder.get(2);
            holder.updateData(data);
        }
    }

    /**
     * Returns the carousel height once row 0 exists, otherwise the last stored value, which starts
     * at 0.
     */
    public int getImgRollViewHeight() {
        if (mHolder.containsKey(0)) {
            RoomShopFocusadViewHolder holder = (RoomShopFocusadViewHolder) mHolder.get(0);
            imgRollViewHeight = holder.getViewHeight();
        }
        return imgRollViewHeight;
    }

    public void setOnRoomShopDetailsListener(OnRoomShopDetailsListener listener) {
        this.mListener = listener;
    }


    /**
     * Callbacks raised by the row holders. onInfo receives 1, 4 or 5 from the detail row, onAd a
     * carousel index, onPerson a participant position, and onMoreNumber the user's number string.
     */
    public interface OnRoomShopDetailsListener {
        void onTimeRefresh();
        void onToPersonCenter();
        void onAd(int position);
        void onPerson(int position);
        void onMoreNumber(String number);
        void onInfo(int infoType);
    }
}
