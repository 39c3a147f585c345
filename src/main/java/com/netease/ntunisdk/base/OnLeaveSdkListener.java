/*
 * Single callback whose leaveSdk method receives one int code.
 */
package com.netease.ntunisdk.base;

public interface OnLeaveSdkListener {
	public void leaveSdk(int code);
}
