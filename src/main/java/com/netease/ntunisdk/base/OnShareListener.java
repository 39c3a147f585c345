/*
 * Single callback taking a boolean result; registered through GamerInterface.setShareListener.
 */
package com.netease.ntunisdk.base;

public interface OnShareListener {
	public void onShareFinished(boolean success);
}
