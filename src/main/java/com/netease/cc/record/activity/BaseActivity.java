/*
 * Base of the record module's screens: the title bar of ccrecord__common_top, whose back button
 * closes the screen unless a screen sets its own listener on mTextTopBack.
 */
package com.netease.cc.record.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.cc.record.config.AppConstants;
import com.netease.cc.record.util.IdentifierUtil;

public class BaseActivity extends Activity {
	protected TextView mTextTopBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo.sContext = getApplicationContext();
	}

	/** 设置标题，须在 setContentView 之后调用 */
	protected void initTitle(String title) {
		((TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_toptitle"))).setText(title);
		mTextTopBack = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_topback"));
		mTextTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 以网页界面显示账号服务器上的页面 */
	protected void showAccountPage(String titleName, String page, WebViewClient client) {
		setContentView(IdentifierUtil.getLayoutId(this, "ccrecord__activity_web"));
		initTitle(IdentifierUtil.getString(this, titleName));
		WebView webView = (WebView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__webView"));
		if (client != null) {
			webView.setWebViewClient(client);
		}
		webView.loadUrl(AppConstants.ACCOUNT_URL + page);
	}
}
