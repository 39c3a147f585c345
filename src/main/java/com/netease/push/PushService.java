/*
 * Push service. onCreate submits a PushStarter to its single-thread executor through
 * TaskSubmitter, so registering PushReceiver for SHOW_NOTIFICATION happens on that executor
 * thread. Only senders holding the named permission reach the receiver. onDestroy unregisters the
 * receiver and shuts the executor down.
 */
package com.netease.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service {

	private BroadcastReceiver receiver = new PushReceiver();
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * This runs before the constructor body, but TaskSubmitter only stores the reference, so
	 * passing this is harmless here.
	 */
	private TaskSubmitter taskSubmitter = new TaskSubmitter(this, this);

	private void registerPushReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.netease.xym.SHOW_NOTIFICATION");
		// only senders that hold the app's signature permission reach the receiver
		registerReceiver(receiver, filter, "com.netease.xym.DK.permission.SHOW_NOTIFICATION", null);
	}

	private void unregisterPushReceiver() {
		unregisterReceiver(receiver);
	}

	final void startPush()
	{
		registerPushReceiver();
	}

	private void release()
	{
		unregisterPushReceiver();
		// After shutdown, TaskSubmitter.submit returns null and runs nothing.
		executor.shutdown();
	}

	public ExecutorService getExecutor()
	{
		return executor;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {

		taskSubmitter.submit(new PushStarter(this));
	}

	@Override
	public void onDestroy() {
		release();
	}
}
