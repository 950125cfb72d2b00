/*
 * Lists goods that can be added to a room team, one page at a time, and lets the user pick one to
 * add. Tapping a row stores its sid and requests that item's details by id. The reply fills
 * GroupDialog, and the dialog's confirm button passes the checked entries with the stored sid to
 * submitBean, which closes the screen on success. The list listener and loadData share the paging
 * fields pgnm and state. Each list reply ends with onComplete so the list's refresh or load
 * indicator is settled.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 房间添加商品 */
public class AddRoomBeanActivity extends BaseActivity {
	
	private LoadingDialog mLoadingDlg;
	
	private XListView xlistview;
	private RoomAddAdapter mAdapter;
	private List<RoomCanAddBean> mData;
	private int canaddnum;
	/**
	 * Holds either AppConfig.ON_REFRESH or AppConfig.ON_LOAD and is passed to onComplete to tell
	 * it which list indicator to stop.
	 */
	private int state;
	/**
	 * Next page to request: starts at 1, rises only after a successful page and goes back to 1 on
	 * refresh.
	 */
	private int pgnm = 1;
	/**
	 * Set on each row tap and read later when the dialog is confirmed, so it holds the sid of the
	 * last tapped row.
	 */
	private String sid = "";
	
	private GroupDialog groupDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_roomgoing);
		canaddnum = getIntent().getIntExtra("CANADDNUM", 0);
		String housenum = getIntent().getStringExtra("HOUSENUM");
		initNav(true, housenum+"团队添加商品");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		groupDialog = new GroupDialog(mContext);
		mData = new ArrayList<RoomCanAddBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				// Refresh restarts from the first page with an emptied list, so the next reply
				// replaces the rows instead of appending to them.
				pgnm = 1;
				mData.clear();
				canaddnum = getIntent().getIntExtra("CANADDNUM", 0);
				mAdapter.updata(mData, true);
				xlistview.setPullLoadEnable(true);
				initDatas();
			}
			
			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				initDatas();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are offset by one from mData, so list position 1 reads mData
				// index 0.
				sid = mData.get(position-1).getSid();
				addBean(mData.get(position-1).getId());
			}
		});
		mAdapter = new RoomAddAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		
		
		// Fires when the user confirms the dialog that addBean opened; sid was already set by the
		// row tap.
		groupDialog.setSureClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<ShopPercenBean>  percents=groupDialog.adapter.getLists();
				submitBean(sid, percents);
			}
		});
	}

	@Override
	protected void initDatas() {
		loadData();
	}
	
	private void loadData() {
		AsyncHttpClientUtil.getInstance(mContext).LoadCanAddRoomBean(pgnm+"", new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					System.out.println("可添加商品列表："+t);
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						String data = response.getString("data");
						Type type = new TypeToken<List<RoomCanAddBean>>() {}.getType();
						List<RoomCanAddBean> bean = new Gson().fromJson(data, type);
						// Pages are appended. For example, after pages of 10, 10 and 5 rows with
						// count 25, mData holds 25 rows, which meets count, so load-more is turned
						// off and the bottom is shown.
						mData.addAll(bean);
						String count = response.getString("count");
						if (count != null && !"".equals(count)) {
							if (mData.size() >= Integer.parseInt(count)) {
								xlistview.setPullLoadEnable(false);
								xlistview.BottomVisible(true);
							} else {
								xlistview.BottomVisible(false);
								xlistview.setPullLoadEnable(true);
							}
						}
						xlistview.setxListViewItemNum(mData.size());
						mAdapter.updata(mData, true);
						// Advanced only after a page has been added, so a rejected or unparsable
						// reply asks for the same page again.
						pgnm++;
					} else {
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
				} finally {
					// Runs for a success code, an error code and a parse failure alike, so the
					// list is never left in its refreshing or loading state.
					onComplete(xlistview, state);
				}
			}
			@Override
			public void onFail(int errorNo, String strMsg) {
				super.onFail(errorNo, strMsg);
				onComplete(xlistview, state);
			}
		});
	}
	
	/** 添加商品进入团队  */
	private void addBean(String id) {
		// Only fills and shows the dialog; nothing is added until submitBean runs from the
		// dialog's confirm button.
		AsyncHttpClientUtil.getInstance(mContext).LoadAddGroupBean(id, new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					System.out.println("添加商品进团队："+t);
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						GroupShopAddBean bean = new Gson().fromJson(response.getString("data"), GroupShopAddBean.class);
						groupDialog.setShopBean(bean);
						groupDialog.show();
					}else{
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					onComplete(xlistview, state);
				}
			}
		});
	}
	
	
	private void submitBean(String id,List<ShopPercenBean>  beans){
		try {
			JSONArray json=new JSONArray();
			// Only checked entries are sent, each as an object holding its qishu and buynum.
			for (ShopPercenBean bean : beans) {
				if (bean.isCheck()) {
					JSONObject object=new JSONObject();
					object.put("qishu", bean.getQishu());
					object.put("buynum", bean.getBuynum());
					json.put(object);
				}
			}
			// With nothing checked, no request is made and the dialog stays open.
			if (json.length()<1) {
				return ;
			}
			AsyncHttpClientUtil.getInstance(mContext).LoadGroupBean(id,json.toString(), new DefaultAsyncCallback(mContext,mLoadingDlg){
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						System.out.println("添加商品："+t);
						JSONObject response = new JSONObject(t);
						if (response.getInt("code") == AppCode.CODE_SUCCESS) {
							Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_LONG).show();
							groupDialog.dismiss();
							// On success the dialog is closed and the screen finishes; on an error
							// code only the message is shown, and the dialog stays open for
							// another try.
							finish();
						}
						else {
							Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			});
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
	
}
