/*
 * Single callback handed an OrderInfo; registered through GamerInterface.setOrderListener.
 */
package com.netease.ntunisdk.base;

public interface OnOrderCheckListener {
	public void orderCheckDone(OrderInfo order);
}
