/*
 * Shows a product detail screen that loads the product details and a paged list of participation
 * records from the server into one XListView adapter, and lets the user pick a purchase count
 * before moving to the order screen. Intent extras supply the product identifiers. onResume clears
 * the list, resets to page 1 and reloads both requests, pull-to-refresh does the same, and
 * load-more fetches only the next page of records. loadData fills shopData and derives maxNum,
 * minNum and BUYNUM, which the ShoppingDialog buttons and goShop then read. Adapter callbacks open
 * web pages, calculation screens and user centers, and the share button fetches share content for
 * a one-key share panel.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.adapter.RoomShopDetailsAdapter;
import com.ixvitix.bzbw.app.activity.room.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.activity.shop.bean.JoinBean;
import com.ixvitix.bzbw.app.activity.user.bean.GeneralizeShareBean;
import com.ixvitix.bzbw.app.bean.FocusAdBean;
import com.ixvitix.bzbw.app.bean.JiesuanBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.GridViewDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.ShoppingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBeanDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key: initDatas reads its value and goShop forwards it unchanged to the order
	 * screen.
	 */
	public static final String KEY_HOUSENUM = "KEY_HOUSENUM";
	
	private ShoppingDialog shoppingDialog;
	private ShopDetailsBean shopData;
	private ImageView shop_mark;
	
	/**
	 * Participation records shown by the adapter: cleared on resume and refresh, then filled page
	 * by page in loadPersonData.
	 */
	private List<JoinBean> mData;
	private List<FocusAdBean> mFocusAdData;
	/**
	 * Remaining count (total minus joined) from the last detail load; the dialog's up button never
	 * raises the count above it.
	 */
	private int maxNum;
	private RelativeLayout btn_car;
	private LoadingDialog mloadingDialog;
	private RoomShopDetailsAdapter mAdapter;

	private TextView tv_carNum,tv_join,tv_share;

	private TextView tv_buy_now;
	/**
	 * goucode holds a comma-separated string taken from the detail response and is split in
	 * onMoreNumber; sid is overwritten by each detail load.
	 */
	private String shopId,nextId,prizeId,qishu,sid,biaoshi,goucode;
	/**
	 * Count currently shown in the shopping dialog; each successful detail load resets it to
	 * minNum.
	 */
	private int BUYNUM;
	/**
	 * Starts as the "MINNUM" extra, then each detail load replaces it with the server minimum
	 * capped at maxNum.
	 */
	private String minNum;

	/**
	 * Keys of the intent extras read in onCreate.
	 */
	private String SHOP_ID = "SHOP_ID";
	private String PRIZE_ID = "PRIZE_ID";
	private String SHOP_QISHU = "SHOP_QISHU";
	private String SHOP_SID = "SHOP_SID";
	private String SHOP_BIAOSHI = "SHOP_BIAOSHI";

	/**
	 * Holds AppConfig.ON_REFRESH or ON_LOAD after the first pull; it decides whether a page
	 * replaces the list and is passed to onComplete.
	 */
	private int state;
	/**
	 * One-based page number of the participation records.
	 */
	private int pgnm = 1;
	
	private XListView xlistview;

	private LinearLayout ll_bottom;
	private String isShow = "";

	private String shop_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_shop_details);
		shopId = getIntent().getStringExtra(SHOP_ID);
		prizeId = getIntent().getStringExtra(PRIZE_ID);
		qishu = getIntent().getStringExtra(SHOP_QISHU);
		sid = getIntent().getStringExtra(SHOP_SID);
		biaoshi = getIntent().getStringExtra(SHOP_BIAOSHI);
		isShow = getIntent().getStringExtra("isShow");
		// Because this is null when initViews runs, the adapter is always built with its
		// two-argument constructor.
		shop_type=null;
		initNav3("商品详情");
		// initViews creates mData and mAdapter, which onResume uses right after onCreate.
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen starts again from an empty list on page 1, so records made
		// elsewhere show up.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		pgnm = 1;
		initDatas();
	}

	@Override
	protected void initViews() {
		// 获取最小购买数量
		minNum = getIntent().getStringExtra("MINNUM");

		mloadingDialog = new LoadingDialog(mContext);

		// The dialog gets the intent minimum here, before any detail load has replaced minNum.
		shoppingDialog = new ShoppingDialog(mContext , minNum);
		
		shopData = new ShopDetailsBean();
		mData = new ArrayList<JoinBean>();
		mFocusAdData = new ArrayList<FocusAdBean>();
		tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
		btn_car = (RelativeLayout) findViewById(R.id.shop_details_car_btn);
		tv_carNum = (TextView) findViewById(R.id.shop_details_carNum);
		
    	tv_join = (TextView)findViewById(R.id.tv_join);
    	tv_share = (TextView)findViewById(R.id.tv_share);
    	
    	tv_join.setOnClickListener(this);
    	tv_share.setOnClickListener(this);

    	shop_mark = (ImageView)findViewById(R.id.shop_mark);
    	shop_mark.setBackgroundResource(R.drawable.label_friend);
    	shop_mark.setVisibility(View.VISIBLE);
		
    	findViewById(R.id.Nav_share).setVisibility(View.GONE);//隐藏分享按钮
		// The cart button is hidden, so updataCar's badge is never visible through it.
		findViewById(R.id.shop_details_car_btn).setVisibility(View.INVISIBLE);

		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh reloads both the product details and the first page of records.
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				mData.clear();
				mAdapter.notifyDataSetChanged();
				loadData();
				loadPersonData();
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request; the failure and non-success branches of
				// loadPersonData lower it again.
				state = AppConfig.ON_LOAD;
				pgnm += 1;
				loadPersonData();
			}
		});
		
		
		if(shop_type != null){
			mAdapter = new RoomShopDetailsAdapter(mContext, mData, Integer.parseInt(shop_type));
		}else{
			mAdapter = new RoomShopDetailsAdapter(mContext, mData);
		}
		
		xlistview.setAdapter(mAdapter);

		shoppingDialog.setOnDialogButtonListener(new ShoppingDialog.OnDialogButtonListener() {
			@Override
			public void onDialogButtonClick(View v) {
				switch (v.getId()) {
				// Acts only on non-empty, non-"0" text and never goes below minNum; with minNum
				// "2", a field of 5 becomes 4 and a field of 2 stays 2.
				case R.id.item_down:// 减少
					String Ed_num_down = shoppingDialog.getEditContent();

					if(!TextUtils.isEmpty(Ed_num_down) && !"0".equals(Ed_num_down)){
						BUYNUM = Integer.parseInt(Ed_num_down);

						if (BUYNUM>Integer.parseInt(minNum)) {				
							BUYNUM--;
							shoppingDialog.setEditContent(BUYNUM+"");
						}
					}
					break;
				// Same guard, capped at maxNum; with maxNum 10, a field of 9 becomes 10 and a
				// field of 10 stays 10.
				case R.id.item_up:// 添加
					String Ed_num_up = shoppingDialog.getEditContent();

					if(!TextUtils.isEmpty(Ed_num_up) && !"0".equals(Ed_num_up)){
						BUYNUM = Integer.parseInt(Ed_num_up);

						if (BUYNUM<maxNum) {				
							BUYNUM++;
							shoppingDialog.setEditContent(BUYNUM+"");
						}

					}

					break;
				// The raw text goes to goShop, which does all validation.
				case R.id.dialog_shopping:
					String content = shoppingDialog.getEditContent();
					goShop(content);
					break;
				}
			}
		});

		mAdapter.setOnRoomShopDetailsListener(new RoomShopDetailsAdapter.OnRoomShopDetailsListener() {
			@Override
			public void onTimeRefresh() {
				loadData();
			}

			@Override
			public void onToPersonCenter() {
				Intent toCenter = AppIntent.getUserCenterActivity(mContext);
				// The winner's uid from the loaded detail is what the user center receives.
				toCenter.putExtra("USER_ID", shopData.getQ_uid());
				System.out.println("q_user_code:" + shopData.getUid());
				startActivity(toCenter);
			}

			@Override
			public void onMoreNumber(String num) {

				// Each code becomes one grid cell; for example "1001,1002" gives two maps whose
				// "list_value" entries are "1001" and "1002".
				final List<HashMap<String, Object>> priorityList1 = new ArrayList<HashMap<String, Object>>();
                if (!goucode.equals("")) {
                    String[] code = goucode.split(",");
                    for (int i = 0; i < code.length; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("list_value", code[i]);
                        priorityList1.add(map);
                    }
                }
				final GridViewDialog gridDialog = new GridViewDialog(mContext,
						priorityList1, num);
				gridDialog.show();
				gridDialog.setOnDismissOkClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						gridDialog.dismiss();
					}
				});
			}

			@Override
			public void onAd(int position) {
				loadContentDet();		
			}

			@Override
			public void onInfo(int pos) {
				Intent intent = null;
				// Position 1 opens the rule page, 4 the login screen, and 5 a calculation screen
				// chosen by is_miaokai being "1". Any other position opens nothing.
				switch (pos) {
				case 1:
					LoadFriendRule();
					break;
				case 4:
					intent = AppIntent.getLoginActivity(mContext);
					break;
				case 5:
					if("1".equals(shopData.getIs_miaokai())){//秒开商品
						intent = AppIntent.getCountAActivity(mContext);
						intent.putExtra("SHOP_ID", shopData.getId());
					}else{//普通商品
						intent = AppIntent.getCountActivity(mContext);
						intent.putExtra("SHOP_ID", shopData.getId());
					}
					break;
				}
				
				if(intent != null){
					startActivity(intent);
				}
			}

			@Override
			public void onPerson(int pos) {
				Intent intent = AppIntent.getUserCenterActivity(mContext);
				// pos indexes mData, so it must match the adapter's current record list.
				intent.putExtra("USER_ID", mData.get(pos).getUid());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Sends a logged-out user to login. Otherwise it rejects empty, "0" or below-minimum counts
	 * and opens the order screen with a one-item JSON list. For example, with total 100 and joined
	 * 95, the remainder is 5: an input of 8 is turned into 5 with a notice, and an input of 3 is
	 * sent as 3.
	 */
	public void goShop(String bugNum){
		System.out.println(shopData.getId()+"======="+shopData.getSid());
	    // Computed from the last loaded detail, so it reflects the server state at that load.
	    int shengyunum=Integer.valueOf(shopData.getZongrenshu()).intValue()-Integer.valueOf(shopData.getCanyurenshu()).intValue();
		if (MyApp.uid == null) {// 判断用户是否登录
			Intent lOgin = AppIntent.getLoginActivity(mContext);
			startActivity(lOgin);
		} else {
			if ("".equals(bugNum)||"0".equals(bugNum)) {
				Toast.makeText(mContext, "请输入正确的购买数量", Toast.LENGTH_SHORT).show();
			}
			else if(Integer.parseInt(bugNum)<Integer.parseInt(minNum)){
				Toast.makeText(mContext, "购买数量不能小于"+minNum, Toast.LENGTH_SHORT).show();
			}
			else if(Integer.valueOf(bugNum).intValue()>shengyunum){//购买份数大于商品剩余数量时，将购买份数自动转换为剩余数量
				String remainNum = shengyunum+"";
				List<JiesuanBean> jiesuan = new ArrayList<JiesuanBean>();
				JiesuanBean jbean = new JiesuanBean();
				jbean.setShopid(shopData.getId());
				jbean.setNumber(remainNum);
				jiesuan.add(jbean);
				Gson  gson =new Gson();
				String s = gson.toJson(jiesuan);
				shoppingDialog.dismiss();
				System.out.println("---------输入大于结算："+s);
				Toast.makeText(mContext, "购买量超过商品剩余数量，系统已自动转换为剩余量", Toast.LENGTH_LONG).show();
				Intent isGo = AppIntent.getOrderActivity(mContext);
				isGo.putExtra("SHOP_ID_ARRAY", shopData.getId());
				isGo.putExtra("ORDER_INFO", s);
				isGo.putExtra(KEY_HOUSENUM, housenum);
				startActivity(isGo);
			}else {
				
				List<JiesuanBean> jiesuan = new ArrayList<JiesuanBean>();
				JiesuanBean jbean = new JiesuanBean();
				jbean.setShopid(shopData.getId());
				jbean.setNumber(bugNum);
				jiesuan.add(jbean);
				Gson  gson =new Gson();
				String s = gson.toJson(jiesuan);
				shoppingDialog.dismiss();
				System.out.println("---------结算："+s);
				Intent isGo = AppIntent.getOrderActivity(mContext);
				isGo.putExtra("SHOP_ID_ARRAY", shopData.getId());
				isGo.putExtra("ORDER_INFO", s);
				isGo.putExtra(KEY_HOUSENUM, housenum);
				startActivity(isGo);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_join:
			// Opens with BUYNUM, which is minNum after a detail load or the last value set by the
			// up and down buttons.
			shoppingDialog.setEditContent(BUYNUM+"");
			shoppingDialog.SetTitleInfo("请输入购买次数");
			shoppingDialog.show();
			break;
		case R.id.tv_share:
			LoadFriendShare();
			break;
		}
	}
	
	/**
	 * House number extra, read in initDatas and passed on to the order screen.
	 */
	private String housenum;

	@Override
	protected void initDatas() {
		housenum = getIntent().getStringExtra(KEY_HOUSENUM);
		loadPersonData();
		mloadingDialog.show();
		loadData();
	}

	private void updataCar() {
		// The badge appears only for a positive stored CAR_NUM and shows that number.
		if (SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0) > 0) {
			tv_carNum.setVisibility(View.VISIBLE);
			tv_carNum.setText(""
					+ SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0));
		} else {
			tv_carNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches page pgnm of the records for shopId and then sets whether more pages can be pulled.
	 */
	private void loadPersonData() {
		AsyncHttpClientUtil.getInstance(mContext).loadAllRecord(shopId, pgnm,
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String res) {
						super.onSuccess(res);
						System.out.println("------------"+res);
						try {
							JSONObject obj = new JSONObject(res);
							if (obj.getInt("code") == AppCode.CODE_SUCCESS) {
								String data = obj.getString("data");
								Type listType = new TypeToken<List<JoinBean>>() {
								}.getType();
								Gson gson = new Gson();
								List<JoinBean> temp = gson.fromJson(data,
										listType);
								// On the first page or a refresh the response replaces the list
								// instead of appending to it.
								if (pgnm == 1 || state == AppConfig.ON_REFRESH) {
									mData.clear();
								}
								mData.addAll(temp);
								String time = "";
								xlistview.setxListViewItemNum(3);
								
								mAdapter.updata(mData,time);
								
								// count is the server total; for example 25 against 20 loaded
								// keeps load-more on, while 20 against 20 turns it off and shows
								// the bottom marker.
								String count = obj.getString("count");
								if (Integer.parseInt(count) > mData.size()) {
									xlistview.setPullLoadEnable(true);
									xlistview.BottomVisible(false);
								} else {
									xlistview.setPullLoadEnable(false);
									xlistview.BottomVisible(true);
								}
							} else {
								xlistview.setPullLoadEnable(false);
								// A load-more that brought nothing asks for the same page next time.
								if (state == AppConfig.ON_LOAD && pgnm > 1)
									pgnm--;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs even when parsing fails, so the list always ends its refresh or
							// load-more state.
							onComplete(xlistview, state);
						}
					}

					@Override
					public void onFail(int code, String err) {
						// Rolls back the page raised by onLoadMore so the next pull asks for the
						// same page.
						super.onFail(code, err);
						if (state == AppConfig.ON_LOAD && pgnm > 1)
							pgnm--;
						onComplete(xlistview, state);
					}
				});
	}
	
	/**
	 * Fetches the product details and derives the winner codes, image list and count limits from
	 * them.
	 */
	private void  loadData() {
		AsyncHttpClientUtil.getInstance(mContext).loadShopDetails(shopId, prizeId,
				qishu, sid, biaoshi, 
				new DefaultAsyncCallback(mContext,mloadingDialog) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						System.out.println("商品详情："+result);
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							if (code == AppCode.CODE_SUCCESS) {
								String data = obj.getString("data");
								Type listType = new TypeToken<ShopDetailsBean>() {}.getType();
								Gson gson = new Gson();
								shopData = gson.fromJson(data, listType);
								
								mAdapter.update(shopData,shopData.getWaittime());
								goucode=shopData.getGoucode().getIndex();
								nextId = shopData.getNextqishu();
								sid = shopData.getSid();
								mFocusAdData.clear();
								// Each picture entry, trimmed, becomes one ad item for the
								// adapter's image roll.
								for (int i = 0; i < shopData.getPicarr().size(); i++) {
									FocusAdBean bean = new FocusAdBean();
									bean.setImg(shopData.getPicarr().get(i).toString().trim());
									mFocusAdData.add(bean);
								}
								mAdapter.updateFocusAds(mFocusAdData);
								
								onComplete(xlistview, state);
								
								// For example, total 100 and joined 97 give maxNum 3; a server
								// minimum of "5" is then capped to "3", BUYNUM becomes 3, and the
								// bottom bar stays visible. A maxNum of 0 hides it.
								maxNum = Integer.valueOf(shopData.getZongrenshu()).intValue() - Integer.valueOf(shopData.getCanyurenshu()).intValue();
							    minNum = shopData.getMinNumber();
								minNum=Integer.valueOf(minNum).intValue()>maxNum?maxNum+"":minNum;
								BUYNUM = Integer.parseInt(minNum);
								ll_bottom.setVisibility(maxNum==0?View.GONE:View.VISIBLE);
							} else if (code == AppCode.CODE_AGAIN_LOGIN) {
								loginAgain();
							} else {
								Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT)
										.show();
								xlistview.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally{
							// The list's normal height is taken from the adapter's image roll
							// height only while it is still 0, so it is set once.
							if(xlistview.getViewNormalHeight() == 0){
								xlistview.setViewNormalHeight(mAdapter.getImgRollViewHeight());
							}
						}
					}
				});
	}
	
	/**
	 * Uses the sid from the last loaded detail and opens the returned URL in the in-app web page.
	 */
	private void loadContentDet() {
		mloadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).FLoadContentDet(
				shopData.getSid(), new DefaultAsyncCallback(mContext,
						mloadingDialog) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == AppCode.CODE_SUCCESS) {
								String Url = obj.getString("data");
								Intent intent = AppIntent.getInnerWebActivity(mContext);
								intent.putExtra("KEY_TITLE", "图文详情");
								intent.putExtra("KEY_URL", Url);
								startActivity(intent);
							} else {
								Toast.makeText(mContext, obj.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}
	
	/**
	 * Opens the rule URL returned by the server, or shows the server's message.
	 */
	private void LoadFriendRule(){
		mloadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendRule(new DefaultAsyncCallback(mContext,mloadingDialog){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				System.out.println("好友规则："+result);
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.getInt("code")==AppCode.CODE_SUCCESS){
						String url = obj.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE","好友抢宝规则");
						intent.putExtra("KEY_URL", url);
						startActivity(intent);
					}else{
						Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fetches share data for the current product and passes its title, URL, content and image to
	 * showShare.
	 */
	protected void LoadFriendShare(){
		mloadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendShare(shopData.getId(), new DefaultAsyncCallback(mContext,mloadingDialog){
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				OurSystem.out("----商品分享S=="+result);
				try {
					JSONObject obj = new JSONObject(result);
					if(obj.getInt("code")==AppCode.CODE_SUCCESS){
						String data = obj.getString("data");
						Type listType = new TypeToken<GeneralizeShareBean>() {
						}.getType();
						Gson gson = new Gson();
						GeneralizeShareBean temp = gson.fromJson(data, listType);
						showShare(temp.getTitle(),temp.getUrl(),temp.getContent(),temp.getImgurl());
					}else{
						Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The same URL serves as title link, share link and site URL, and the content serves as both
	 * text and comment.
	 */
	private void showShare(String title,String url,String content,String imgurl) {
	    // The SDK is initialised on every share, before the share panel is built.
	    ShareSDK.initSDK(mContext);
	    OnekeyShare oks = new OnekeyShare();
	    //关闭sso授权
	    oks.disableSSOWhenAuthorize(); 

	    // title标题
	    oks.setTitle(title);
	    // titleUrl跳转链接
	    oks.setTitleUrl(url);
	    // text是分享文本
	    oks.setText(content);
	    // url链接
	    oks.setUrl(url);
		// comment是对这条分享的评论
	    oks.setComment(content);
		// site是分享此内容的网站名称
	    oks.setSite(title);
	    // siteUrl是分享此内容的网站地址
	    oks.setSiteUrl(url);
	    oks.setImageUrl(imgurl);
	    oks.show(mContext);//分享
	}
}
