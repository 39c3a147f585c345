/*
 * Shows the account server's find-password page.
 */
package com.netease.cc.record.activity;

import android.os.Bundle;

public class FindPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showAccountPage sets the layout and title itself, and the WebViewClient is given this
		// activity.
		showAccountPage("ccrecord__title_find_password", "/msdk/find_password", new FindPasswordWebViewClient(this));
	}
}
