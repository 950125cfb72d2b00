/*
 * Binds each AddressManagerBean in the caller's list to a row view and reuses inflated rows
 * through a ViewHolder kept in the row's tag. Each bind joins the four address parts into one line
 * and shows the default mark only when moren is "1". It also sets a fresh edit-click handler, so a
 * recycled row reports the position it shows now. The listener field is read at click time, so a
 * listener set after the list has drawn still takes effect.
 */
package com.ixvitix.bzbw.app.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.AddressManagerBean;

import java.util.List;

/**
 * Delivery entries: receiver, phone, address and the default mark; the edit button hands the
 * row's index to the OnManagerBianjiListener.
 */
public class AddressManagerAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * This is the caller's list itself, not a copy, and it is read on every getCount and getView
	 * call. After changing it, the caller has to call notifyDataSetChanged on this adapter so the
	 * view stays in step.
	 */
	private List<AddressManagerBean> mData;
	private OnManagerBianjiListener listener;

	public AddressManagerAdapter(Context context, List<AddressManagerBean> list) {
		this.mContext = context;
		this.mData = list;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_manager, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
			holder.tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder, so no findViewById calls are repeated
			// here.
			holder = (ViewHolder) convertView.getTag();
		}
		AddressManagerBean bean = mData.get(position);
		holder.tv_name.setText(bean.getShouhuoren());
		holder.tv_mobile.setText(bean.getMobile());
		// Missing parts (phone or game entries carry no address) are left out
		holder.tv_address.setText(part(bean.getSheng()) + part(bean.getShi()) + part(bean.getXian())
				+ part(bean.getJiedao()));
		// Comparing on the literal means a null moren hides the mark instead of throwing; any
		// value other than "1" also hides it.
		holder.tv_moren.setVisibility("1".equals(bean.getMoren()) ? View.VISIBLE : View.GONE);
		// The handler is rebuilt on each bind because it captures position. A recycled row reusing
		// an old handler would report the index it showed before.
		holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.bianji(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Turns null into an empty string so the concatenation never prints the word null. For
	 * example, sheng "A", shi null, xian "B" and jiedao null give "AB".
	 */
	private static String part(String s) {
		return s == null ? "" : s;
	}

	private class ViewHolder {
		TextView tv_name, tv_mobile, tv_address, tv_moren, tv_bianji;
	}

	/**
	 * Until this is called, or when it is given null, edit clicks do nothing.
	 */
	public void setOnManagerBianjiListener(OnManagerBianjiListener listener) {
		this.listener = listener;
	}

	public interface OnManagerBianjiListener {
		void bianji(int position);
	}
}
