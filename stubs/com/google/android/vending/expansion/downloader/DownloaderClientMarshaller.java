/*
 * Stand-in for the Google Play expansion downloader library:  starts the download
 * service, and makes the screen's stub that connects to it (in this process) and relays the
 * service's state and progress to the screen.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller {
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;

	/**
	 * The files were found missing, so the service is started; it first checks the licence.
	 */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		Intent intent = new Intent(context, serviceClass);
		intent.putExtra("EPI", notificationClient);
		context.startService(intent);
		return LVL_CHECK_REQUIRED;
	}

	/** The alarm receiver's form: the notification intent comes in the alarm's "EPI" extra. */
	public static int startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
			throws NameNotFoundException {
		return startDownloadServiceIfRequired(context, (PendingIntent) intent.getParcelableExtra("EPI"), serviceClass);
	}

	public static IStub CreateStub(final IDownloaderClient client, Class<?> serviceClass) {
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
					client.onDownloadStateChanged(msg.arg1);
				} else if (msg.what == MSG_ONDOWNLOADPROGRESS) {
					client.onDownloadProgress((DownloadProgressInfo) msg.obj);
				}
			}
		});
		return new IStub() {
			public Messenger getMessenger() {
				return messenger;
			}

			public void connect(Context c) {
				DownloaderService.connect(client);
			}

			public void disconnect(Context c) {
				DownloaderService.disconnect(client);
			}
		};
	}
}
