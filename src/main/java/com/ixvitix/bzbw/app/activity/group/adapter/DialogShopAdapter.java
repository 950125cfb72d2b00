/*
 * Shows one row per ShopPercenBean with a tick box, the issue number and an editable count,
 * reusing row views through a ViewHolder. The check listener and text watcher are attached once,
 * when a view is inflated, not on each bind. They find their bean through the holder's position
 * field, so edits follow whichever row the view is bound to.
 */
package com.ixvitix.bzbw.app.activity.group.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.ShopPercenBean;

import java.util.List;

/**
 * Issue rows of GroupDialog. It keeps the dialog's own list, and the user's tick and typed share
 * are written straight into the row beans, so getLists() holds what the user chose.
 */
public class DialogShopAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShopPercenBean> mData;

	public DialogShopAdapter(Context context, List<ShopPercenBean> list) {
		mContext = context;
		mData = list;
	}

	/**
	 * The same list object that was passed in, now carrying the ticks and counts entered.
	 */
	public List<ShopPercenBean> getLists() {
		return mData;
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
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_item, null);
			vh.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			vh.tv_qishu = (TextView) convertView.findViewById(R.id.tv_qishu);
			vh.et_buynum = (EditText) convertView.findViewById(R.id.et_buynum);
			// The listeners write into the row the view shows now (vh.position).
			vh.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mData.get(vh.position).setCheck(isChecked);
				}
			});
			vh.et_buynum.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					mData.get(vh.position).setBuynum(s.toString().trim());
				}
			});
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ShopPercenBean bean = mData.get(position);
		// Set before setChecked and setText, since both fire the listeners: with the old position
		// still in place, binding would copy this row's values into the row the view showed
		// before.
		vh.position = position;
		vh.cb_check.setChecked(bean.isCheck());
		vh.tv_qishu.setText("第" + bean.getQishu() + "期");
		// This setText also runs afterTextChanged, which writes the trimmed text back, so a stored
		// count with spaces is trimmed and a null one becomes an empty string.
		vh.et_buynum.setText(bean.getBuynum());
		return convertView;
	}

	class ViewHolder {
		int position;
		CheckBox cb_check;
		TextView tv_qishu;
		EditText et_buynum;
	}
}
