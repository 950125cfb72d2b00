/*
 * Lists the items the user has started, a page at a time, and lets them buy into one through a
 * quantity dialog. Loading runs from onResume through initDatas, so the list reloads from page 1
 * each time the screen comes to the front, including right after creation. Pull-to-refresh and
 * load-more call the same LoadInfo after setting state and pgnm. The reply replaces or extends
 * lists, turns load-more on or off against the server's count, or shows the empty view. Choosing
 * follow opens a ShoppingDialog whose plus and minus keep the quantity between the item's minimum
 * and remaining count, and whose buy button calls goShop.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.adapter.FriendHaveAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.FriendHaveBean;
import com.ixvitix.bzbw.app.bean.JiesuanBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.ShoppingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendHaveActivity extends BaseActivity {
	
	private View emptyview;
	private XListView xlistview;
	private FriendHaveAdapter mAdapter;
	/**
	 * Rows shown by the adapter, which holds this same list; it is cleared only when page 1
	 * arrives.
	 */
	private List<FriendHaveBean> lists = new ArrayList<FriendHaveBean>();
	private TextView empty_txt1,empty_txt2;
	/**
	 * 1-based page number sent with each request; refresh resets it to 1 and load-more raises it
	 * before the request.
	 */
	private int pgnm = 1;
	/**
	 * BUYNUM is the dialog's working quantity, re-read from the dialog text on each plus or minus
	 * tap; state records whether the running load is a refresh or a load-more and is handed to
	 * onComplete.
	 */
	private int BUYNUM = 1,state;
	private ShoppingDialog mDialog;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		initNav(true, "我的发起");
		initViews();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// Shown here and handed to the load callback; the first load itself starts in onResume.
		mLoadingDlg.show();

		emptyview = findViewById(R.id.contanierEmpty);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		xlistview = (XListView) findViewById(R.id.xlistview);
		
		mAdapter = new FriendHaveAdapter(this,lists);
		xlistview.setAdapter(mAdapter);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				state = AppConfig.ON_LOAD;
				pgnm++;
				LoadInfo();
			}
		});
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = AppIntent.getRoomBeanDetailActivity(mContext);
				// position is shifted down by one before indexing lists, so list row 1 opens
				// lists[0].
				intent.putExtra("SHOP_ID", lists.get(position-1).getShopid());
				intent.putExtra("MINNUM", lists.get(position-1).getMinNumber());
				intent.putExtra("isShow", lists.get(position-1).getStatus());
				mContext.startActivity(intent);
			}
		});
		
		mAdapter.setOnFollowListener(new FriendHaveAdapter.OnFollowListener() {
			@Override
			public void onFollow(final int position) {
				final FriendHaveBean bean = lists.get(position);
				mDialog = new ShoppingDialog(mContext,bean.getMinNumber());
				mDialog.show();
				mDialog.setOnDialogButtonListener(new ShoppingDialog.OnDialogButtonListener() {
					@Override
					public void onDialogButtonClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_shopping:
							goShop(mDialog.getEditContent(),bean,position);
							break;
						// Empty text or "0" leaves the quantity alone. Example: minimum 2,
						// remaining 5, text "4": plus gives 5, and a second plus stays at 5
						// because 5 is not below 5; minus from 3 gives 2 and stops there.
						case R.id.item_up:
							String num = mDialog.getEditContent();//输入数量
							if(!TextUtils.isEmpty(num) && !"0".equals(num)){
								BUYNUM = Integer.parseInt(num);
								if(BUYNUM < Integer.parseInt(bean.getShenyurenshu())){
									BUYNUM ++;
									mDialog.setEditContent(BUYNUM+"");
								}
							}
							break;
						case R.id.item_down:
							String num_down = mDialog.getEditContent();//输入数量
							if(!TextUtils.isEmpty(num_down) && !"0".equals(num_down)){
								BUYNUM = Integer.parseInt(num_down);
								if(BUYNUM > Integer.parseInt(bean.getMinNumber())){//输入数量大于最小值
									BUYNUM --;
									mDialog.setEditContent(BUYNUM+"");
								}
							}
							break;

						default:
							break;
						}
					}
				});
			}
		});
	}
	
	/**
	 * Sends a user with no uid to login. Otherwise it rejects empty, "0" or below-minimum input
	 * with a toast, and opens the order screen for a single JiesuanBean. A quantity above the
	 * remaining count is cut to that count: with 3 remaining and "7" typed, the order carries
	 * number "3".
	 */
	public void goShop(String buy_num,FriendHaveBean mBean,int position){
		System.out.println(mBean.getSid()+"==========="+mBean.getShopid());
		int shengyunum = Integer.valueOf(mBean.getShenyurenshu());
		if (MyApp.uid == null) {
			Intent intent = AppIntent.getLoginActivity(mContext);
			startActivity(intent);
		} else {
			if(!"".equals(buy_num) && !"0".equals(buy_num)){
				//正在拼单，处理结算
				if(Integer.parseInt(buy_num) < Integer.parseInt(mBean.getMinNumber())){//输入的商品数量必须大于或等于最小人次
					Toast.makeText(mContext, "购买数量不能小于"+mBean.getMinNumber(), Toast.LENGTH_SHORT).show();
				}else{
					if(Integer.valueOf(buy_num) > shengyunum){//输入的数量大于剩余数量
						String buy_max_num = shengyunum+"";
						List<JiesuanBean> jiesuanList = new ArrayList<JiesuanBean>();
						JiesuanBean bean = new JiesuanBean();
						bean.setShopid(mBean.getShopid());
						bean.setNumber(buy_max_num);
						jiesuanList.add(bean);
						Gson gson = new Gson();
						// Order info is a JSON array holding this one entry with the item's shopid
						// and the reduced number.
						String jiesuanString = gson.toJson(jiesuanList);
						mDialog.dismiss();
						System.out.println("---------输入大于结算："+jiesuanString);
						Toast.makeText(mContext, "购买量超过商品剩余数量，系统已自动转换为剩余量", Toast.LENGTH_LONG).show();
						// 结算
						Intent intent = AppIntent.getOrderActivity(mContext);
						intent.putExtra("SHOP_ID_ARRAY", mBean.getShopid());
						intent.putExtra("ORDER_INFO", jiesuanString);
						intent.putExtra("SHOP_ID", lists.get(position).getShopid());
						intent.putExtra("MINNUM", lists.get(position).getMinNumber());
						intent.putExtra("isShow", lists.get(position).getStatus());
						// Both branches pass the same extras; only the number inside ORDER_INFO
						// differs, plus the extra toast here.
						intent.putExtra("isFriend", "1");
						startActivity(intent);
					}else{
						List<JiesuanBean> jiesuanList = new ArrayList<JiesuanBean>();
						JiesuanBean bean = new JiesuanBean();
						bean.setShopid(mBean.getShopid());
						bean.setNumber(buy_num);
						jiesuanList.add(bean);
						Gson gson = new Gson();
						String jiesuanString = gson.toJson(jiesuanList);
						mDialog.dismiss();
						System.out.println("---------结算："+jiesuanString);
						// 结算
						Intent intent = AppIntent.getOrderActivity(mContext);
						intent.putExtra("SHOP_ID_ARRAY", mBean.getShopid());
						intent.putExtra("ORDER_INFO", jiesuanString);
						intent.putExtra("SHOP_ID", lists.get(position).getShopid());
						intent.putExtra("MINNUM", lists.get(position).getMinNumber());
						intent.putExtra("isShow", lists.get(position).getStatus());
						intent.putExtra("isFriend", "1");
						System.out.println("-----------抢宝isshow："+lists.get(position).getStatus());
						startActivity(intent);
					}
				}
			}else{
				Toast.makeText(mContext, "请输入正确的购买数量", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so this is the first load as well as the reload on every
		// return.
		initDatas();//重新加载
	}
	
	@Override
	protected void initDatas() {
		state = AppConfig.ON_REFRESH;
		pgnm = 1;
		LoadInfo();
	}
	
	private void LoadInfo(){
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendSend(pgnm+"",new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				System.out.println("---------*我的发起："+result);
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if(code == AppCode.CODE_SUCCESS){
						String data = json.getString("data");
						Type t = new TypeToken<List<FriendHaveBean>>() {}.getType();
						Gson gson = new Gson();
						List<FriendHaveBean> temp = gson.fromJson(data, t);
						// Page 1 replaces the rows, so refresh and onResume start over; later
						// pages append.
						if(pgnm == 1){
							lists.clear();
						}
						lists.addAll(temp);
						
						// With no count field, the load-more setting is left as it was. Example:
						// count "25" with 20 rows held enables load-more; 25 or more rows show the
						// footer and turn load-more off.
						if(!json.optString("count").equals("")){
							String num = json.getString("count");
							if(lists.size() < Integer.valueOf(num)){
								xlistview.setPullLoadEnable(true);
							}else{
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(emptyview, false);
						xlistview.setxListViewItemNum(lists.size());
						mAdapter.notifyDataSetChanged();
					}else{
						if(code == AppCode.CODE_AGAIN_LOGIN){//登录失效
							loginAgain();//重新登录
						}else{
							if(pgnm > 1){
								pgnm--;	// the next load-more asks for this page again
							}
							// The empty view with its go-shopping link appears only when no rows
							// are held; otherwise the rows already loaded stay on screen.
							if(lists.size() <= 0){
								empty_txt1.setText("还没有发起商品哦");
								empty_txt2.setText("马上去抢宝");
								AnimationUtil.toggleEmptyView(emptyview, true);
								xlistview.BottomVisible(false);
								// The link finishes this screen, returning to the one that opened
								// it.
								findViewById(R.id.view_empty_txt_goingShop).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
							}else{
								xlistview.BottomVisible(true);
							}
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// In finally, so the list's refresh or load state is ended even when the reply
					// is not valid JSON.
					onComplete(xlistview, state);
				}
			};
			
			@Override
			public void onFail(int errorCode, String errorMsg) {
				// The page number is rolled back as for an error code, and onComplete runs with
				// the same state.
				super.onFail(errorCode, errorMsg);
				if(pgnm > 1){
					pgnm--;	// the next load-more asks for this page again
				}
				onComplete(xlistview, state);
			}
		});
	}

}
