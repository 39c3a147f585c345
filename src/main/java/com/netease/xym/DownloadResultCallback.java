/*
 * Receives the outcome of the expansion download and check as an int code.
 */
package com.netease.xym;

public interface DownloadResultCallback {
	public void onResult(int result);
}
