/*
 * Holds the ad carousel row. It sizes the ImgRollView to full width and a height proportional to
 * screen width, forwards ad lists to it and reports item clicks to the shared listener as onAd.
 */
package com.ixvitix.bzbw.app.activity.room.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.widget.imgrollview.ImgRollView;

import java.util.List;

public class RoomShopFocusadViewHolder extends RoomShopViewHolder implements ImgRollView.OnItemClickLisener {
    public ImgRollView view;// 广告滚动图片
    public int viewHeight;// 广告高度

    public RoomShopFocusadViewHolder(View view) {
        super(view);
        this.view = (ImgRollView) view;
        // Height is screen width × 10 / 19 in integer math, so a 1080 px wide screen gives 568 px.
        viewHeight = ScreenUtil.getScreenWidth(mContext) * 10 / 19;// 广告高度
        AbsListView.LayoutParams mlp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewHeight);
        view.setLayoutParams(mlp);
    }

    @Override
    public View getView() {
        // The click callback is registered each time the adapter fetches this row.
        view.setOnItemClickLisener(this);
        return super.getView();
    }

    public void updateData(List<FocusAdBean> data) {
        view.updateData(data);
    }

    /**
     * 广告点击事件
     */
    @Override
    public void onItemClick(int index) {
        if (mListener != null) {
            mListener.onAd(index);
        }
    }

    /**
     * 获取广告的高度
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * 设置广告的高度
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

}
