/*
 * Starts PushService for the given context through a ServiceLauncher.
 */
package com.netease.push;

import android.content.Context;

public class PushClient {
	final Context context;

	public PushClient(Context context) {
		this.context = context;
	}

	public void start() {
		new ServiceLauncher(this).run();
	}
}
