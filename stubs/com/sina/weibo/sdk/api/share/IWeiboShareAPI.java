/*
 * Stand-in for the Weibo share SDK (Weibo is a host program): the handle ShareController uses.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
