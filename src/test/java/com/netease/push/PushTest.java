/*
 * Tests the push path: a SHOW_NOTIFICATION broadcast carries its JSON in RECEIVE_DATA to the
 * receiver that PushService registers, and that receiver posts a notification. The tests check the
 * title, text, icon, defaults and the intent that opens the game, and also the cases that post
 * nothing or post with fewer effects because of preferences.
 */
package com.netease.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.xym.DK.R;
import com.netease.xym.Host;
import com.netease.xym.XymMobile;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void startGame() {
		Host.launch();
		// Broadcasts are only sent once the service has started and a receiver is registered.
		assertTrue(Host.services.containsKey(PushService.class));
		Host.await(() -> !Shadows.shadowOf(Host.app()).getRegisteredReceivers().isEmpty(), 2000);
	}

	/**
	 * Returns every notification posted so far, not just the newest one.
	 */
	private List<Notification> push(String json) {
		Host.app().sendBroadcast(new Intent("com.netease.xym.SHOW_NOTIFICATION").putExtra("RECEIVE_DATA", json));
		Host.settle();
		NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		return Shadows.shadowOf(nm).getAllNotifications();
	}

	@Test
	public void broadcastPostsTheNotification() {
		List<Notification> posted = push("{\"NOTIFICATION_TITLE\":\"体力已满\",\"NOTIFICATION_MESSAGE\":\"快回来战斗\",\"NOTIFICATION_URI\":\"xym://home\"}");
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("体力已满", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("快回来战斗", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, n.icon);
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0 && (n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		// Tapping the notification opens the game activity with the three fields copied into the
		// intent.
		Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(XymMobile.class.getName(), open.getComponent().getClassName());
		assertEquals("体力已满", open.getStringExtra("NOTIFICATION_TITLE"));
		assertEquals("快回来战斗", open.getStringExtra("NOTIFICATION_MESSAGE"));
		assertEquals("xym://home", open.getStringExtra("NOTIFICATION_URI"));
	}

	@Test
	public void settingsAndBadDataPostNothingOrLess() throws Exception {
		// A payload with no URI posts nothing.
		assertTrue(push("{\"NOTIFICATION_TITLE\":\"t\",\"NOTIFICATION_MESSAGE\":\"m\"}").isEmpty());
		android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new android.content.pm.ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		other.applicationInfo.dataDir = Host.app().getCacheDir().getPath();
		Shadows.shadowOf(Host.app().getPackageManager()).installPackage(other);
		// The same broadcast sent from another installed package posts nothing either.
		Host.app().createPackageContext(other.packageName, 0).sendBroadcast(new Intent("com.netease.xym.SHOW_NOTIFICATION")
				.putExtra("RECEIVE_DATA", "{\"NOTIFICATION_TITLE\":\"t\",\"NOTIFICATION_MESSAGE\":\"m\",\"NOTIFICATION_URI\":\"u\"}"));
		Host.settle();
		assertTrue(Shadows.shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		Host.app().getSharedPreferences("client_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("SETTINGS_SOUND_ENABLED", false).commit();
		// With sound turned off in client_preferences, the notification is posted without
		// DEFAULT_SOUND.
		Notification quiet = push("{\"NOTIFICATION_TITLE\":\"t\",\"NOTIFICATION_MESSAGE\":\"m\",\"NOTIFICATION_URI\":\"u\"}").get(0);
		assertEquals(0, quiet.defaults & Notification.DEFAULT_SOUND);
		Host.app().getSharedPreferences("client_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("SETTINGS_NOTIFICATION_ENABLED", false).commit();
		// After notifications are turned off, another push leaves the count at one.
		assertEquals(1, push("{\"NOTIFICATION_TITLE\":\"t\",\"NOTIFICATION_MESSAGE\":\"m\",\"NOTIFICATION_URI\":\"u\"}").size());
	}
}
