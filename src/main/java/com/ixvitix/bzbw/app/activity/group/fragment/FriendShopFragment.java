/*
 * Shows a paged list of items for one category and lets a logged-in user start a purchase from an
 * item through a quantity dialog. Each load sends the category and the current page number. A
 * successful reply either replaces the list (refresh) or extends it (load more), updates whether
 * more pages can be pulled, and moves the page counter on. The dialog's confirm button checks the
 * minimum number, then sends it with the chosen item id and opens a detail screen using the shop
 * id from the reply.
 */
package com.ixvitix.bzbw.app.activity.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.FriendADetailActivity;
import com.ixvitix.bzbw.app.activity.group.adapter.FriendShopAdapter;
import com.ixvitix.bzbw.app.activity.group.bean.FriendShopBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.CodeDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.fragment.BaseFragment;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.AnimationUtil;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendShopFragment extends BaseFragment implements View.OnClickListener {

	private FriendShopAdapter mAdapter;

	/**
	 * Backing list given to the adapter; it is cleared and appended in place, so the adapter
	 * always reads this same instance.
	 */
	private List<FriendShopBean> mData;

	private XListView xlistview;

	private LoadingDialog mLoadingDlg;
	
	/**
	 * Total item count from the last reply that carried one, kept as the server's string.
	 */
	private String count;
	
	/**
	 * Either AppConfig.ON_REFRESH or ON_LOAD; it decides whether a successful reply clears the
	 * list first, and it is passed to onComplete.
	 */
	private int state;
	private String cateId;
	private String type = "0";
	/**
	 * Id of the item picked in goSend, read later by LoadFriendShop when the dialog is confirmed.
	 */
	private String FID;
	private CodeDialog mcodeDialog;
	private View emptyview;
	private TextView empty_txt1,empty_txt2;
	private ImageView nodataimg;
	private int pgnm = 1; //从第几页开始加载
	/** For the system when it recreates the page; the category comes back from the arguments. */
	public FriendShopFragment() {
		super();
	}

	/**
	 * The category also goes into the arguments under CATE_ID, because initViews reads it only
	 * from there.
	 */
	public FriendShopFragment(String cateId) {
		super();
		this.cateId = cateId;
		Bundle args = new Bundle();
		args.putString("CATE_ID", cateId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so layout params from the container are not applied to the
		// root view.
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
		// This runs on every return to the fragment, including the first, so the first page load
		// happens here; ON_REFRESH makes the reply clear the old rows.
		state = AppConfig.ON_REFRESH;
		pgnm = 1;
		initDatas();
	}
	@Override
	protected void initViews() {
		// Overwrites the field with the value from the arguments.
		cateId = getArguments().getString("CATE_ID");
		mLoadingDlg = new LoadingDialog(mContext);
		mcodeDialog = new CodeDialog(mContext);
		mData = new ArrayList<FriendShopBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		empty_txt1 = (TextView) findViewById(R.id.view_empty_txt_1);
		empty_txt2 = (TextView) findViewById(R.id.view_empty_txt_2);
		emptyview = findViewById(R.id.contanierEmpty);
		nodataimg = (ImageView) findViewById(R.id.NoDataImg);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,FriendADetailActivity.class);
				// The list's header row takes position 0, so position 1 maps to mData index 0; the
				// same bean is passed both as FID and as a serialized extra.
				intent.putExtra("FID", mData.get(position-1).getId());
				Bundle bundle = new Bundle();
				bundle.putSerializable("BEAN", mData.get(position-1));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = AppConfig.ON_REFRESH;
				pgnm = 1;
				// Clears the list at once so stale rows disappear while page 1 loads.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				LoadInfo();
			}

			@Override
			public void onLoadMore() {
				// pgnm is not reset here; it already points past the last page that loaded
				// successfully.
				state = AppConfig.ON_LOAD;
				LoadInfo();
			}
		});
		mAdapter = new FriendShopAdapter(mContext, mData, type);
		xlistview.setAdapter(mAdapter);
		mAdapter.SetOnSendListener(new FriendShopAdapter.OnSendListener() {
			@Override
			public void goSend(String id,int position) {
				// Here position is used directly as an mData index, with no header offset; without
				// a uid the stored user is cleared and the login screen opens instead.
				if(MyApp.uid != null){
					FID = id;
					mcodeDialog.setContent(mData.get(position));
					mcodeDialog.show();
				}else{
					SharedPreferencesUtil.clearUser(mContext);
					Intent intent = AppIntent.getLoginActivity(mContext);
					startActivity(intent);
					return;
				}
			}
		});
		// All four dialog buttons route to onClick, which tells them apart by view id.
		mcodeDialog.setSureOnOkClickListener(this);
		mcodeDialog.setCancleOnOkClickListener(this);
		mcodeDialog.setDownOnclickListener(this);
		mcodeDialog.setUpOnclickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Decrement stops at 1: 2 becomes 1, and 1 stays 1. The up button stops at int range.
		case R.id.tv_down:
			if (!TextUtils.isEmpty(mcodeDialog.getEditConten())) {
				try {
					int n = Integer.parseInt(mcodeDialog.getEditConten());
					if (n > 1) {
						n--;
					}
					mcodeDialog.setEditContent(n+ "");
				} catch (NumberFormatException e) {
					// beyond int range: left as typed
				}
			}
			break;
		case R.id.tv_up:
			if (!TextUtils.isEmpty(mcodeDialog.getEditConten())) {
				try {
					int m = Math.addExact(Integer.parseInt(mcodeDialog.getEditConten()), 1);
					mcodeDialog.setEditContent(m+ "");
				} catch (NumberFormatException | ArithmeticException e) {
					// at or beyond int range: left as typed
				}
			}
			break;
		case R.id.dialog_btn_cancle:
			mcodeDialog.dismiss();
			break;
		case R.id.dialog_btn_sure:
			String minNum = mcodeDialog.getEditConten();
			// Empty text is rejected here; null would still fail in parseInt, which throws
			// NumberFormatException for null and for non-numbers alike.
			if("".equals(minNum)){
				Toast.makeText(mContext, "请输入最低参与次数", Toast.LENGTH_SHORT).show();
				break;
			}
			int minCount;
			try {
				minCount = Integer.parseInt(minNum);
			} catch (NumberFormatException e) {
				Toast.makeText(mContext, "请输入正确的最低参与次数", Toast.LENGTH_SHORT).show();
				break;
			}
			// Negative numbers also land in the else branch. For example, "3" dismisses the dialog
			// and sends the text "3" unchanged, so "07" would be sent as "07".
			if(minCount > 0){
				mcodeDialog.dismiss();
				mLoadingDlg.show();
				LoadFriendShop(minNum);
			}else{
				Toast.makeText(mContext, "最低参与人次不能为0", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initDatas() {
		LoadInfo();
	}

	
	/**
	 * The call shows the loading dialog itself, so a repeat show from the confirm handler is
	 * harmless.
	 */
	private void LoadFriendShop(final String min_num) {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendShop(FID, min_num,new DefaultAsyncCallback(mContext, mLoadingDlg){
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				System.out.println("--------- 发起："+data);
				try {
					JSONObject json=new JSONObject(data);
					int code=json.getInt("code");
					if(code==AppCode.CODE_SUCCESS){
						mcodeDialog.dismiss();
						Intent intent=AppIntent.getRoomBeanDetailActivity(mContext);
						// getString also returns a nested object as JSON text, which is parsed
						// again here to read shopid.
						JSONObject json1 = new JSONObject(json.getString("data"));
						intent.putExtra("SHOP_ID",json1.getString("shopid"));
						intent.putExtra("MINNUM",min_num);
						intent.putExtra("isShow","0");
						mContext.startActivity(intent);
					}
					// The server's msg is toasted for every code, success or not.
					Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void LoadInfo() {
		AsyncHttpClientUtil.getInstance(mContext).LoadFriend(cateId, pgnm+"",new DefaultAsyncCallback(
				mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				OurSystem.out("---------好友抢宝："+data);
				try {
					JSONObject json = new JSONObject(data);
					int code = json.getInt("code");
					if (code == AppCode.CODE_SUCCESS) {
						String jsonstr = json.getString("data");
						Type type = new TypeToken<List<FriendShopBean>>() {
						}.getType();
						List<FriendShopBean> temp = new
								Gson().fromJson(jsonstr, type);
						// onRefresh has already cleared the list, but the onResume path has not,
						// so this clear is what replaces the old rows there.
						if (state == AppConfig.ON_REFRESH) {
							mData.clear();
						}
						mData.addAll(temp);
						AnimationUtil.toggleEmptyView(emptyview, false);
						// optString gives "" when count is missing, and then the pull-load state
						// is left unchanged. With count "25" and pages of 10, sizes 10 and 20 keep
						// pull-load on, and 25 turns it off.
						if (!json.optString("count").equals("")) {
							count = json.getString("count");
							if (mData.size() < Integer.valueOf(count)) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						mAdapter.notifyDataSetChanged();
						xlistview.setxListViewItemNum(mData.size());
						// The page only advances after a successful reply, so a failed load
						// retries the same page.
						pgnm++;
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						loginAgain();
					} else {
						// On a non-success code, an empty list shows the empty view; otherwise the
						// list is treated as finished.
						if (mData.size() <= 0) {
							nodataimg.setBackgroundResource(R.drawable.noredbeg);
							empty_txt1.setText("还没有商品哦");
							empty_txt2.setText("");
							AnimationUtil.toggleEmptyView(emptyview, true);
							goShopping(getView());
							xlistview.BottomVisible(false);
						} else {
							xlistview.BottomVisible(true);
							xlistview.setPullLoadEnable(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// onComplete sits in finally, so the list's refresh or load indicator ends
					// even when parsing throws.
					onComplete(xlistview, state);
				}
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
				onComplete(xlistview, state);
			}
		});
	}

}
