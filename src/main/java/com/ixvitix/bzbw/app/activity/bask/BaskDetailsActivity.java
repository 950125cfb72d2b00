/*
 * Loads one share post by its id and fills a fixed layout with it. initViews shows the loading
 * dialog and initDatas requests the details. On a success code the JSON data field is parsed with
 * Gson into BaskDetailsBean and handed to show, which writes the post fields into the layout's
 * text views and builds one image view per photo and one text view per reply.
 */
package com.ixvitix.bzbw.app.activity.bask;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.bask.bean.BaskDetailsBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** 晒单详情: the share of String extra SD_ID (loadBaskDetails), with the won period and the replies. */
public class BaskDetailsActivity extends BaseActivity {
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bask_details);
		initNav("晒单详情");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// Shown here so it is already up when the request in initDatas starts; the same dialog
		// goes to the callback.
		mLoadingDlg.show();
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBaskDetails(getIntent().getStringExtra("SD_ID"), new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t);
					if (json.getInt("code") == AppCode.CODE_SUCCESS) {
						// data is read back as a string and parsed by Gson, so its keys must match
						// the bean's fields.
						show(new Gson().fromJson(json.getString("data"), BaskDetailsBean.class));
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, and the views keep their layout defaults.
					e.printStackTrace();
				}
			}
		});
	}

	private void show(BaskDetailsBean bean) {
		BaskDetailsBean.Shaidan sd = bean.getShaidan();
		ImageLoader.getInstance().displayImage(sd.getImgurl(), (ImageView) findViewById(R.id.bask_det_head));
		text(R.id.bask_det_username, sd.getUsername());
		text(R.id.bask_det_time, DateTimeUtil.getUnixLongDate(sd.getSd_time()));
		text(R.id.bask_det_title, sd.getSd_title());
		// Four lines in one text view, split by newlines: product title, lucky number, number of
		// participations and the announce time.
		text(R.id.bask_det_prize, "获得商品：" + sd.getTitle() + "\n幸运号码：" + sd.getQ_user_code() + "\n本期参与："
				+ sd.getGonumber() + "人次\n揭晓时间：" + DateTimeUtil.getUnixLongDate(sd.getQ_end_time()));
		text(R.id.bask_det_content, sd.getSd_content());
		text(R.id.bask_det_count, "赞 " + sd.getZan_number() + "    评论 " + sd.getPinglun_number());
		LinearLayout photos = (LinearLayout) findViewById(R.id.bask_det_photos);
		// Cleared first so that a second call of show does not append photos or replies after the
		// old ones.
		photos.removeAllViews();
		if (sd.getSd_photolist() != null) {
			for (String url : sd.getSd_photolist()) {
				ImageView img = new ImageView(mContext);
				img.setAdjustViewBounds(true);
				// Each photo fills the width, and setAdjustViewBounds lets its height follow the
				// image's aspect ratio; a null photolist adds none.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = ScreenUtil.getPixel(mContext, 8);
				photos.addView(img, lp);
				ImageLoader.getInstance().displayImage(url, img);
			}
		}
		LinearLayout huifu = (LinearLayout) findViewById(R.id.bask_det_huifu);
		huifu.removeAllViews();
		if (bean.getHuifu() != null) {
			for (BaskDetailsBean.ShaidanComment c : bean.getHuifu()) {
				TextView tv = new TextView(mContext);
				tv.setPadding(0, ScreenUtil.getPixel(mContext, 6), 0, 0);
				tv.setText(c.getSdhf_username() + "：" + c.getSdhf_content() + "  " + DateTimeUtil.getEndTime(c.getSdhf_time()));
				huifu.addView(tv);
			}
		}
	}

	private void text(int id, String s) {
		((TextView) findViewById(id)).setText(s);
	}
}
