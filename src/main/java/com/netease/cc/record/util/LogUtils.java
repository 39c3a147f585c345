/*
 * Forwards messages to android.util.Log, using the fixed tag CCRecordSDK for fastLog and the
 * caller's class name as the tag elsewhere. The two-argument error and info return silently when
 * either argument is null; the three-argument error logs the message, then the exception's trace.
 * getExceptionTrace renders a Throwable's stack trace into a string through a StringWriter and
 * returns the text No Exception for null.
 */
package com.netease.cc.record.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
	public static final String TAG = "CCRecordSDK";

	private static final boolean IS_LOG_CONSOLE = true;

	public static void fastLog(String aInfo) {
		if (aInfo != null) {
			Log.i(TAG, aInfo);
		}
	}

	public static void error(String aClassName, String aContent) {
		if (aClassName == null || aContent == null)
			return;
		Log.e(aClassName, aContent);
	}

	public static void error(String aClassName, String aContent, Throwable exp) {
		Log.e(aClassName, aContent);

		String stack = "";
		stack += "\r\n  ######UnCatchedException begin######\r\n";
		stack += getExceptionTrace(exp);
		stack += "\r\n######UnCatchedException end######\r\n";
		Log.e(aClassName, stack);
	}

	public static void info(String aClassName, String aContent) {
		if (aClassName == null || aContent == null)
			return;

		Log.i(aClassName, aContent);
	}

	public static String getExceptionTrace(Throwable exp) {
		String oRetError = "No Exception";

		if (exp != null) {
			StringWriter oStrArr = new StringWriter();
			PrintWriter oPring = new PrintWriter(oStrArr);
			exp.printStackTrace(oPring);
			oRetError = oStrArr.toString();
		}

		return oRetError;

	}
}
