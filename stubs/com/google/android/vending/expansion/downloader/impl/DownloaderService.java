/*
 * Stand-in for the Google Play expansion downloader library's service. Off Wi-Fi it waits for the
 * cellular flag; then it asks the licence server, which is a stand-in that always refuses, so the
 * download ends in STATE_FAILED_UNLICENSED. Pause, continue and flag requests change its state,
 * which it reports to the connected screen.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;

public abstract class DownloaderService extends Service {
	private static DownloaderService running = null;
	private static IDownloaderClient waitingClient = null;

	private int state = IDownloaderClient.STATE_IDLE;
	private int flags = 0;
	private Messenger client = null;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE:
				removeCallbacks(licenceCheck);
				setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE:
				download();
				break;
			case DownloaderServiceMarshaller.MSG_SET_FLAGS:
				flags = msg.arg1;
				break;
			case DownloaderServiceMarshaller.MSG_CLIENT_UPDATED:
				client = msg.replyTo;
				setState(state);
				break;
			}
		}
	};
	private final Messenger messenger = new Messenger(handler);
	/** The licence server's answer, which takes a moment: always a refusal. */
	private final Runnable licenceCheck = new Runnable() {
		public void run() {
			Log.w("DownloaderService", "licence server refused the check for key " + getPublicKey());
			setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
		}
	};

	public abstract String getPublicKey();

	/**
	 * The salt and the alarm receiver's class name are declared but never read here; the library's
	 * service uses them for its licence policy and its retry alarms.
	 */
	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	/** Hands the service's Messenger to the screen now, or once the service runs. */
	public static void connect(IDownloaderClient c) {
		if (running != null) {
			c.onServiceConnected(running.messenger);
		} else {
			waitingClient = c;
		}
	}

	public static void disconnect(IDownloaderClient c) {
		if (waitingClient == c) {
			waitingClient = null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
		if (waitingClient != null) {
			connect(waitingClient);
			waitingClient = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		download();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(licenceCheck);
		running = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	private void download() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		if (!wifi && (flags & IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR) == 0) {
			setState(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
			return;
		}
		setState(IDownloaderClient.STATE_CONNECTING);
		handler.removeCallbacks(licenceCheck);
		handler.postDelayed(licenceCheck, 500);
	}

	/**
	 * Only state changes are ever sent to the screen; the library's service also reports download
	 * progress, which this one never does.
	 */
	private void setState(int newState) {
		state = newState;
		if (client != null) {
			try {
				client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, newState, 0));
			} catch (RemoteException e) {
				Log.e("DownloaderService", "screen gone", e);
			}
		}
	}
}
