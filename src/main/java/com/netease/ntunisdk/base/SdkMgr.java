/*
 * Holds the one channel SDK of the running game. The app ships the DK channel ("bridetra"), so
 * init creates an SdkBaidu for the given activity, replacing any earlier instance.
 */
package com.netease.ntunisdk.base;

import android.content.Context;

import com.netease.ntunisdk.SdkBaidu;

public class SdkMgr {
	private static GamerInterface inst = null;

	public static void init(Context ctx) {
		inst = new SdkBaidu(ctx);
	}

	public static GamerInterface getInst() {
		return inst;
	}

	public static void destroyInst() {
		inst = null;
	}
}
