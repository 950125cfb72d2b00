package com.ixvitix.bzbw.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;

/**
 * Base of the list fragments. Subclasses inflate their root in onCreateView and call initViews()
 * and initDatas() themselves from onActivityCreated onwards.
 */
public abstract class BaseFragment extends Fragment {
	protected Context mContext;

	public BaseFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/** A view of this fragment's root. */
	protected View findViewById(int id) {
		return getView().findViewById(id);
	}

	protected abstract void initViews();

	protected abstract void initDatas();

	/** The uid and the stored user are cleared first, so the login screen starts with no user. */
	protected void loginAgain() {
		MyApp.uid = null;
		SharedPreferencesUtil.clearUser(mContext);
		startActivity(AppIntent.getLoginActivity(mContext));
	}

	/** Wires the empty view's "go shopping" button in root to the home tab. */
	protected void goShopping(View root) {
		View btn = root.findViewById(R.id.view_empty_txt_goingShop);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = AppIntent.getMainActivity(mContext);
					intent.putExtra(MainActivity.KEY_ACTION, 0);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});
		}
	}

	/** The empty view has no guess-you-like panel here, so there is nothing to fill. */
	protected void doguess(View root) {
	}

	/** Stops the indicator state started: 0 first load and 1 refresh (header), 2 load more (footer). */
	protected void onComplete(XListView lv, int state) {
		if (state == AppConfig.ON_LOAD) {
			lv.stopLoadMore();
		} else {
			lv.stopRefresh();
		}
	}
}
