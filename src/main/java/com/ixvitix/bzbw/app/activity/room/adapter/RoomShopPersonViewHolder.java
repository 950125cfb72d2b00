/*
 * Wraps the participant list row. It builds a ShopDetailsPersonAdapter over the given JoinBean
 * list and attaches it to the AutoListView. Each participant tap is relayed to the shared
 * listener's onPerson with the tapped position.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.view.View;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.adapter.ShopDetailsPersonAdapter;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情中参与者的ViewHolder
 */
public class RoomShopPersonViewHolder extends RoomShopViewHolder {
    private ShopDetailsPersonAdapter mAdapter;
    private List<JoinBean> mData = new ArrayList<JoinBean>();
    private AutoListView listView;

    public RoomShopPersonViewHolder(View view, List<JoinBean> mData) {

        super(view);
        this.mData = mData;
        mAdapter = new ShopDetailsPersonAdapter(mContext, this.mData);
        listView = (AutoListView) view.findViewById(R.id.xlistview);
        listView.setAdapter(mAdapter);
        mAdapter.setOnShopDetPersonListener(new ShopDetailsPersonAdapter.OnShopDetPersonListener() {
            @Override
            public void onPerson(int position) {
                if (mListener != null) {
                    mListener.onPerson(position);
                }
            }
        });
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public void updateData(List<JoinBean> mlist) {
        // Replaces the held list and hands it to the inner adapter's updata, which redraws the
        // rows.
        this.mData = mlist;
        mAdapter.updata(mData);
    }
}
