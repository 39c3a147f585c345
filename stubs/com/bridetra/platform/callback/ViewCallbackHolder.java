/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): the callback of the
 * platform view on screen.
 */
package com.bridetra.platform.callback;

public class ViewCallbackHolder {
	private static ViewCallback callback = null;

	public static ViewCallback getCallback() {
		return callback;
	}

	public static void setCallback(ViewCallback viewCallback) {
		callback = viewCallback;
	}
}
