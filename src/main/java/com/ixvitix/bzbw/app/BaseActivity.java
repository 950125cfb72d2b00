package com.ixvitix.bzbw.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvitix.bzbw.app.constants.AppConfig;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.ixvitix.bzbw.app.widget.xlistview.XListView;

/**
 * Base of the plain screens. Subclasses set their layout, call one initNav form over
 * @layout/include_nav, then call initViews() and initDatas() themselves.
 */
public abstract class BaseActivity extends Activity {
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	protected abstract void initViews();

	protected abstract void initDatas();

	/** Title, back button and right text, common to every form. */
	protected void initNav(String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		if (titleTxt != null) {
			titleTxt.setText(title);
		}
		wire(R.id.Nav_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftNavBack();
			}
		});
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RightFunction();
			}
		};
		wire(R.id.tv_info, right);
		wire(R.id.tv_info_img, right);
	}

	/** The back button shows only when leftBtnIsShow. */
	protected void initNav(boolean leftBtnIsShow, String title) {
		initNav(title);
		View left = findViewById(R.id.Nav_left);
		if (left != null) {
			left.setVisibility(leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** rightInfo is the right text, which calls RightFunction. */
	protected void initNav(boolean leftBtnIsShow, String title, String rightInfo) {
		initNav(leftBtnIsShow, title);
		TextView info = (TextView) findViewById(R.id.tv_info);
		if (info != null) {
			info.setText(rightInfo);
		}
	}

	/** With the "more" button, which calls NavMoreBtn. */
	protected void initNav(int type, String title) {
		initNav(title);
		reveal(R.id.Nav_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavMoreBtn();
			}
		});
	}

	/** With the cart button and its count. */
	protected void initNavCar(String title) {
		initNav(title);
		reveal(R.id.Nav_car, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavCar();
			}
		});
		TextView num = (TextView) findViewById(R.id.Nav_car_num);
		if (num != null) {
			int n = SharedPreferencesUtil.readInt(mContext, SharedPreferencesUtil.CAR_NUM, 0);
			num.setText("" + n);
			num.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** With share and cart; the share button calls loadShareData. */
	protected void initNav3(String title) {
		initNavCar(title);
		reveal(R.id.Nav_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadShareData();
			}
		});
	}

	/** Product details: home, share and cart. */
	protected void initNav4(String title) {
		initNav3(title);
		reveal(R.id.Nav_home, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavHome();
			}
		});
	}

	private void wire(int id, View.OnClickListener listener) {
		View v = findViewById(id);
		if (v != null) {
			v.setOnClickListener(listener);
		}
	}

	private void reveal(int id, View.OnClickListener listener) {
		View v = findViewById(id);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			if (listener != null) {
				v.setOnClickListener(listener);
			}
		}
	}

	protected void leftNavBack() {
		finish();
	}

	protected void RightFunction() {
	}

	protected void NavMoreBtn() {
	}

	protected void loadShareData() {
	}

	/** Opens the cart tab. */
	protected void NavCar() {
		startActivity(mainTab(3));
	}

	/** Opens the home tab. */
	protected void NavHome() {
		startActivity(mainTab(0));
	}

	/** The existing main screen is brought back (CLEAR_TOP + SINGLE_TOP) showing the given tab. */
	private Intent mainTab(int tab) {
		Intent intent = AppIntent.getMainActivity(this);
		intent.putExtra(MainActivity.KEY_ACTION, tab);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	/** The uid and the stored user are cleared first, so the login screen starts with no user. */
	protected void loginAgain() {
		MyApp.uid = null;
		SharedPreferencesUtil.clearUser(this);
		startActivity(AppIntent.getLoginActivity(this));
	}

	/** Wires the empty view's "go shopping" button to the home tab. */
	protected void goShopping() {
		wire(R.id.view_empty_txt_goingShop, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavHome();
			}
		});
	}

	/** The empty view has no guess-you-like panel here, so there is nothing to fill. */
	protected void doguess() {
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
