/*
 * Shows the account server's registration page.
 */
package com.netease.cc.record.activity;

import android.os.Bundle;

public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing null makes showAccountPage skip setWebViewClient, so the WebView keeps its
		// default client.
		showAccountPage("ccrecord__title_register", "/msdk/register", null);
	}
}
