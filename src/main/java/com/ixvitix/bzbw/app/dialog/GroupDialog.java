/*
 * Shows a centered dialog for a GroupShopAddBean with a thumbnail, title, total line, warning
 * line, a list of ShopPercenBean rows and a confirm button. The list field is the one handed to
 * the public adapter, so both setShopBean overloads clear and refill it in place and then call
 * notifyDataSetChanged. One overload builds rows from the bean's comma-separated add_qishu string
 * and prefixes the title with the first piece. The other copies rows from a caller's list and
 * shows the title unchanged.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.DialogShopAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.GroupShopAddBean;
import com.ixvitix.bzbw.app.activity.group.bean.ShopPercenBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupDialog  extends Dialog{
	private TextView tv_shop_title,tv_need_all, tv_warn, btn_sure;
	private ImageView img_shop;
	private AutoListView listview;
	private GroupShopAddBean shopBean;
    /**
     * Public so callers can reach it directly. It is constructed with the list field, and this
     * class refreshes it only through notifyDataSetChanged after editing that list.
     */
    public DialogShopAdapter adapter;
	private Context mContext;
	/**
	 * Never reassigned, and both setShopBean overloads mutate it in place.
	 */
	private List<ShopPercenBean> list=new ArrayList<ShopPercenBean>();
	
	public GroupDialog(Context context) {
		super(context,R.style.AlertDialog1);
		mContext=context;
		initViews();
	}
	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_group_add_shop, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
		
		img_shop = (ImageView) v.findViewById(R.id.img_shop);
		tv_shop_title=(TextView) v.findViewById(R.id.tv_shop_title);
		tv_need_all=(TextView)v.findViewById(R.id.tv_need_all);
		tv_warn=(TextView)v.findViewById(R.id.tv_warn);
		btn_sure=(TextView)v.findViewById(R.id.btn_sure);
		listview=(AutoListView)v.findViewById(R.id.listview);
		adapter=new DialogShopAdapter(mContext,list);
		listview.setAdapter(adapter);
		list.clear();
		// Placeholder so shopBean is non-null before any setShopBean call, and both overloads
		// replace it.
		shopBean=new GroupShopAddBean();
	}
	
	public void setShopBean(GroupShopAddBean bean) {
		shopBean = bean;
		list.clear();
		// split always yields at least one element, so strs[0] exists: "12,13" gives rows 12 and
		// 13 and the title prefix (第12期). A null add_qishu throws NullPointerException here, after
		// the list is already cleared.
		String[] strs=shopBean.getAdd_qishu().split(",");
			tv_warn.setText(shopBean.getTishi());
			tv_shop_title.setText("(第"+strs[0]+"期)"+shopBean.getTitle());
			tv_need_all.setText("总需："+shopBean.getZongrenshu());
			ImageLoader.getInstance().displayImage(shopBean.getThumb(), img_shop);
			for (int i = 0; i < strs.length; i++) {
				// Each piece becomes one row, built with false and an empty string for the other
				// two arguments.
				list.add(new ShopPercenBean(false, strs[i], ""));
			}
			// Needed because the adapter's list was changed in place.
			adapter.notifyDataSetChanged();
	}
	
	public void setShopBean(GroupShopAddBean bean,List<ShopPercenBean> pList) {
		shopBean = bean;
		list.clear();
			tv_warn.setText(shopBean.getTishi());
			// Unlike the one-argument overload, the title gets no period prefix here.
			tv_shop_title.setText(shopBean.getTitle());
			tv_need_all.setText("总需："+shopBean.getZongrenshu());
			ImageLoader.getInstance().displayImage(shopBean.getThumb(), img_shop);
			for (ShopPercenBean temp : pList) {
				// New row objects are built instead of adding pList's own, so the adapter does not
				// share the caller's objects. getPercentage fills two arguments and true the last.
				list.add(new ShopPercenBean(temp.getId(), temp.getQishu(), temp.getPercentage(),temp.getPercentage(), true));
			}
			adapter.notifyDataSetChanged();
	}
	
	public void setSureClickListener(android.view.View.OnClickListener listener) {
		btn_sure.setOnClickListener(listener);
	}
}
