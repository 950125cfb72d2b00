/*
 * Shows a web page inside the app under the common nav bar; onCreate sets the layout and title,
 * then initViews sets up the WebView before initDatas loads the page, so the settings apply to the
 * first load.
 */
package com.ixvitix.bzbw.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;

/** Shows the page at the String extra KEY_URL, titled KEY_TITLE. */
public class InnerWebActivity extends BaseActivity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		initNav(getIntent().getStringExtra("KEY_TITLE"));
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		webview = (WebView) findViewById(R.id.webview);
		// Scripts on the loaded page are allowed to run.
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initDatas() {
		webview.loadUrl(getIntent().getStringExtra("KEY_URL"));
	}
}
