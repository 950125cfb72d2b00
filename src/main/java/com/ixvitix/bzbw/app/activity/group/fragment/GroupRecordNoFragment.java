/*
 * Shows a paged list of room records for the group whose id comes in the GID extra of the host
 * activity's intent, loaded with LoadGoingRoomBean using the fixed type "3". Load-more raises pgnm
 * before the request, and both failure paths step it back. Rows are cleared up front on refresh
 * and on every resume. Load-more stays on while fewer rows are held than the count the server
 * reports. A tap opens that row's shop details.
 */
package com.ixvitix.bzbw.app.activity.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomContentAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.RoomDetailBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRecordNoFragment extends BaseFragment {
	
	
	private View emptyview;
	private TextView empty_txt1,empty_txt2;
	private XListView xlistview;
	private RoomContentAdapter mAdapter;
	private LoadingDialog mLoadingDlg;
	private List<RoomDetailBean> mData;
	/**
	 * Page of the latest request; it is raised before load-more and lowered again if that page
	 * fails.
	 */
	private int pgnm = 1;
	private int state;
	private String type = "0";
	private String gid;
	private ImageView nodataimg;
	/**
	 * Last total reported by the server, kept as the raw string.
	 */
	private String count;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myredpacket_enable, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	} 

	@Override
	public void onResume() {
		super.onResume();
		pgnm = 1 ;
		// mData and mAdapter are created in initViews from onActivityCreated, which the fragment
		// lifecycle runs before onResume.
		mData.clear();
		state = AppConfig.ON_REFRESH;
		mAdapter.notifyDataSetChanged();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		// Read from the host activity's intent and sent unchanged with every request.
		gid = getActivity().getIntent().getStringExtra("GID");
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		mData = new ArrayList<RoomDetailBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		nodataimg = (ImageView) findViewById(R.id.NoDataImg);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH ;
				pgnm = 1;
				// Clearing here empties the list at once, before the first page comes back.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				LoadInfo();
			}
			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				// Raised before the call, so a failure has to lower it again.
				pgnm++;
				LoadInfo();
			}
		});
		
		
		
		mAdapter = new RoomContentAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				// Positions run one ahead of mData indices, so position - 1 picks the tapped
				// record for the three extras.
				intent.putExtra("SHOP_ID", mData.get(position-1).getShopid());
				intent.putExtra("HOME_TID", mData.get(position-1).getTid());
				intent.putExtra("HOME_ID", mData.get(position-1).getRoom_number());
				mContext.startActivity(intent);
			}
		});
	
	
	}

	@Override
	protected void initDatas() {
		
		LoadInfo();
	}
	
	
	private void LoadInfo() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGoingRoomBean(gid,"3",pgnm+"", "",new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				OurSystem.out("---------幸运未支付："+s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						String data = json.getString("data");
						Type typeOfT = new TypeToken<List<RoomDetailBean>>() {
                        }.getType();
						List<RoomDetailBean> temp = new Gson().fromJson(data, typeOfT);
						mData.addAll(temp);
						AnimationUtil.toggleEmptyView(emptyview, false);
						// count is optional: when it is missing or empty the load-more setting
						// stays as it was. With count "25", two pages of 10 give 20 < 25 and keep
						// load-more on, and at 25 it turns off and the bottom shows.
						if(!json.optString("count").equals("")){
							count = json.getString("count");
							if(mData.size() < Integer.valueOf(count)){
								xlistview.setPullLoadEnable(true);
								xlistview.BottomVisible(false);
								}else{
									xlistview.BottomVisible(true);
									xlistview.setPullLoadEnable(false);
								}
						}
						mAdapter.notifyDataSetChanged();
						// Tells the list view how many records it now holds.
						xlistview.setxListViewItemNum(mData.size());
					}else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					}else {
						if (pgnm > 1) {
							pgnm--;	// the next load-more asks for this page again
						}
						// A non-success code with nothing listed shows the empty view with its
						// image, text and links.
						if(mData.size() <= 0){
							nodataimg.setBackgroundResource(R.drawable.noredbeg);
							empty_txt1.setText("还没有幸运未支付记录哦");
							empty_txt2.setText("");
							AnimationUtil.toggleEmptyView(emptyview, true);
							doguess(getView());
							goShopping(getView());
							xlistview.BottomVisible(false);
						}else{
							xlistview.BottomVisible(true);
							// With records already listed, an error code ends paging.
							xlistview.setPullLoadEnable(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even when parsing throws, so the pull indicator for the current state
					// always ends.
					onComplete(xlistview, state);
				}
			}
			@Override
			public void onFail(int code, String s) {
				super.onFail(code, s);
				if (pgnm > 1) {
					pgnm--;	// the next load-more asks for this page again
				}
				onComplete(xlistview, state);
			}
		});
	}
	
	
}
