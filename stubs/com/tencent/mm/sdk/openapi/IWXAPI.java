/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): the handle ShareController uses.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
