/*
 * Single no-argument callback; GamerInterface.setExitListener registers it along with a caller
 * thread.
 */
package com.netease.ntunisdk.base;

public interface OnExitListener {
	public void exitApp();
}
