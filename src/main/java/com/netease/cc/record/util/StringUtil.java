/*
 * Empty-string checks: null and "" count as empty.
 */
package com.netease.cc.record.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return isNullOrEmpty(str);
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNullOrEmpty(String str) {
		return !isNullOrEmpty(str);
	}
}
