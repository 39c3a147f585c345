/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): creates the handle for an app
 * id; sendRequest hands the message to the Yixin app and tells whether it took it.
 */
package im.yixin.sdk.api;

import android.content.Context;
import android.os.Bundle;

import standin.TargetApp;

public class YXAPIFactory {
	public static IYXAPI createYXAPI(final Context context, final String appId) {
		return new IYXAPI() {
			private boolean registered = false;

			public boolean registerApp() {
				registered = true;
				return true;
			}

			public boolean sendRequest(SendMessageToYX.Req req) {
				Bundle fields = new Bundle();
				fields.putString("app_id", registered ? appId : null);
				fields.putString("transaction", req.transaction);
				fields.putInt("scene", req.scene);
				fields.putString("title", req.message.title);
				fields.putString("description", req.message.description);
				fields.putString("comment", req.message.comment);
				fields.putInt("thumb_size", TargetApp.size(req.message.thumbData));
				req.message.messageData.fill(fields);
				return TargetApp.send(context, "im.yixin", fields);
			}
		};
	}
}
