/*
 * Turns a list of past-draw beans into rows of item_before, reusing rows through a holder kept in
 * the view's tag. getView inflates the row and looks up its six views only when no recycled row is
 * given. It then sets every view from the bean at that position, so a recycled row keeps nothing
 * from its old position. The adapter keeps the caller's list itself, so edits to that list appear
 * after notifyDataSetChanged.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.bean.BeforeBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 往期揭晓: period, reveal time, winner, lucky number and the winner's count. */
public class BeforeAdapter extends BaseAdapter {
	private Context mContext;
	private List<BeforeBean> mData;

	public BeforeAdapter(Context context, List<BeforeBean> data) {
		mContext = context;
		mData = data;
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
		// The position serves as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// With a null parent, the root layout params of item_before are not applied, and the
			// row gets the list's defaults.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_before, null);
			holder.mQishu = (TextView) convertView.findViewById(R.id.before_item_qishu);
			holder.mTime = (TextView) convertView.findViewById(R.id.before_item_time);
			holder.mImg = (RoundImageView) convertView.findViewById(R.id.before_item_img);
			holder.mName = (TextView) convertView.findViewById(R.id.before_item_name);
			holder.mCode = (TextView) convertView.findViewById(R.id.before_item_code);
			holder.mNum = (TextView) convertView.findViewById(R.id.before_item_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BeforeBean bean = mData.get(position);
		holder.mQishu.setText("第" + bean.getQishu() + "期");
		// jiexiao_time is in unix seconds.
		holder.mTime.setText("揭晓时间：" + DateTimeUtil.getUnixLongDate(bean.getJiexiao_time()));
		// Called on every bind, so a recycled row's image view is given this row's URL and not the
		// one it showed before.
		ImageLoader.getInstance().displayImage(bean.getImg(), holder.mImg);
		holder.mName.setText(bean.getUsername());
		holder.mCode.setText("幸运号码：" + bean.getQ_user_code());
		holder.mNum.setText("本期参与：" + bean.getGonumber() + "人次");
		return convertView;
	}

	private class Holder {
		RoundImageView mImg;
		TextView mQishu, mTime, mName, mCode, mNum;
	}
}
