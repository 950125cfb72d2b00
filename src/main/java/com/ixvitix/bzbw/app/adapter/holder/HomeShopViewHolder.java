/*
 * Drives the home product section: a product grid fed by HomeShopAdapter and a row of five tabs,
 * each with a divider under it. A grid tap goes to onShopDeatils. An add event from the adapter
 * goes to onAddShop with the drawable, position and start coordinates. A tab tap calls onShopTab
 * with that tab's number, 1 to 5, then highlights the tab. changeTab resets all five tabs before
 * marking one, so exactly one tab and divider are highlighted after any ChangeTab call.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.adapter.HomeShopAdapter;
import com.ixvitix.bzbw.app.bean.HomeShopBean;
import com.ixvitix.bzbw.app.widget.autogridview.AutoGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品列表
 */
public class HomeShopViewHolder extends HomeViewHolder {
	private HomeShopAdapter mAdapter;
	public List<HomeShopBean> mHomeShopData = new ArrayList<HomeShopBean>();
	/**
	 * Tabs and dividers pair by number: tabN is highlighted together with dividerN.
	 */
	private TextView tab1,tab2,tab3,tab4,tab5;
	private TextView divider1,divider2,divider3,divider4,divider5;
	
	private LinearLayout Nav_buy;

	public HomeShopViewHolder(View v) {
		super(v);
		tab1=((TextView)v.findViewById(R.id.home_shop_tab1));
		tab2=((TextView)v.findViewById(R.id.home_shop_tab2));
		tab3=((TextView)v.findViewById(R.id.home_shop_tab3));
		tab4=((TextView)v.findViewById(R.id.home_shop_tab4));
		tab5=((TextView)v.findViewById(R.id.home_shop_tab5));
		divider1=((TextView)v.findViewById(R.id.tab_divider_1));
		divider2=((TextView)v.findViewById(R.id.tab_divider_2));
		divider3=((TextView)v.findViewById(R.id.tab_divider_3));
		divider4=((TextView)v.findViewById(R.id.tab_divider_4));
		divider5=((TextView)v.findViewById(R.id.tab_divider_5));
		
		AutoGridView gridView=(AutoGridView)v.findViewById(R.id.home_gridView);
		mAdapter=new HomeShopAdapter(mContext, mHomeShopData);
		gridView.setAdapter(mAdapter);
		
		// The adapter's add event is passed on only while a home listener is set. Otherwise it is
		// dropped.
		mAdapter.setOnHomeShopListener(new HomeShopAdapter.OnHomeShopListener() {
			
			@Override
			public void onAddList(Drawable drawable, int position,
					int[] start_location) {
				if(mListener!=null)
					mListener.onAddShop(drawable,position,start_location);				
			}
		});
		
		Nav_buy = (LinearLayout) v.findViewById(R.id.Nav_buy);
		Nav_buy.setVisibility(View.VISIBLE);
		
		
		// Full width and natural height, so the section fits its content inside the list.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lp);
		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  if(mListener!=null)
					  mListener.onShopDeatils(position);
			}
		});
		tab1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The highlight changes only when a listener exists. With none set, a tap leaves
				// the tab row as it was.
				if(mListener!=null){
					mListener.onShopTab(1);
					ChangeTab1();
				}
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(2);
					ChangeTab2();
				}
			}
		});
		tab3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(3);
					ChangeTab3();
				}
			}
		});
		tab4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(4);
					ChangeTab4();
				}
			}
		});
		tab5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(5);
					ChangeTab5();
				}
			}
		});
	}
	
	/**
	 * These can also be called directly to set the highlight, and then onShopTab is not called.
	 */
	public void ChangeTab1(){
		changeTab(tab1,divider1);
	}
	public void ChangeTab2(){
		changeTab(tab2,divider2);
	}
	public void ChangeTab3(){
		changeTab(tab3,divider3);
	}
	public void ChangeTab4(){
		changeTab(tab4,divider4);
	}
	public void ChangeTab5(){
		changeTab(tab5,divider5);
	}

	/**
	 * All tabs are set to gray and all dividers hidden before the given pair is colored and shown.
	 * INVISIBLE keeps each divider's space, so the tab row does not shift.
	 */
	private void changeTab(TextView tab,TextView dividerView) {
		tab1.setTextColor(mContext.getResources().getColor(R.color.txt_homegray_color));
		tab2.setTextColor(mContext.getResources().getColor(R.color.txt_homegray_color));
		tab3.setTextColor(mContext.getResources().getColor(R.color.txt_homegray_color));
		tab4.setTextColor(mContext.getResources().getColor(R.color.txt_homegray_color));
		tab5.setTextColor(mContext.getResources().getColor(R.color.txt_homegray_color));
		divider1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.INVISIBLE);
		divider3.setVisibility(View.INVISIBLE);
		divider4.setVisibility(View.INVISIBLE);
		divider5.setVisibility(View.INVISIBLE);
		tab.setTextColor(mContext.getResources().getColor(R.color.nav_bg_color));
		dividerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public View getView() {
		return super.getView();
	}

	public void updateData(List<HomeShopBean> mList) {
		 // The caller's list is kept by reference and passed to the adapter's updata.
		 mHomeShopData=mList;
		 mAdapter.updata(mHomeShopData);
	}
}
