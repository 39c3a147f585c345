/*
 * The channel's splash: a plain screen in the given colour (-1 for the default) that shows for a
 * moment, then finishes and tells the listener.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class StartupActivity extends Activity {
	/**
	 * Milliseconds the splash stays on screen before it finishes and calls the listener.
	 */
	private static final int SHOW_TIME = 1000;
	/**
	 * Static so that the listener given to popStartup reaches the activity instance the intent
	 * creates later; a later popStartup replaces it.
	 */
	private static StartupFinishListener finishListener = null;

	public interface StartupFinishListener {
		public void finishListener();
	}

	public static void popStartup(Context ctx, StartupFinishListener listener, int color) {
		finishListener = listener;
		Intent intent = new Intent(ctx, StartupActivity.class);
		intent.putExtra("color", color);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 covers both a missing extra and a request for the default, and either one gives a
		// black background.
		int color = getIntent().getIntExtra("color", -1);
		View splash = new View(this);
		splash.setBackgroundColor(color == -1 ? Color.BLACK : color);
		setContentView(splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
				// The listener is read and the field cleared before the call, so a second splash
				// finds null and does not call the same listener again.
				StartupFinishListener listener = finishListener;
				finishListener = null;
				if (listener != null) {
					listener.finishListener();
				}
			}
		}, SHOW_TIME);
	}
}
