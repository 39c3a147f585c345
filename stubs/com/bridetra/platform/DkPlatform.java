/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): logs the settings,
 * opens the platform's screens and routes each screen's answer to the callback given with it.
 * Its floating window, in its plainest form: after a successful sign-in a 切换账号 button floats
 * over the game activity given to init; a tap removes it and answers state 2005 to the floating
 * window's callback; destroy removes it.
 */
package com.bridetra.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class DkPlatform {
	private static IDKSDKCallBack suspendWindowCallBack = null;
	private static IDKSDKCallBack pendingCallBack = null;
	private static Activity gameActivity = null;
	private static Button suspendWindow = null;

	public static void init(Activity activity, DkPlatformSettings dps) {
		gameActivity = activity;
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

	/** Called by the login screen after a successful sign-in. */
	public static void showSuspendWindow() {
		if (suspendWindow != null) {
			return;
		}
		suspendWindow = new Button(gameActivity);
		suspendWindow.setText("切换账号");
		suspendWindow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeSuspendWindow();
				Log.i("DkPlatform", "floating window: switch account");
				suspendWindowCallBack.onResponse("{\"state_code\":2005}");
			}
		});
		gameActivity.addContentView(suspendWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	private static void removeSuspendWindow() {
		if (suspendWindow != null) {
			((ViewGroup) suspendWindow.getParent()).removeView(suspendWindow);
			suspendWindow = null;
		}
	}

	public static void destroy(Context context) {
		removeSuspendWindow();
		gameActivity = null;
		suspendWindowCallBack = null;
		pendingCallBack = null;
	}
}
