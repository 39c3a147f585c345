/*
 * Stand-in for the Google Play expansion downloader library:  sends the screen's
 * requests to the service's Messenger.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_PAUSE = 1;
	public static final int MSG_REQUEST_CONTINUE = 2;
	public static final int MSG_SET_FLAGS = 3;
	public static final int MSG_CLIENT_UPDATED = 4;

	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			private void send(int what, int arg, Messenger replyTo) {
				Message msg = Message.obtain(null, what, arg, 0);
				msg.replyTo = replyTo;
				try {
					service.send(msg);
				} catch (RemoteException e) {
					// A failed send throws here, while the library's proxy catches the
					// RemoteException and only prints its stack trace.
					throw new IllegalStateException(e);
				}
			}

			public void requestPauseDownload() {
				send(MSG_REQUEST_PAUSE, 0, null);
			}

			public void requestContinueDownload() {
				send(MSG_REQUEST_CONTINUE, 0, null);
			}

			public void setDownloadFlags(int flags) {
				send(MSG_SET_FLAGS, flags, null);
			}

			public void onClientUpdated(Messenger clientMessenger) {
				send(MSG_CLIENT_UPDATED, 0, clientMessenger);
			}
		};
	}
}
