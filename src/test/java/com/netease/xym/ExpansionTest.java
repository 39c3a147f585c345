/*
 * Tests the expansion-file start-up path. A hook injects a config asking for an expansion file of
 * a given size, and the tests then drive the downloader screen through a valid file, a damaged
 * file, a missing file, cellular approval, pause and resume. A valid file leads on to
 * StartupActivity; other cases are read from the status text and the button labels.
 */
package com.netease.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.netease.ntunisdk.base.StartupActivity;
import com.netease.xym.DK.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest {
	private XymMobile game;

	/**
	 * Path of the main expansion file for version 1.
	 */
	private File obb() {
		return new File(Helpers.generateSaveFileName(Host.app(), Helpers.getExpansionAPKFileName(Host.app(), true, 1)));
	}

	/**
	 * Writes a zip with one 20000-byte entry from a Random seeded with 1, so the bytes are the
	 * same on every run, and returns the whole file.
	 */
	private byte[] zip() throws Exception {
		File file = obb();
		file.getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		out.putNextEntry(new ZipEntry("res/data.bin"));
		byte[] data = new byte[20000];
		new java.util.Random(1).nextBytes(data);
		out.write(data);
		out.close();
		return Files.readAllBytes(file.toPath());
	}

	/** Starts the game with xym_cfg asking for an expansion file of the given size. */
	private void launch(final long size) {
		Host.beforeLaunch = activity -> {
			try {
				Field helper = XymMobile.class.getDeclaredField("mLaunchHelper");
				helper.setAccessible(true);
				Field config = ExpansionDownloadHelper.class.getDeclaredField("configJson");
				config.setAccessible(true);
				config.set(helper.get(activity), new JSONObject().put("expansion_file", true).put("expansion_file_size", size));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
		game = Host.launch();
	}

	private String status() {
		return ((TextView) game.findViewById(R.id.statusText)).getText().toString();
	}

	private Button button(int id) {
		return (Button) game.findViewById(id);
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void checkedFileStartsTheGameAndIsNotCheckedAgain() throws Exception {
		byte[] good = zip();
		launch(good.length);
		Host.await(() -> Host.top() instanceof StartupActivity, 5000);
		// A successful check writes crc_info.
		assertTrue(new File(Host.app().getFilesDir(), "crc_info").length() > 0);

		long checked = obb().lastModified();
		RandomAccessFile damaged = new RandomAccessFile(obb(), "rw");
		damaged.seek(good.length / 2);
		damaged.write(new byte[64]);
		damaged.close();
		// Restoring the modification time makes the damaged file look unchanged, and the next
		// launch still reaches StartupActivity.
		obb().setLastModified(checked);
		launch(good.length);
		Host.await(() -> Host.top() instanceof StartupActivity, 5000);
	}

	@Test
	public void damagedFileFailsAndRetryChecksAgain() throws Exception {
		byte[] good = zip();
		// Overwriting 64 bytes in the middle means the check fails on the first launch.
		RandomAccessFile damaged = new RandomAccessFile(obb(), "rw");
		damaged.seek(good.length / 2);
		damaged.write(new byte[64]);
		damaged.close();
		launch(good.length);
		String failed = game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_FAILED));
		Host.await(() -> status().equals(failed), 5000);
		assertEquals(game.getString(R.string.text_button_resume), button(R.id.pauseButton).getText().toString());

		// After the good bytes are written back, resume checks the file again and the game goes
		// on.
		Files.write(obb().toPath(), good);
		button(R.id.pauseButton).performClick();
		Host.await(() -> Host.top() instanceof StartupActivity, 5000);
	}

	@Test
	public void missingFileEndsInTheLicenceFailureAndExit() {
		network(ConnectivityManager.TYPE_WIFI);
		// On Wi-Fi with no file present, the dashboard shows and the download starts in the
		// connecting state.
		launch(1234);
		assertTrue(game.findViewById(R.id.downloaderDashboard).getVisibility() == View.VISIBLE);
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_CONNECTING)), status());
		// After 600 ms the status has turned into the unlicensed failure, and the button has
		// become exit.
		Host.run(600);
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_FAILED_UNLICENSED)), status());
		Button exit = button(R.id.pauseButton);
		assertEquals(game.getString(R.string.text_button_exit), exit.getText().toString());
		exit.performClick();
		assertTrue(game.isFinishing());

		// the downloader's retry alarm reaches its receiver, which starts the service again
		Host.services.remove(XymDownloaderService.class).destroy();
		Host.app().sendBroadcast(new Intent().setClassName(Host.app(), new XymDownloaderService().getAlarmReceiverClassName()));
		Host.settle();
		assertTrue(Host.services.containsKey(XymDownloaderService.class));
	}

	@Test
	public void pauseResumeCellularAndWifiSettings() {
		network(ConnectivityManager.TYPE_MOBILE);
		// On a mobile network the downloader asks to approve cellular use before it shows the
		// dashboard.
		launch(1234);
		View prompt = game.findViewById(R.id.approveCellular);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.downloaderDashboard).getVisibility());
		button(R.id.resumeOverCellular).performClick();
		Host.settle();
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_CONNECTING)), status());

		Button pause = button(R.id.pauseButton);
		assertEquals(game.getString(R.string.text_button_pause), pause.getText().toString());
		pause.performClick();
		Host.settle();
		assertEquals(game.getString(R.string.text_button_resume), pause.getText().toString());
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_PAUSED_BY_REQUEST)), status());
		// While paused, 600 ms pass and the status stays paused.
		Host.run(600);
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_PAUSED_BY_REQUEST)), status());
		pause.performClick();
		assertEquals(game.getString(R.string.text_button_pause), pause.getText().toString());
		// Resuming leads to the same unlicensed failure after 600 ms.
		Host.run(600);
		assertEquals(game.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_FAILED_UNLICENSED)), status());

		button(R.id.wifiSettingsButton).performClick();
		Host.settle();
		// The Wi-Fi settings button launches the system Wi-Fi settings action, which is the last
		// intent launched.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, Host.launched().get(Host.launched().size() - 1).getAction());
	}
}
