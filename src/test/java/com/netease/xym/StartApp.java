/*
 * The README's start: brings the stand-in server up on 127.0.0.1, points the app's server settings
 * at it, then launches the app under Robolectric as Android would (the launcher intent starts
 * XymMobile) and prints each screen's texts and the log. With a user name as argument it also
 * signs in on the DK login screen.
 */
package com.netease.xym;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

public class StartApp {
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(System.getProperty("standin.port", "8188"));
		StandInServer server = StandInServer.start(port, null, 0);
		String base = "http://127.0.0.1:" + server.getPort();
		System.setProperty("cc.account_url", System.getProperty("cc.account_url", base));
		System.setProperty("cc.upload_url", System.getProperty("cc.upload_url", base));
		System.setProperty("ntunisdk.notice_url", System.getProperty("ntunisdk.notice_url",
				base + "/cps/getgg.xx?gameid=%s&gamevs=%s&channelid=%s&channelvs=%s"));
		System.out.println("stand-in server: " + base);
		if (args.length > 0 && !args[0].isEmpty()) {
			System.setProperty("start.user", args[0]);
		}
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static void show(Activity activity) {
		System.out.println("=== screen: " + activity.getClass().getName() + " " + Host.texts(activity));
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() {
			ShadowLog.stream = System.out;
			show(Host.launch());
			show(Host.top());
			Host.run(1500);
			show(Host.top());
			String userName = System.getProperty("start.user");
			if (userName != null) {
				LinearLayout login = (LinearLayout) ((android.view.ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0);
				((EditText) login.getChildAt(1)).setText(userName);
				((Button) login.getChildAt(2)).performClick();
				Host.run(200);
				show(Host.top());
			}
		}
	}
}
