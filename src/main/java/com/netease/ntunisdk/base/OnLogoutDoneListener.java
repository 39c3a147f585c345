/*
 * Single callback taking an int code; registered through GamerInterface.setLogoutListener.
 */
package com.netease.ntunisdk.base;

public interface OnLogoutDoneListener {
	public void logoutDone(int code);
}
