/*
 * What Android itself does for the app and Robolectric leaves out: starting the activities and
 * services the app asks for, finishing them, handing results back, and running the main loop.
 * The tests and StartApp drive the app through it.
 */
package com.netease.xym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.netease.cc.record.floatwindow.RecordFloatWindowManager;
import com.netease.cc.record.floatwindow.database.RecordDatabaseOpenHelper;
import com.netease.cc.record.service.RecordFloatWindowService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

public final class Host {
	public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	public static final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	private static final List<Intent> launched = new ArrayList<>();
	/** Runs on the game's activity before its onCreate, once, at the next launch. */
	public static java.util.function.Consumer<Activity> beforeLaunch = null;
	/** The stand-in server; the app's server settings point at it. */
	public static final StandInServer server;
	public static final File noticeFile;

	static {
		try {
			noticeFile = File.createTempFile("notice", ".json");
			server = StandInServer.start(0, noticeFile, 20);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String base = "http://127.0.0.1:" + server.getPort();
		System.setProperty("cc.account_url", base);
		System.setProperty("cc.upload_url", base);
		System.setProperty("ntunisdk.notice_url", base + "/cps/getgg.xx?gameid=%s&gamevs=%s&channelid=%s&channelvs=%s");
	}

	private Host() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app as the launcher does, with its MAIN/LAUNCHER intent. */
	public static XymMobile launch() {
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		activities.clear();
		for (ServiceController<? extends Service> service : services.values()) {
			try {
				service.destroy();
			} catch (RuntimeException leftFromAnEarlierTest) {
				// a new test is a new process on a device: nothing of the old one is left
			}
		}
		services.clear();
		newProcess();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
		main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		start(main);
		settle();
		return (XymMobile) activities.get(0).get();
	}

	/** A new test is a new process on a device: no static state of an earlier one is left. */
	private static void newProcess() {
		try {
			for (Class<?> cls : new Class<?>[] { ShareController.class, RecordFloatWindowManager.class,
					RecordFloatWindowService.class, RecordDatabaseOpenHelper.class, DownloaderService.class,
					com.bridetra.platform.DkPlatform.class }) {
				for (Field f : cls.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						f.set(null, f.getType() == boolean.class ? Boolean.FALSE
								: f.getType() == int.class ? Integer.valueOf(0)
										: f.getType().isEnum() ? f.getType().getEnumConstants()[0] : null);
					}
				}
			}
			RecordFloatWindowService.setNeedFloatWindowFlag(true);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!activities.isEmpty()) {
				activities.get(activities.size() - 1).pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			if (activities.isEmpty() && beforeLaunch != null) {
				beforeLaunch.accept(controller.get());
				beforeLaunch = null;
			}
			activities.add(controller.setup());
			launched.add(intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits (really) until the condition holds, running the main loop meanwhile. */
	public static void await(java.util.function.BooleanSupplier condition, long timeoutMillis) {
		for (long waited = 0; !condition.getAsBoolean(); waited += 20) {
			if (waited > timeoutMillis) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			settle();
		}
	}

	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public static Activity top() {
		return activities.get(activities.size() - 1).get();
	}

	/** Runs the main loop for the given time, then does what the app asked of the system. */
	public static void run(long millis) {
		long step = 50;
		for (long t = 0; t < millis; t += step) {
			ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
			settle();
		}
	}

	/** Does what the app asked of the system until nothing is left to do. */
	public static void settle() {
		for (int round = 0; round < 100; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!step()) {
				return;
			}
		}
	}

	private static boolean step() {
		Intent intent = shadowOf(app()).getNextStartedService();
		if (intent != null) {
			startService(intent);
			return true;
		}
		intent = shadowOf(app()).getNextStoppedService();
		if (intent != null) {
			stopService(intent.getComponent().getClassName());
			return true;
		}
		for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : services.entrySet()) {
			if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
				stopService(e.getKey().getName());
				return true;
			}
		}
		intent = shadowOf(app()).getNextStartedActivity();
		if (intent != null) {
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
				start(intent);
			} else {
				launched.add(intent);
			}
			return true;
		}
		for (int i = activities.size() - 1; i > 0; i--) {
			Activity activity = activities.get(i).get();
			if (activity.isFinishing()) {
				finish(i);
				return true;
			}
		}
		return false;
	}

	/** The bottom activity (the game) is never destroyed here: its onDestroy ends the process. */
	private static void finish(int index) {
		ActivityController<? extends Activity> child = activities.remove(index);
		boolean wasTop = index == activities.size();
		Activity parent = activities.get(index - 1).get();
		if (wasTop) {
			try {
				shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(),
						shadowOf(child.get()).getResultIntent());
			} catch (RuntimeException notForResult) {
				// started without a request code
			}
			activities.get(index - 1).resume();
		}
		child.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> controller = services.get(cls);
			if (controller == null) {
				controller = Robolectric.buildService(cls, intent).create();
				services.put(cls, controller);
			}
			controller.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void stopService(String className) {
		for (Class<?> cls : new ArrayList<>(services.keySet())) {
			if (cls.getName().equals(className)) {
				services.remove(cls).destroy();
			}
		}
	}

	/** Intents the app sent outside itself, or for activities it started, in order. */
	public static List<Intent> launched() {
		return launched;
	}

	/** The texts a person sees on the activity's screen. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text.length() > 0) {
				out.add(text.toString());
			} else if (hint != null) {
				out.add("[" + hint + "]");
			}
		} else if (view.getContentDescription() != null) {
			out.add("(" + view.getContentDescription() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
