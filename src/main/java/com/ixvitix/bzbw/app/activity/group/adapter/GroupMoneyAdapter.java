/*
 * Fills a list with MoneyBean rows: the amount with a suffix, the bare amount in a second view,
 * and the end time. When the adapter type is not "0", a status image shows whether each entry is
 * used or past. Views are reused through a ViewHolder kept in the view tag.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.MoneyBean;

import java.util.List;

public class GroupMoneyAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoneyBean> mData;
	/**
	 * Fixed at construction. Only the value "0" hides the status image; any other value, null
	 * included, shows it.
	 */
	private String Type;

	public GroupMoneyAdapter(Context context, List<MoneyBean> list,String type) {
		Type = type;
		mContext = context;
		mData = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_money_item, null);
			vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_img_money = (TextView) convertView.findViewById(R.id.tv_img_money);
			vh.img_time_over = (ImageView) convertView.findViewById(R.id.img_time_over);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The same amount is shown twice: with the suffix here, and as the bare value in
		// tv_img_money.
		vh.tv_money.setText(mData.get(position).getMoney() + "抢宝币");
		vh.tv_img_money.setText(mData.get(position).getMoney());
		vh.tv_time.setText(mData.get(position).getEnd_time());
		if ("0".equals(Type)) {
			vh.img_time_over.setVisibility(View.GONE);
			
		} else {
			vh.img_time_over.setVisibility(View.VISIBLE);
			vh.img_time_over.setBackgroundResource(0);	// a recycled row drops the last entry's image
			if ("1".equals(mData.get(position).getIs_use())) {
				vh.img_time_over.setBackgroundResource(R.drawable.redbag_used);
			}
			// This is checked after is_use, so it wins when both flags are "1". For example,
			// is_use "1" and is_out "1" show redbag_past. If neither flag is "1", the image stays
			// blank.
			if ("1".equals(mData.get(position).getIs_out())) {
				vh.img_time_over.setBackgroundResource(R.drawable.redbag_past);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_money;
		TextView tv_time;
		TextView tv_img_money;
		ImageView	img_time_over;
	}
}
