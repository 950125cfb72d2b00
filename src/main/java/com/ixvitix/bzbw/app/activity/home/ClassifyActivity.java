/*
 * Shows a grid of product categories and opens the list screen for the one the user taps.
 * initViews binds an adapter over the shared mData list and sets the click handlers, then
 * initDatas fetches the categories once. The response is regrouped so that entries of type "2"
 * come before all others, then handed to the adapter. Tapping a type "3" entry with no logged-in
 * user (MyApp.uid null) goes to login instead of the list.
 */
package com.ixvitix.bzbw.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.home.adapter.ClassifyAdapter;
import com.ixvitix.bzbw.app.activity.home.bean.ClassifyBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.widget.autogridview.AutoGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类
 * 
 */
public class ClassifyActivity extends BaseActivity {
	private AutoGridView xlistview;
	private ClassifyAdapter mAdaoter;
	/**
	 * Shared by reference with mAdaoter, so entries added here are what the grid shows and what
	 * click positions index into.
	 */
	private List<ClassifyBean> mData;
	// 加载条
	private LoadingDialog mLoadingDlg;
	private LinearLayout layout_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		initNav("分类");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		// Shown before the request starts and handed to the request callback in loadData, so it
		// covers the whole first load.
		mLoadingDlg.show();
		mData = new ArrayList<ClassifyBean>();
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		xlistview = (AutoGridView) findViewById(R.id.xlistview);
		mAdaoter = new ClassifyAdapter(mContext, mData);
		xlistview.setAdapter(mAdaoter);
		layout_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = AppIntent.getSearchActivity(mContext);
				startActivity(intent);
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only type "3" needs a login: with MyApp.uid null, a type "3" entry opens login,
				// while any other type opens the list even when logged out.
				if(MyApp.uid==null&&mData.get(position).getType().equals("3")){
					Intent intent = AppIntent.getLoginActivity(mContext);
					startActivity(intent);
				}else{
					Intent intent = AppIntent.getClassifyListActivity(mContext);
					// 标题
					intent.putExtra(ClassifyListActivity.CLASSIFY_TITLE,
							mData.get(position).getName());
					// 数据请求时候用到的参数
					intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_ID,
							mData.get(position).getCateid());
					// The list screen gets only "3" or "1" as its type, so a type "2" entry or any
					// other type is sent as "1".
					if(mData.get(position).getType().equals("3")){
						intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE,
								"3");
					}else{
						intent.putExtra(ClassifyListActivity.CLASSIFY_CATE_TYPE,
								"1");
					}
					startActivity(intent);
				}
				

			}
		});

	}

	@Override
	protected void initDatas() {
		loadData();
	}

	/**
	 * Fetches all categories in one request with no paging, appends them to mData and refreshes
	 * the grid; a JSONException is caught and ignored, so the grid stays as it was.
	 */
	private void loadData() {
		AsyncHttpClientUtil.getInstance(mContext).loadClassify(
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							OurSystem.out("首页分类：" + t);
							List<ClassifyBean> mallBean = new ArrayList<ClassifyBean>();
							List<ClassifyBean> mallBean1 = new ArrayList<ClassifyBean>();
							List<ClassifyBean> mallBean2 = new ArrayList<ClassifyBean>();
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							// On any code other than success mallBean stays empty, so the loop
							// adds nothing and the grid keeps its current contents.
							if (code == AppCode.CODE_SUCCESS) {
								Type type = new TypeToken<List<ClassifyBean>>() {
								}.getType();
								mallBean = new Gson().fromJson(
										response.getString("data"), type);
							}
							// Splits the entries in a single pass that keeps their order, e.g.
							// types [1, 2, 3, 2] become [2, 2] and [1, 3].
							for (int i = 0; i < mallBean.size(); i++) {
								if (mallBean.get(i).getType().equals("2")) {
									mallBean1.add(mallBean.get(i));
								} else {
									mallBean2.add(mallBean.get(i));
								}
							}
							// Appending mallBean1 before mallBean2 gives the final order [2, 2, 1,
							// 3] from the example above.
							mData.addAll(mallBean1);
							mData.addAll(mallBean2);
							mAdaoter.updata(mData);

						} catch (JSONException e) {
						}
					}

				});
	}
}
