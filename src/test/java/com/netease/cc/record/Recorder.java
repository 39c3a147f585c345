/*
 * Test helper: the game running on an ARM device with its record bar shown, as the game starts it.
 */
package com.netease.cc.record;

import android.os.Build;
import android.view.View;

import com.netease.cc.record.floatwindow.RecordFloatBarWindow;
import com.netease.cc.record.floatwindow.RecordFloatWindowManager;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.xym.CcrecorderController;
import com.netease.xym.Host;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

public final class Recorder {
	private Recorder() {
	}

	public static void armDevice(boolean arm) {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", arm ? "armeabi-v7a" : "x86_64");
	}

	public static View bar() {
		ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadows.shadowOf(
				(android.view.WindowManager) Host.app().getSystemService(android.content.Context.WINDOW_SERVICE));
		for (View view : wm.getViews()) {
			if (view instanceof RecordFloatBarWindow) {
				return view;
			}
		}
		return null;
	}

	/** Launches the game and shows the record bar. */
	public static void start() {
		armDevice(true);
		Host.launch();
		CcrecorderController.showRecorder(true);
		Host.settle();
		Host.await(() -> RecordFloatWindowManager.getInstance().isFloatWindowShowing(), 3000);
	}

	/** Takes the bar away at the end of a test, so that none of its timers outlive it. */
	public static void stop() {
		CcrecorderController.showRecorder(false);
		Host.settle();
	}

	public static View button(String name) {
		return bar().findViewById(Host.app().getResources().getIdentifier(name, "id", Host.app().getPackageName()));
	}

	/** Signs in to CC on the login screen the given activity opens. */
	public static void login(View opensLogin, String user) {
		opensLogin.performClick();
		Host.settle();
		android.app.Activity login = Host.top();
		((android.widget.EditText) find(login, "ccrecord__input_username")).setText(user);
		((android.widget.EditText) find(login, "ccrecord__input_password")).setText("pass-" + user);
		find(login, "ccrecord__btn_login").performClick();
		Host.await(() -> login.isFinishing(), 5000);
		Host.settle();
	}

	public static View find(android.app.Activity activity, String name) {
		return activity.findViewById(Host.app().getResources().getIdentifier(name, "id", Host.app().getPackageName()));
	}

	public static RecordUpdater updater() {
		return RecordFloatWindowService.updater(Host.app());
	}
}
