/*
 * Stand-in for the Weibo share SDK (Weibo is a host program): text content.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
