/*
 * Stand-in for the Cocos2d-x helper: the engine's cache folder, and the scanner result it is
 * handed (logged, as the native game would receive it).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {
	private static String cacheDirectory = null;

	static void init(Context context) {
		cacheDirectory = context.getCacheDir().getAbsolutePath();
	}

	public static String getCocos2dxCacheDirectory() {
		return cacheDirectory;
	}

	public static void setScannerResult(String result) {
		Log.i("cocos2d-x", "scanner result: " + result);
	}
}
