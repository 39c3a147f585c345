/*
 * Resolves resources by name at run time through Resources.getIdentifier against the context's own
 * package, covering drawables, layouts, strings and view ids. getIdentifier returns 0 for an
 * unknown name, which getString turns into an empty string and getView into null. The id helpers
 * pass 0 straight back to the caller.
 */
package com.netease.cc.record.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class IdentifierUtil {

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public static String getString(Context context, String name) {
		String returnStr = "";
		int id = getStringId(context, name);
		if (id > 0) {
			returnStr = context.getResources().getString(id);
		}
		return returnStr;
	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	public static View getView(Activity activity, String name) {
		View view = null;
		int id = getViewId(activity, name);
		if (id > 0) {
			view = activity.findViewById(id);
		}
		return view;
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}
}
