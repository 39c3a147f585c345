/*
 * Stand-in for the Cocos2d-x web view: a(...) receives the activity result meant for the page
 * it shows, which is logged.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.util.Log;

public class Cocos2dxWebView {
	public void a(int requestCode, int resultCode, Intent data) {
		Log.i("cocos2d-x", "web view result " + requestCode + "/" + resultCode);
	}
}
