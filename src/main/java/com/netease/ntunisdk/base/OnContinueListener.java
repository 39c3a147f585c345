/*
 * Single no-argument callback; GamerInterface.setContinueListener registers it along with a caller
 * thread.
 */
package com.netease.ntunisdk.base;

public interface OnContinueListener {
	public void continueGame();
}
