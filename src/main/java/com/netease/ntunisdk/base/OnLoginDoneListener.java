/*
 * Single callback taking an int code; registered through GamerInterface.setLoginListener.
 */
package com.netease.ntunisdk.base;

public interface OnLoginDoneListener {
	public void loginDone(int code);
}
