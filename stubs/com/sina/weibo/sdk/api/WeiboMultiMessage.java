/*
 * Stand-in for the Weibo share SDK (Weibo is a host program): a message of text and image.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
