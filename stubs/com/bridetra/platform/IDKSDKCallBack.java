/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): receives the
 * platform's answers as JSON text.
 */
package com.bridetra.platform;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
