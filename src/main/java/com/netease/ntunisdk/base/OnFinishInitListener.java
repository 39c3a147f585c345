/*
 * Single callback taking an int code; GamerInterface.ntInit receives it.
 */
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
	public void finishInit(int code);
}
