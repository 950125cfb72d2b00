/*
 * Driven by the fragment lifecycle: onCreateView inflates the layout, onActivityCreated binds the
 * views and click targets once, and each onResume calls initDatas. initDatas resets the tab to the
 * logged-out look and, when MyApp.uid is set, requests the user's info through
 * AsyncHttpClientUtil. The reply callback fills in the nickname and balance and swaps the profile
 * block in, or calls loginAgain on a re-login code. onClick maps each bound view id to an
 * AppIntent screen.
 */
package com.ixvitix.bzbw.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab "我的" of MainActivity: the logged-in user's nickname and balance (home/myhome), or a login
 * button, and the rows to the user's own screens. Every row needs a user: logged out, it opens
 * the login screen. Reloads on each resume, so a login made meanwhile shows.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
	private View ll_user_info, tv_login;
	private TextView tv_nickname, tv_money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the first onResume, so the fields used by initDatas and showUser are set by
		// then.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		initDatas();
	}

	@Override
	protected void initViews() {
		ll_user_info = findViewById(R.id.ll_user_info);
		tv_login = findViewById(R.id.tv_login);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_money = (TextView) findViewById(R.id.tv_money);
		// A tap on tv_login opens the login screen while uid is null; with uid set, its id matches
		// no row in onClick and nothing opens.
		int[] ids = { R.id.tv_login, R.id.layout_indiana_record, R.id.layout_winning_record, R.id.layout_wish_list,
				R.id.layout_binding };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** Shows the login button until myhome answers for the logged-in user. */
	@Override
	protected void initDatas() {
		// Reset first so that a profile shown on an earlier resume does not stay up after a
		// logout.
		showUser(false);
		if (MyApp.uid == null) {
			return;
		}
		AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					// getView() is null once the fragment's view is destroyed, so a late reply
					// leaves the views alone.
					if (code == AppCode.CODE_SUCCESS && getView() != null) {
						JSONObject data = json.getJSONObject("data");
						tv_nickname.setText(data.optString("username"));
						// For example, money "12.5" shows as 余额：12.5元; a missing key gives an
						// empty string rather than an exception.
						tv_money.setText("余额：" + data.optString("money") + "元");
						showUser(true);
					} else if (code == AppCode.CODE_AGAIN_LOGIN) {
						// Any other code leaves the login button showing.
						loginAgain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showUser(boolean loggedIn) {
		ll_user_info.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		tv_login.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (MyApp.uid == null) {
			intent = AppIntent.getLoginActivity(mContext);
		} else if (v.getId() == R.id.layout_indiana_record) {
			intent = AppIntent.getIndianaRecordActivity(mContext);
		} else if (v.getId() == R.id.layout_winning_record) {
			intent = AppIntent.getWinningRecordActivity(mContext);
		} else if (v.getId() == R.id.layout_wish_list) {
			intent = AppIntent.getWishListActivity(mContext);
		} else if (v.getId() == R.id.layout_binding) {
			intent = AppIntent.getBindingActivity(mContext);
		} else {
			return;
		}
		startActivity(intent);
	}
}
