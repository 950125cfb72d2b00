/*
 * Shows a paged list of room records for the group whose id arrives in the hosting activity's
 * "GID" intent extra, fetched through LoadGoingRoomBean with a fixed "4" argument and the current
 * page number. onActivityCreated builds the views, adapter and mData before onResume runs.
 * onResume, pull-to-refresh and load-more all lead into LoadInfo and share pgnm, state and mData.
 * Refresh and resume reset pgnm to 1 and clear mData, load-more raises pgnm before asking, and a
 * failed or error response steps it back. Tapping a row opens shop details for that record.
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

public class GroupRecordYesFragment extends BaseFragment {
	private XListView xlistview;
	/**
	 * The page last requested. It starts at 1, is raised by load-more before the request, and is
	 * lowered again when that request yields nothing.
	 */
	private int pgnm = 1;
	private String type = "0";
	private TextView empty_txt1, empty_txt2;
	private View emptyview;
	private RoomContentAdapter mAdapter;
	private List<RoomDetailBean> mData;
	private String gid;
	/**
	 * Holds ON_REFRESH or ON_LOAD for the gesture in progress, and is passed to onComplete when
	 * each request finishes.
	 */
	private int  state;
	private String count;
    private LoadingDialog mLoadingDlg;
    private ImageView nodataimg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		// Every resume restarts from page 1 with an empty list, so rows are never appended onto
		// stale ones. This relies on initViews having created mData and mAdapter earlier, in
		// onActivityCreated.
		state = AppConfig.ON_REFRESH;
		pgnm = 1;
		mData.clear();
		mAdapter.notifyDataSetChanged();
		initDatas();
	}

	@Override
	protected void initViews() {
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
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
                LoadInfo();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				pgnm++;
                LoadInfo();
			}
		});

		mAdapter = new RoomContentAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				// List positions run one ahead of mData indexes, so position 1 reads mData.get(0).
				intent.putExtra("SHOP_ID", mData.get(position - 1).getShopid());
				intent.putExtra("HOME_TID", mData.get(position - 1).getTid());
				intent.putExtra("HOME_ID", mData.get(position - 1).getRoom_number());
				mContext.startActivity(intent); 
			}
		});
	}
	
	@Override
	protected void initDatas() {
		LoadInfo();
	}

	private void LoadInfo(){
        mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadGoingRoomBean(gid, "4", pgnm+"", "", new DefaultAsyncCallback(
				mContext,mLoadingDlg){

            @Override
			public void onSuccess(String s) {
				super.onSuccess(s);
                OurSystem.out("---------幸运未支付："+s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					if (code==AppCode.CODE_SUCCESS){
						String data = json.getString("data");
						Type typeOfT = new TypeToken<List<RoomDetailBean>>(){}.getType();
						List<RoomDetailBean> temp = new Gson().fromJson(data, typeOfT);
						// Rows are only appended here; refresh and resume are what empty mData
						// beforehand.
						mData.addAll(temp);
						AnimationUtil.toggleEmptyView(emptyview, false);
						// When the server reports a total, load-more stays enabled only while
						// fewer rows are held than that total. For example, count "25" with 20
						// rows enables it; once the next page brings the list to 25, it is
						// disabled and the bottom marker is shown.
						if (!json.optString("count").equals("")) {
							count = json.getString("count");
							if (mData.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
								xlistview.BottomVisible(false);
							}else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						mAdapter.notifyDataSetChanged();
						xlistview.setxListViewItemNum(mData.size());
					}else if (code==AppCode.CODE_AGAIN_LOGIN){
						loginAgain();
					}else {
						if (pgnm > 1) {
							pgnm--;	// the next load-more asks for this page again
						}
						// If nothing is held at all, the empty view is shown. Otherwise the rows
						// loaded so far stay and paging stops.
						if (mData.size() <= 0) {
							nodataimg.setBackgroundResource(R.drawable.noredbeg);
							empty_txt1.setText("还没有幸运已支付记录哦");
							empty_txt2.setText("");
							AnimationUtil.toggleEmptyView(emptyview, true);
							doguess(getView()); 
							goShopping(getView());
							xlistview.BottomVisible(false);
						} else {
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs after a success, an error code or a parse failure alike, so the list's
					// refresh or load-more indicator is finished in every case.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int statusCode, String errorMsg) {
				super.onFail(statusCode, errorMsg);
				if (pgnm > 1) {
					pgnm--;	// the next load-more asks for this page again
				}
				onComplete(xlistview, state);
			}
		});
	}
}
