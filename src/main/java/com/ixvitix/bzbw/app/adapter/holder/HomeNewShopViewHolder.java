/*
 * Builds the new-shop recommendation strip by inflating one item view per bean into a linear
 * container each time updateData runs, and hides the whole section when the list is empty. A tap
 * on the header button reports onNewShopRecommend(2, 0), while a tap on an item reports
 * onNewShopRecommend(1, index).
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.newest.Bean.NewBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新店推荐
 */
public class HomeNewShopViewHolder extends HomeViewHolder {
    private LinearLayout layout_newShop_recommend_item;
    private LinearLayout layout_newShop_recommend_list;
    private TextView btn_newShop_recommend_all;
    public List<NewBean> mNewData = new ArrayList<NewBean>();

    public HomeNewShopViewHolder(View v) {
        super(v);

        // This outer layout is the one shown or hidden. The _list layout below only receives the
        // inflated item views.
        layout_newShop_recommend_item = (LinearLayout) v.findViewById(R.id.layout_newShop_recommend);
        layout_newShop_recommend_list = (LinearLayout) v.findViewById(R.id.layout_newShop_recommend_list);

        btn_newShop_recommend_all = (TextView) v.findViewById(R.id.btn_newShop_recommend_all);
        btn_newShop_recommend_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onNewShopRecommend(2, 0);
            }
        });

    }

    @Override
    public View getView() {
        return super.getView();
    }

    public void updateData(final List<NewBean> mData) {
        // The caller's list is kept by reference, not copied.
        mNewData = mData;
        // Old item views are removed first, so repeated calls rebuild the strip instead of
        // appending to it.
        layout_newShop_recommend_list.removeAllViews();
        final LinearLayout[] layout_newShop_tiem = new LinearLayout[mNewData.size()];
        final ImageView[] img_mark = new ImageView[mNewData.size()];
        final ImageView[] img_img = new ImageView[mNewData.size()];
        final TextView[] tv_title = new TextView[mNewData.size()];
        if (mNewData.size() > 0)
            layout_newShop_recommend_item.setVisibility(View.VISIBLE);
        else layout_newShop_recommend_item.setVisibility(View.GONE);
        for (int i = 0; i < mNewData.size(); i++) {
            // n is a final copy of i, so each click listener reports its own item index.
            final int n = i;
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_newshop_recommend_item, null);
            view.setPadding(0, 5, 0, 5);
            // Each item gets a third of the screen width, for example 360 pixels on a
            // 1080-pixel-wide screen.
            int wh = ScreenUtil.getScreenWidth(mContext) / 3;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(wh, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            layout_newShop_recommend_list.addView(view);
            layout_newShop_tiem[i] = (LinearLayout) view.findViewById(R.id.layout_newShop);
            img_mark[i] = (ImageView) view.findViewById(R.id.home_newShop_item_mark);
            img_img[i] = (ImageView) view.findViewById(R.id.home_newShop_item_img);
            tv_title[i] = (TextView) view.findViewById(R.id.home_newShop_item_title);
            layout_newShop_tiem[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 第几个item
                    if (mListener != null) mListener.onNewShopRecommend(1, n);
                }

            });

            // This local w hides the base screen-width field. The thumbnail is a square one
            // quarter of the screen wide, less the pixel value ScreenUtil gives for 5, so a
            // 1080-wide screen gives 270 minus that value on each side.
            int w = ScreenUtil.getScreenWidth(mContext) * 1 / 4
                            - ScreenUtil.getPixel(mContext, 5);
            int h = w;
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            w, h);
            img_img[i].setLayoutParams(lp2);
            String path = mNewData.get(i).getThumb();
            ImageLoader.getInstance().displayImage(path, img_img[i]);
            // The mark is hidden for every item. The xiangou check below only sets its background,
            // so the icon stays invisible whatever the value is.
            img_mark[i].setVisibility(View.GONE);// 现在都不显示
            // 判断是否相购,0是不相购
            if (!(mNewData.get(i).getXiangou() == null)
                            && !(mNewData.get(i).getXiangou().equals("0")))
                img_mark[i].setBackgroundResource(R.drawable.icon_mark2);
            tv_title[i].setText(mNewData.get(i).getTitle());
        }
    }
}
