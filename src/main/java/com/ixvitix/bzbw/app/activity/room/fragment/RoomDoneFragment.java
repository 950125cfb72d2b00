/*
 * Shows one room's items as a paged pull-to-refresh list, loaded through
 * AsyncHttpClientUtil.LoadGoingRoomBean with the HOUSENUM intent extra, the fixed argument "2",
 * the page counter pgnm and pasCommand. onActivityCreated must run initViews before onResume,
 * because onResume uses the list, adapter and dialog it creates. Resume, refresh, load-more and
 * the adapter's time callback all funnel into initDatas, where isDelay lets one request through at
 * a time. The callback appends the page, uses count to decide whether more pages remain, and
 * re-arms the guards. Taps open the user centre or the item detail screen.
 */
package com.ixvitix.bzbw.app.activity.room.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队正在揭晓中
 */
public class RoomDoneFragment extends BaseFragment {

	private XListView xlistview;
	private RoomContentAdapter mAdapter;
	private List<RoomDetailBean> mData;
	private View emptyview;
	/**
	 * Last requested action, AppConfig.ON_REFRESH or ON_LOAD, handed to onComplete when the
	 * response ends.
	 */
	private int state;
	private TextView empty_txt1;
	private TextView empty_txt2;
	private String count;
	private String housenum;
	/**
	 * Sent with every request; stays null unless setPasCommand is called before a load starts.
	 */
	private String pasCommand;
	private String title;
    /**
     * Next page to request: each refresh path resets it to 1, and it advances only after a
     * successful page, so a failed load retries the same page.
     */
    private int pgnm = 1;
    /**
     * Gates reloads from onResume and onTimeRefresh. It is cleared when such a reload starts and
     * set back to true in the callback's finally block or in onFail, so after any completed
     * response the next resume fetches page 1 again.
     */
    private boolean isRefresh = true;
    /**
     * Drops initDatas calls while a request is outstanding. It is set back to true as the first
     * step of onSuccess, and in onFail.
     */
    private boolean isDelay = true;
    private LoadingDialog mLoadingDlg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myredpacket_hadused, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Null when the launching intent has no HOUSENUM extra; it is passed as is to each request
		// and to the detail screen.
		housenum = getActivity().getIntent().getStringExtra("HOUSENUM");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isRefresh) {
            isRefresh = false;
			state = AppConfig.ON_REFRESH;
            pgnm = 1;
			// Clearing here empties the list at once. onSuccess also clears when pgnm is 1, so
			// pull-to-refresh, which skips this step, keeps the old rows until the new page
			// arrives.
			mData.clear();
			mAdapter.notifyDataSetChanged();
			// Resets the footer and re-enables load-more; the response then sets both again from
			// count.
			xlistview.BottomVisible(false);
			xlistview.setPullLoadEnable(true);
			mLoadingDlg.show();
			initDatas();
		}
	}

	@Override
	protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
		mData = new ArrayList<RoomDetailBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
                pgnm = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				// pgnm is left as is because it already points past the last page received.
				state = AppConfig.ON_LOAD;
				initDatas();
			}
		});
		mAdapter = new RoomContentAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		mAdapter.setOnRoomChooseListListener(new com.ixvitix.bzbw.app.activity.room.adapter.RoomContentAdapter.OnRoomChooseListListener(){

            @Override
            public void onClickLogo(int id) {
                Intent i = AppIntent.getUserCenterActivity(mContext);
                // id is used as an index into mData, not as a server id.
                i.putExtra("USER_ID", mData.get(id).getQ_uid());
                startActivity(i);
            }

            @Override
            public void onTimeRefresh() {
                // Same reload as onResume, but without the loading dialog or the footer reset.
                if(isRefresh){
                    isRefresh = false;
                    state = AppConfig.ON_REFRESH;
                    pgnm = 1;
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    initDatas();
                }
            }

            @Override
            public void onselect(int id) {

            }
        });

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				// List positions are one ahead of mData indices, so position 1 reads mData.get(0).
				intent.putExtra("SHOP_ID", mData.get(position-1).getShopid());
				intent.putExtra("HOME_ID", housenum);
				intent.putExtra("HOME_TID", mData.get(position-1).getTid());
				mContext.startActivity(intent);
			}
		});
		
	}

	@Override
	protected void initDatas() {
        // Calls that arrive while a request is outstanding are dropped, but their caller has
        // already changed state and pgnm.
        if(isDelay){
            isDelay = false;
            LoadInfo();
        }
	}

	private void LoadInfo() {
	      AsyncHttpClientUtil.getInstance(mContext).LoadGoingRoomBean(housenum, "2", pgnm+"",pasCommand,
	              new DefaultAsyncCallback(mContext,mLoadingDlg) {
	                  @Override public void onSuccess(String s) {
	                      super.onSuccess(s);
	                      System.out.println("---------进入团队商品揭晓中s："+s);
                          // Re-armed before parsing, so a JSONException below still lets the next
                          // load through.
                          isDelay = true;
                          try {
                              JSONObject json = new JSONObject(s);
                              // An absent "title" leaves it empty; the code branches still run.
                              title = json.optString("title");
                              // A missing or non-integer code throws JSONException, which is
                              // caught below; the finally block still runs.
                              int code = json.getInt("code");
                              if (code == AppCode.CODE_SUCCESS) {
                                  String datastr = json.getString("data");
                                  Type type = new TypeToken<List<RoomDetailBean>>() {}.getType();
                                  List<RoomDetailBean> temp = new Gson().fromJson(datastr,type);
                                  // Page 1 replaces the list; later pages append to it.
                                  if(pgnm==1){
                                      mData.clear();
                                  }
                                  mData.addAll(temp);
                                  mAdapter.updataMsg(mData);
                                  if(!TextUtil.isEmpty(json.getString("count"))){
                                      count = json.getString("count");
                                      // Example: count "25" with 20 rows keeps load-more on; with
                                      // 25 rows the end footer shows and load-more is turned off.
                                      if(mData.size()<Integer.valueOf(count)){
                                          xlistview.setPullLoadEnable(true);
                                          xlistview.BottomVisible(false);
                                      }else{
                                          xlistview.BottomVisible(true);
                                          xlistview.setPullLoadEnable(false);
                                      }
                                  }
                                  AnimationUtil.toggleEmptyView(emptyview, false);
                                  xlistview.setxListViewItemNum(mData.size());
                                  // Advanced only on a success code, after the rows are added.
                                  pgnm++;
                              }else if (code == AppCode.CODE_AGAIN_LOGIN) {
                                  loginAgain();
                              } else{
                                  // A non-success code with no rows shows the empty message; with
                                  // rows already shown, only the end footer appears and the rows
                                  // stay.
                                  if(mData.size()<=0){
                                      empty_txt1.setText("该团队还没有揭晓中的商品哦");
                                      empty_txt2.setText("");
                                      AnimationUtil.toggleEmptyView(emptyview, true);
                                      goShopping(getView());
                                      xlistview.BottomVisible(false);
                                  }else{
                                      xlistview.BottomVisible(true);
                                  }
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }finally{
                              // Runs for every code and for parse errors, re-arming reloads and
                              // handing state to onComplete.
                              isRefresh = true;
                              onComplete(xlistview, state);
                          }
	                  }

                      @Override public void onFail(int error, String msg) {
                          super.onFail(error, msg);
                          // Leaves mData and pgnm unchanged, so a retry asks for the same page
                          // again.
                          isRefresh = true;
                          isDelay = true;
                          onComplete(xlistview, state);
                      }
                  });
	}

	/**
	 * Takes effect on the next request only; a load already sent keeps the old value.
	 */
	public void setPasCommand(String pasCommand){
		this.pasCommand = pasCommand;
	}
}
