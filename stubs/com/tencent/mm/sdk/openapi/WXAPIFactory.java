/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): creates the handle; sendReq
 * hands the message to the WeChat app and tells whether it took it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Bundle;

import standin.TargetApp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId = null;

			public boolean registerApp(String id) {
				registeredId = id;
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				Bundle fields = new Bundle();
				fields.putString("app_id", registeredId);
				fields.putString("transaction", req.transaction);
				fields.putInt("scene", req.scene);
				fields.putString("title", req.message.title);
				fields.putString("description", req.message.description);
				fields.putInt("thumb_size", TargetApp.size(req.message.thumbData));
				req.message.mediaObject.fill(fields);
				return TargetApp.send(context, "com.tencent.mm", fields);
			}
		};
	}
}
