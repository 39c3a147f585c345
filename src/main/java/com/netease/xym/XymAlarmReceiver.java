/*
 * Receives the downloader service's alarm (a stalled download's retry) and starts the download
 * service again if the expansion files are still needed.
 */
package com.netease.xym;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class XymAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, XymDownloaderService.class);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
