/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): what a platform view
 * reports back.
 */
package com.bridetra.platform.callback;

public interface ViewCallback {
	void onCancel();
}
