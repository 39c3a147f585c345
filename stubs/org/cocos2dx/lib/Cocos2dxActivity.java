/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host program, not rebuilt here).
 * b() sets the engine's GL view up as the content, e() and f() resume and pause the engine; no
 * rendering takes place.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView glView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}

	public void b() {
		glView = new Cocos2dxGLSurfaceView(this);
		setContentView(glView);
	}

	public void e() {
		Log.i("cocos2d-x", "engine resumed" + (glView == null ? " (no GL view yet)" : ""));
	}

	public void f() {
		Log.i("cocos2d-x", "engine paused");
	}
}
