/*
 * Lists the share targets that callers choose between.
 */
package com.netease.xym;

public enum ShareType {
	SHARE_TEMPLATE, /* 当前分享模板的内容 */
	SHARE_TIMELINE /* 朋友圈 */
}
