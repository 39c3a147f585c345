/*
 * Checks ShareController's share calls end to end. Setup gives three share packages a resolvable
 * share activity and writes a 640x360 PNG into the cache directory. Each test then calls a static
 * send method and reads the extras of the newest intent Host recorded for the target package.
 * Empty text, missing files and unknown names must send nothing, and installed-app checks and app
 * switching are tested as well.
 */
package com.netease.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.TargetApp;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private XymMobile game;

	@Before
	public void startGameWithShareApps() throws Exception {
		game = Host.launch();
		// Each package gets a resolve entry for TargetApp.ACTION_SHARE limited to that package, so
		// a share intent aimed at it can be resolved.
		for (String pkg : new String[] { "com.tencent.mm", "im.yixin", "com.sina.weibo" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = pkg;
			info.activityInfo.name = pkg + ".ShareActivity";
			Shadows.shadowOf(game.getPackageManager()).addResolveInfoForIntent(
					new Intent(TargetApp.ACTION_SHARE).setPackage(pkg), info);
		}
		// The image tests pass only the name shot.png and expect nonzero sizes, so that bare name
		// must be found in the cache directory.
		Bitmap shot = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(game.getCacheDir() + "/shot.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Launch may already have recorded intents; clearing both lists leaves only what the tests
		// send.
		Host.launched().clear();
		Shadows.shadowOf(Host.app()).clearNextStartedActivities();
	}

	/** What the share app received last, or null when nothing was sent. */
	private Bundle sent(String pkg) {
		// Settling moves intents started by the send call into Host.launched. Intents aimed
		// outside the app's own package are only recorded, not started.
		Host.settle();
		// Searching from the end returns the last send to this package.
		for (int i = Host.launched().size() - 1; i >= 0; i--) {
			if (pkg.equals(Host.launched().get(i).getPackage())) {
				return Host.launched().get(i).getExtras();
			}
		}
		return null;
	}

	@Test
	public void textGoesToEachAppWithItsScene() {
		ShareController.sendTextWX("一起来玩", 0);
		Bundle wx = sent("com.tencent.mm");
		assertEquals("一起来玩", wx.getString("text"));
		assertEquals("一起来玩", wx.getString("description"));
		// The expected scenes show 0 kept as 0, while 2, 3 and 5 are all sent as 1.
		assertEquals(0, wx.getInt("scene"));
		assertTrue(wx.getString("transaction").startsWith("text"));
		assertEquals(ShareController.WX_APP_ID, wx.getString("app_id"));
		ShareController.sendTextWX("朋友圈", 2);
		assertEquals(1, sent("com.tencent.mm").getInt("scene"));
		ShareController.sendTextYX("易信", 5);
		assertEquals(1, sent("im.yixin").getInt("scene"));
		ShareController.sendTextWB("微博");
		assertEquals("微博", sent("com.sina.weibo").getString("text"));

		// The list is cleared so the null checks below see only the empty-text and null-text
		// sends.
		Host.launched().clear();
		ShareController.sendTextWX("", 0);
		ShareController.sendTextYX(null, 0);
		assertNull(sent("com.tencent.mm"));
		assertNull(sent("im.yixin"));
	}

	@Test
	public void imagesFromTheEngineCacheComeWithAThumbnail() {
		ShareController.sendImageWX("shot.png", 1);
		Bundle wx = sent("com.tencent.mm");
		// Both sizes above zero show the file was read and a thumbnail was made from it.
		assertTrue(wx.getInt("image_size") > 0);
		assertTrue(wx.getInt("thumb_size") > 0);
		assertEquals(1, wx.getInt("scene"));
		assertTrue(wx.getString("transaction").startsWith("img"));
		ShareController.sendImageExtYX("shot.png", "/sdcard/shot.png", "看我的战绩", 0);
		Bundle yx = sent("im.yixin");
		assertEquals("看我的战绩", yx.getString("comment"));
		assertTrue(yx.getInt("thumb_size") > 0);
		ShareController.sendImageWB("战绩", "shot.png");
		Bundle wb = sent("com.sina.weibo");
		assertEquals("战绩", wb.getString("text"));
		assertTrue(wb.getInt("image_size") > 0);

		// No file by these names exists, so none of the three packages may receive anything.
		Host.launched().clear();
		ShareController.sendImageWX("missing.png", 0);
		ShareController.sendImageYX("missing.png", "", 0);
		ShareController.sendImageByResWB("text", "missing.png");
		assertNull(sent("com.tencent.mm"));
		assertNull(sent("im.yixin"));
		assertNull(sent("com.sina.weibo"));
	}

	@Test
	public void linksCarryTitleAndUrl() {
		ShareController.sendLinkWX("新版本", "快来体验", "xym_cfg", "http://127.0.0.1/xym", 0);
		Bundle wx = sent("com.tencent.mm");
		assertEquals("新版本", wx.getString("title"));
		assertEquals("快来体验", wx.getString("description"));
		assertEquals("http://127.0.0.1/xym", wx.getString("url"));
		ShareController.sendLinkYX("新版本", "快来体验", "xym_cfg", "http://127.0.0.1/xym", 3);
		Bundle yx = sent("im.yixin");
		assertEquals("http://127.0.0.1/xym", yx.getString("url"));
		assertEquals(1, yx.getInt("scene"));

		Host.launched().clear();
		// This is the same call with an unknown value in the third place, and nothing is sent.
		ShareController.sendLinkWX("t", "d", "no-such-asset.png", "http://127.0.0.1/xym", 0);
		assertNull(sent("com.tencent.mm"));
	}

	@Test
	public void installedAppsAndSwitching() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Only this package is installed. The resolve entries from setup do not make im.yixin
		// count, so the check goes by installed packages.
		Shadows.shadowOf(game.getPackageManager()).installPackage(wechat);
		assertTrue(ShareController.hasInstallApp("com.tencent.mm"));
		assertFalse(ShareController.hasInstallApp("im.yixin"));
		// Empty and null names give false rather than an exception.
		assertFalse(ShareController.hasInstallApp(""));
		assertFalse(ShareController.hasInstallApp(null));

		// The JSON's activity_name becomes the started component and its url becomes the intent
		// data.
		assertTrue(ShareController.switchApp("{\"app_name\":\"com.tencent.mm\",\"url\":\"weixin://dl/moments\",\"activity_name\":\"com.tencent.mm.ui.LauncherUI\"}"));
		Host.settle();
		// The target lies outside the app, so Host records the intent instead of starting it.
		Intent started = Host.launched().get(Host.launched().size() - 1);
		assertEquals("com.tencent.mm.ui.LauncherUI", started.getComponent().getClassName());
		assertEquals("weixin://dl/moments", started.getDataString());
		// Without url and activity_name the switch is refused.
		assertFalse(ShareController.switchApp("{\"app_name\":\"com.tencent.mm\"}"));
	}
}
