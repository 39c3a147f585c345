/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): logs the settings,
 * keeps the floating window's callback, opens the platform's screens and routes each screen's answer
 * to the callback given with it.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DkPlatform {
	static IDKSDKCallBack suspendWindowCallBack = null;
	private static IDKSDKCallBack pendingCallBack = null;

	public static void init(Activity activity, DkPlatformSettings dps) {
		Log.i("DkPlatform", "init appid=" + dps.appid + " orient=" + dps.orient);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		pendingCallBack = callBack;
		context.startActivity(intent);
	}

	/** Called by the platform's screens with their answer. */
	public static void respond(String json) {
		IDKSDKCallBack callBack = pendingCallBack;
		pendingCallBack = null;
		Log.i("DkPlatform", "answer " + json);
		if (callBack != null) {
			callBack.onResponse(json);
		}
	}

	public static void destroy(Context context) {
		suspendWindowCallBack = null;
		pendingCallBack = null;
	}
}
