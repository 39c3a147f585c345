/*
 * Runnable that starts PushService through the context of its PushClient owner.
 */
package com.netease.push;

import android.content.Intent;

class ServiceLauncher implements Runnable {

	final PushClient owner;

	ServiceLauncher(PushClient owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.context, PushService.class);
		owner.context.startService(intent);
	}
}
