/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): finds the app's
 * resources by name.
 */
package com.bridetra.platform.util;

import android.content.Context;

public class ResourceUtil {
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
