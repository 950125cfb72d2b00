/*
 * Shows one friend-group product and lets a logged-in user start a group for it. onCreate sets the
 * layout and title. initViews then reads the product id from the FID extra and a FriendShopBean
 * from the BEAN extra, and initDatas fetches the detail for that id to fill the title, total,
 * start count and image. Every click, including the CodeDialog buttons, goes to the single
 * onClick. It either opens a web page for the rules or the content, or drives the dialog where the
 * minimum count is typed and sent. Each request first shows the shared LoadingDialog and then
 * hands it to its DefaultAsyncCallback.
 */
package com.ixvitix.bzbw.app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.FriendDetailBean;
import com.ixvitix.bzbw.app.activity.group.bean.FriendShopBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.CodeDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友商品详情
 */
public class FriendADetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * A single loading dialog shared by all four requests; each request shows it before calling
	 * the server.
	 */
	private LoadingDialog mLoadingDialog;
	private TextView tv_title,tv_all,tv_num;
	private ImageView img_shop;
	/**
	 * Created once in initViews and reused; its buttons report back to this activity's onClick.
	 */
	private CodeDialog mcodeDialog;
	/**
	 * Product id from the FID extra. It is sent with the detail, content and start requests, so it
	 * must be read in initViews before initDatas runs.
	 */
	private String id;
	/**
	 * The product passed in by the caller; it is only handed to the count dialog when that dialog
	 * opens.
	 */
	private FriendShopBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_detaila);
		initNav("商品详情");
		initViews();
		// initDatas comes after initViews because the detail request uses id and fills the text
		// views found there.
		initDatas();
	}

	@Override
	protected void initViews() {
		mcodeDialog = new CodeDialog(mContext);
		mLoadingDialog = new LoadingDialog(mContext);
		id = getIntent().getStringExtra("FID");
		mBean = (FriendShopBean) getIntent().getSerializableExtra("BEAN");
		
		RelativeLayout rl_img = (RelativeLayout) findViewById(R.id.rl_img);
		LinearLayout ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_num = (TextView) findViewById(R.id.tv_num);
		img_shop = (ImageView) findViewById(R.id.img_shop);
		TextView tv_go = (TextView) findViewById(R.id.tv_go);
		
		// The image area is a third of the screen height less getPixel(mContext, 10). For example,
		// a 1920-px screen gives 640 minus that.
		int height = (ScreenUtil.getScreenHeight(mContext) / 3) - ScreenUtil.getPixel(mContext, 10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		rl_img.setLayoutParams(params);
		
		tv_go.setOnClickListener(this);
		ll_rule.setOnClickListener(this);
		rl_img.setOnClickListener(this);
		// Registering this activity on the dialog's buttons is what makes the tv_down, tv_up,
		// dialog_btn_cancle and dialog_btn_sure cases in onClick reachable.
		mcodeDialog.setSureOnOkClickListener(this);
		mcodeDialog.setCancleOnOkClickListener(this);
		mcodeDialog.setDownOnclickListener(this);
		mcodeDialog.setUpOnclickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_img:
			//查看图文详情
			loadContentDet();
			break;
		case R.id.ll_rule:
			//好友规则
			LoadFriendRule();
			break;
		case R.id.tv_go:
			//弹出参与次数设置框，未登录则跳转登录
			if(MyApp.uid != null){
				mcodeDialog.show();
				mcodeDialog.setContent(mBean);
			}else{
				SharedPreferencesUtil.clearUser(mContext);
				Intent intent = AppIntent.getLoginActivity(mContext);
				startActivity(intent);
			}
			break;
		case R.id.tv_down:
			if(!TextUtils.isEmpty(mcodeDialog.getEditConten())){
				// Values below 2 are left unchanged, so this button never lowers the count under 1.
				// A number beyond int range is left as typed.
				try {
					int n = Integer.parseInt(mcodeDialog.getEditConten());
					if(n > 1){
						n--;
					}
					// For example, 5 becomes 4, while 1 stays 1.
					mcodeDialog.setEditContent(n+"");
				} catch (NumberFormatException e) {
				}
			}
			break;
		case R.id.tv_up:
			if(!TextUtils.isEmpty(mcodeDialog.getEditConten())){
				// There is no upper bound below int range; at 2147483647 or beyond, the text is
				// left as typed.
				try {
					int m = Math.addExact(Integer.parseInt(mcodeDialog.getEditConten()), 1);
					// For example, 5 becomes 6.
					mcodeDialog.setEditContent(m+"");
				} catch (NumberFormatException | ArithmeticException e) {
				}
			}
			break;
		case R.id.dialog_btn_cancle:
			mcodeDialog.dismiss();
			break;
		case R.id.dialog_btn_sure:
			String minNum = mcodeDialog.getEditConten();
			// Only the empty string is caught here; text such as "abc" or " 5" gets past this
			// check and is rejected by the parse below.
			if("".equals(minNum)){
				Toast.makeText(mContext, "请输入最低参与次数", Toast.LENGTH_SHORT).show();
				return;
			}
			//判断最小参与人次参与是否为0
			int minCount;
			try {
				minCount = Integer.parseInt(minNum);
			} catch (NumberFormatException e) {
				Toast.makeText(mContext, "请输入正确的最低参与次数", Toast.LENGTH_SHORT).show();
				return;
			}
			// Zero and negative counts, such as "-2", both end in the cannot-be-0 message.
			if(minCount>0){
				// The raw text is sent, not minCount, so "05" reaches the server as
				// typed.
				LoadFriendShop(minNum);
			}else{
				Toast.makeText(mContext, "最低参与人次不能为0", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Sends the product id and the typed minimum count to start a group. min_num is final so the
	 * callback can pass it on to the next screen.
	 */
	private void LoadFriendShop(final String min_num) {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendShop(id,min_num, new DefaultAsyncCallback(
				mContext,mLoadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("--------- 发起："+s);
				try {
					JSONObject json = new JSONObject(s);
					// On success the dialog closes and the room detail screen opens for the shopid
					// inside data, with the entered count and isShow set to "0".
					if(json.getInt("code") == AppCode.CODE_SUCCESS){
						mcodeDialog.dismiss();
						Intent intent = AppIntent.getRoomBeanDetailActivity(mContext);
						// If data has no shopid, a JSONException is thrown here, so the dialog
						// stays open, no screen opens and no message is shown.
						intent.putExtra("SHOP_ID", new JSONObject(json.getString("data")).getString("shopid"));
						intent.putExtra("MINNUM", min_num);
						intent.putExtra("isShow", "0");
						mContext.startActivity(intent);
					}
					// Runs for both success and failure codes, so the server's msg is shown in
					// either case.
					Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		LoadFriendDetail();
	}

	/**
	 * Fetches the product detail for id and fills the header views from the decoded
	 * FriendDetailBean.
	 */
	private void LoadFriendDetail() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(this).LoadFriendDetail(id,
				new DefaultAsyncCallback(this, mLoadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("---------好友商品详情："+s);
						try {
							JSONObject json = new JSONObject(s);
							// Only a success code fills the views; otherwise they keep their
							// layout content and the server message is shown as a long toast.
							if(json.getInt("code") == AppCode.CODE_SUCCESS){
								//好友商品参数
								Type type = new TypeToken<FriendDetailBean>(){}.getType();
								FriendDetailBean temp = new Gson().fromJson(
										json.getString("data"),type);
								tv_title.setText(temp.getTitle());
								// For example, a money of 100 and a share_num of 3 show as 总需：100
								// and 发起次数：3次.
								tv_all.setText("总需："+temp.getMoney());
								tv_num.setText("发起次数："+temp.getShare_num()+"次");
								ImageLoader.getInstance().displayImage(temp.getThumb(), img_shop);
							}else{
								Toast.makeText(FriendADetailActivity.this, json.getString("msg"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 好友规则
	 */
	private void LoadFriendRule() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadFriendRule(new DefaultAsyncCallback(
				mContext,mLoadingDialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("好友规则："+s);
				try {
					JSONObject response = new JSONObject(s);
					// On success, data is used directly as the page address for the inner web
					// screen, under the rule title.
					if(response.getInt("code")==AppCode.CODE_SUCCESS){
						String data = response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE", "好友抢宝规则");
						intent.putExtra("KEY_URL", data);
						startActivity(intent);
					}else{
						Toast.makeText(mContext, response.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 查看图文详情
	 */
	private void loadContentDet() {
		mLoadingDialog.show();
		AsyncHttpClientUtil.getInstance(mContext).FLoadContentDet(id,
				new DefaultAsyncCallback(mContext,mLoadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject response = new JSONObject(s);
							// Same handling as the rule request, but it sends id and opens the
							// page under the content-details title.
							if(response.getInt("code")==AppCode.CODE_SUCCESS){
								String data = response.getString("data");
								Intent intent = AppIntent.getInnerWebActivity(mContext);
								intent.putExtra("KEY_TITLE", "图文详情");
								intent.putExtra("KEY_URL", data);
								startActivity(intent);
							}else{
								Toast.makeText(mContext, response.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
