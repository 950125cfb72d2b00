/*
 * Lets the user change reserved quantities for products, one product at a time. It pages through
 * the products the server lists into an XListView. Tapping a row loads that product's details and
 * reservation entries into a GroupDialog. Confirming the dialog posts the checked entries back for
 * the tapped product. mData and pgnm hold the paging state shared by refresh and load-more, and
 * sid carries the tapped product's id from the item click to the dialog's confirm button.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.GroupShopAddBean;
import com.ixvitix.bzbw.app.activity.group.bean.ShopPercenBean;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomAddAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.RoomCanAddBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.dialog.GroupDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改商品预约份数
 */
public class GroupChangeActivity extends BaseActivity{
	private RoomAddAdapter mAdapter;
	private List<RoomCanAddBean> mData;
	private XListView xlistview;
	/**
	 * Either AppConfig.ON_REFRESH or ON_LOAD, passed to onComplete so the matching pull gesture is
	 * ended.
	 */
	private int state;
	/**
	 * Next page to request; it starts at 1 and only rises after a successful page.
	 */
	private int pgnm = 1;
	private LoadingDialog mLoadingDlg;
	private GroupDialog groupDialog;
	/**
	 * Product id of the last tapped row, read when the dialog's confirm button is pressed.
	 */
	private String sid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		initNav(true, "修改预约商品");
		mLoadingDlg = new LoadingDialog(mContext);
		// Shown before the first load; the callbacks receive the same dialog.
		mLoadingDlg.show();
		groupDialog = new GroupDialog(mContext);
		mData = new ArrayList<>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				// The old rows are cleared and the adapter updated before the request, so a
				// refresh never shows stale rows beside page 1.
				mData.clear();
				mAdapter.updata(mData, true);
				xlistview.setPullLoadEnable(true);
				initDatas();
			};
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				initDatas();
			};
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions run one ahead of mData indexes here, so the first product comes
				// in as position 1 and maps to index 0.
				sid = mData.get(position-1).getSid();
				addBean(mData.get(position-1).getSid());
			};
		});
		mAdapter = new RoomAddAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		
		groupDialog.setSureClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//提交数据
				List<ShopPercenBean> beans = groupDialog.adapter.getLists();
				submitBean(sid, beans);
			}
		});
	}

	@Override
	protected void initDatas() {
		loadData();
	}
	
	
	private void loadData(){
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupShopList(pgnm+"" ,new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					System.out.println("可添加商品列表："+t);
					JSONObject jb = new JSONObject(t);
					if(jb.getInt("code")==AppCode.CODE_SUCCESS){
						String data = jb.getString("data");
						Type myType = new TypeToken<List<RoomCanAddBean>>() {}.getType();
						List<RoomCanAddBean>  temp = new Gson().fromJson(data, myType);
						// Each page is appended. "count" is the server's total; if it were 25 with
						// pages of 10, the third page brings mData to 25, so load-more is turned
						// off and the bottom note shown.
						mData.addAll(temp);
						String count = jb.optString("count");
						xlistview.setxListViewItemNum(mData.size());
						mAdapter.updata(mData, true);
						pgnm++;
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), false);
						//底部提示信息
						if(count!=null&&!"".equals(count)){
							if(mData.size()>=Integer.parseInt(count)){
								xlistview.setPullLoadEnable(false);
								xlistview.BottomVisible(true);
							}else{
								xlistview.BottomVisible(false);
								xlistview.setPullLoadEnable(true);
							}
						}
					}else {
						// A failure code with no rows yet shows the empty view; with rows already
						// loaded, only the bottom note is shown.
						if(mData.size()<=0){
							TextView empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
							TextView view  = (TextView)findViewById(R.id.view_empty_txt_2);
							empty_txt1.setText("还没有添加商品哦");
							AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), true);
							goShopping();
							xlistview.BottomVisible(false);
						}else{
							xlistview.BottomVisible(true);
						}
						Toast.makeText(mContext, jb.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
				}finally{
					// Placed in finally so the pull gesture ends after success, failure code or
					// bad JSON alike; onFail does the same below.
					onComplete(xlistview, state);
				}
			};
			public void onFail(int code, String t) {
				super.onFail(code, t);
				onComplete(xlistview, state);
			};
		});
	}
	
	
	/**
	 * 修改商品
	 */
	private void addBean(String shopId){
		
		AsyncHttpClientUtil.getInstance(mContext).LoadGroupShopDetail(shopId, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					System.out.println("修改商品信息："+t);
					JSONObject jb = new JSONObject(t);
					if(jb.getInt("code")==AppCode.CODE_SUCCESS){
						// "data" holds a "shop" object and a "yuyue" list, parsed into separate
						// beans for the dialog.
						JSONObject temp = new JSONObject(jb.getString("data"));
						
						GroupShopAddBean  bean = new Gson().fromJson(temp.getString("shop"), GroupShopAddBean.class);
						Type myType2 = new TypeToken<List<ShopPercenBean>>() {}.getType();
						List<ShopPercenBean> lists = new Gson().fromJson(temp.getString("yuyue"), myType2);
						
						groupDialog.setShopBean(bean, lists);
						groupDialog.show();
					}else{
						Toast.makeText(mContext, jb.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					onComplete(xlistview, state);
				}
			};
		});
	}

	/**
	 * 提交商品
	 */
	private void submitBean(String shopId,List<ShopPercenBean> beans){
		try {
			JSONArray array = new JSONArray();
			// Only checked entries are sent, each as id, qishu and buynum; with two of three
			// checked the array holds two objects, and with none checked "[]" is still sent.
			for(ShopPercenBean bean:beans){
				if(bean.isCheck()){
					JSONObject j = new JSONObject();
					j.put("id", bean.getId());
					j.put("qishu", bean.getQishu());
					j.put("buynum", bean.getBuynum());
					array.put(j);
				}
			}
			// The dialog closes only on a success code; on failure it stays open with the server
			// message toasted.
			AsyncHttpClientUtil.getInstance(mContext).LoadUpdataShops(shopId, array.toString(), new DefaultAsyncCallback(mContext, mLoadingDlg) {
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						System.out.println("更新商品："+t);
						JSONObject jb = new JSONObject(t);
						if(jb.getInt("code")==AppCode.CODE_SUCCESS){
							Toast.makeText(mContext, jb.getString("msg"), Toast.LENGTH_LONG).show();
							groupDialog.dismiss();
						}else{
							Toast.makeText(mContext, jb.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
