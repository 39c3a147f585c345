/*
 * Stand-in for the Weibo share SDK (Weibo is a host program): creates the handle for an app
 * key; sendRequest hands the message to the Weibo app and tells whether it took it.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.os.Bundle;

import standin.TargetApp;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered = false;

			public boolean registerApp() {
				registered = true;
				return true;
			}

			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				Bundle fields = new Bundle();
				fields.putString("app_id", registered ? appKey : null);
				fields.putString("transaction", request.transaction);
				if (request.multiMessage.textObject != null) {
					fields.putString("text", request.multiMessage.textObject.text);
				}
				if (request.multiMessage.imageObject != null) {
					fields.putInt("image_size", TargetApp.size(request.multiMessage.imageObject.imageData));
				}
				return TargetApp.send(context, "com.sina.weibo", fields);
			}
		};
	}
}
