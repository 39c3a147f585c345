/*
 * Drives the recording management screen end to end: each test starts the game with its record bar
 * on a faked Wi-Fi network, makes recordings through RecordBarTest, opens the screen from the
 * bar's upload button and works its list rows. Helpers rebuild list rows from the adapter so
 * checks read current data, and publish() goes through the Publish screen, which is only reached
 * once a login has been done. Uploads talk to the local test server, whose upload_state answer
 * shows how much of a file it already holds.
 */
package com.netease.cc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.record.activity.LoginActivity;
import com.netease.cc.record.activity.PublishActivity;
import com.netease.cc.record.activity.RecordManageActivity;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.database.DBUtil;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.xym.DK.R;
import com.netease.xym.Host;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordManageTest {
	/**
	 * The management activity brought up by the latest openScreen call; it is reassigned whenever
	 * the screen is reopened.
	 */
	private RecordManageActivity screen;

	/**
	 * Runs before every test, so each one starts with the bar shown and a connected Wi-Fi network
	 * as the active one.
	 */
	@Before
	public void startOnWifi() {
		Recorder.start();
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void removeBar() {
		// JUnit runs this after each test even when the test fails.
		Recorder.stop();
	}

	/**
	 * The cast fails if the bar's upload button opens anything other than the management screen.
	 */
	private void openScreen() {
		Recorder.button("ccrecord__uploadBtn").performClick();
		Host.settle();
		screen = (RecordManageActivity) Host.top();
	}

	private ListView list() {
		return (ListView) Recorder.find(screen, "ccrecord__recordList");
	}

	private RecordInfo record(int position) {
		return (RecordInfo) list().getAdapter().getItem(position);
	}

	/**
	 * Asks the adapter for a new row with no view to reuse, so each call reflects the record's
	 * current state instead of an older row.
	 */
	private View itemButton(int position, String name) {
		View item = list().getAdapter().getView(position, null, list());
		return item.findViewById(Host.app().getResources().getIdentifier(name, "id", Host.app().getPackageName()));
	}

	/** Bytes of the file the upload server holds, as it tells the app. */
	private static long serverHolds(String md5) {
		// Posts the md5 as a form field to the server's upload_state endpoint and reads start_pos
		// from the JSON reply. Every failure is rethrown unchecked so the method can sit inside
		// Host.await lambdas.
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://127.0.0.1:" + Host.server.getPort() + "/progress/upload_state").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("md5=" + md5).getBytes("UTF-8"));
			String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
			return new org.json.JSONObject(answer).getLong("start_pos");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Upload through Publish: title and description typed there. */
	private void publish(int position, String title) {
		itemButton(position, "ccrecord__btn_upload").performClick();
		Host.settle();
		PublishActivity publish = (PublishActivity) Host.top();
		publish.mInputRecordName.setText(title);
		((EditText) Recorder.find(publish, "ccrecord__input_record_brief")).setText("描述 " + title);
		publish.mBtnPublish.performClick();
		Host.settle();
	}

	@Test
	public void listsRecordsNewestFirstWithCounts() throws Exception {
		// Before anything is recorded the empty-list label shows; the screen is then closed so
		// reopening it rebuilds the list.
		openScreen();
		assertEquals(View.VISIBLE, Recorder.find(screen, "ccrecord__text_no_record").getVisibility());
		screen.finish();
		Host.settle();
		RecordInfo first = RecordBarTest.record(3);
		// The pause gives the two recordings times at least a second apart, which makes the
		// newest-first order certain.
		Thread.sleep(1000);
		RecordInfo second = RecordBarTest.record(3);
		openScreen();
		assertEquals(2, list().getAdapter().getCount());
		assertEquals(second, record(0));
		assertEquals(first, record(1));
		android.widget.ImageView cover = (android.widget.ImageView) itemButton(1, "ccrecord__item_record_thumbnail");
		assertTrue(((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap() != null);
		// Neither recording is shared yet, so the unshared count reads 2.
		assertEquals("2", ((TextView) Recorder.find(screen, "ccrecord__text_unshareNum")).getText().toString());
		assertEquals(View.GONE, Recorder.find(screen, "ccrecord__text_no_record").getVisibility());
	}

	@Test
	public void uploadsOneAtATimeAfterLoginAndPublish() throws Exception {
		RecordBarTest.record(3);
		Thread.sleep(1000);
		RecordBarTest.record(3);
		openScreen();
		// Appends 2 MiB of zeros so the first upload is still running when both states are checked
		// just after publishing.
		FileOutputStream grow = new FileOutputStream(record(0).savePath, true);
		grow.write(new byte[2 * 1024 * 1024]);
		grow.close();
		// With nobody logged in, the upload button opens the login screen and not Publish.
		itemButton(0, "ccrecord__btn_upload").performClick();
		Host.settle();
		assertTrue(Host.top() instanceof LoginActivity);
		Host.top().finish();
		Host.settle();
		Recorder.login(Recorder.find(screen, "ccrecord__btn_login"), "player1");
		assertTrue(CCRecordConfig.getLoginState(screen));
		assertEquals("player1", ((TextView) Recorder.find(screen, "ccrecord__text_username")).getText().toString());

		publish(0, "第一段");
		publish(1, "第二段");
		RecordInfo a = record(0);
		RecordInfo b = record(1);
		assertEquals("第一段", a.title);
		assertEquals("描述 第一段", DBUtil.queryRecordInfoByTime(screen, a.date).desc);
		// Only one upload runs: the first is at state 2 while the second waits at state 4.
		assertTrue(a.state == 2 && b.state == 4);
		// Cancelling the waiting upload drops it to 0 at once, before the first one finishes.
		itemButton(1, "ccrecord__btn_cancel_upload").performClick();
		assertEquals(0, b.state);
		// State 3 goes with a finished upload here: the URLs are set and progress is 100.
		Host.await(() -> a.state == 3, 10000);
		assertTrue(a.url.startsWith("http://127.0.0.1:") && a.flv.endsWith(".flv") && a.m3u8.endsWith(".m3u8"));
		assertEquals(100, a.progress.intValue());
		assertEquals(0, b.state);
		assertEquals("1", ((TextView) Recorder.find(screen, "ccrecord__text_unshareNum")).getText().toString());
		assertEquals(View.VISIBLE, itemButton(0, "ccrecord__btn_share").getVisibility());
		publish(1, "第二段");
		Host.await(() -> b.state == 3, 10000);
		assertEquals("0", ((TextView) Recorder.find(screen, "ccrecord__text_unshareNum")).getText().toString());
		// the server already holds all of a: the whole file goes again, from 0
		RecordFloatWindowService.uploader(screen).scheduleUploadTask(screen, a);
		// Waits for the repeat upload to leave state 2, then expects it to end at 3 and not fall
		// back to a failure state.
		Host.await(() -> a.state != 2, 10000);
		assertEquals(3, a.state);
	}

	@Test
	public void pausedUploadResumesWhereTheServerStopped() throws Exception {
		RecordInfo info = RecordBarTest.record(3);
		FileOutputStream grow = new FileOutputStream(info.savePath, true);
		// 16 MiB of padding slows the upload enough to catch its progress between 5 and 75.
		grow.write(new byte[16 * 1024 * 1024]);
		grow.close();
		openScreen();
		Recorder.login(Recorder.find(screen, "ccrecord__btn_login"), "player2");
		publish(0, "长录像");
		Host.await(() -> info.state == 2 && info.progress > 5 && info.progress < 75, 10000);
		// Clicking upload on a running row pauses it, giving state 1.
		itemButton(0, "ccrecord__btn_upload").performClick();
		assertEquals(1, info.state);
		// The hash covers the padded file, the same bytes the server was sent.
		String md5 = com.netease.cc.record.util.Md5.getFileMD5(info.savePath);
		Host.await(() -> serverHolds(md5) > 0, 10000);
		// A second click resumes the paused upload.
		itemButton(0, "ccrecord__btn_upload").performClick();
		Host.await(() -> info.state == 3, 20000);
		long resumedAt = 0;
		// Keeps the last startPos entry; substring(10) skips the ten-character prefix "startPos:
		// ", so "startPos: 4096" gives 4096.
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("CCRecordSDK")) {
			if (item.msg.startsWith("startPos: ")) {
				resumedAt = Long.parseLong(item.msg.substring(10));
			}
		}
		// A nonzero start shows the resumed upload began from the server's offset instead of from
		// 0.
		assertTrue(resumedAt > 0);
	}

	@Test
	public void cancelRefusalAndDelete() throws Exception {
		RecordInfo info = RecordBarTest.record(3);
		openScreen();
		Recorder.login(Recorder.find(screen, "ccrecord__btn_login"), "player3");
		// cancelled while its token request is out: the answer starts nothing
		String token = CCRecordConfig.getToken(screen);
		RecordUploader uploader = RecordFloatWindowService.uploader(screen);
		uploader.scheduleUploadTask(screen, info);
		uploader.cancelUploadingTask(screen, info);
		Host.await(() -> !CCRecordConfig.getToken(screen).equals(token), 5000);
		assertEquals(0, info.state);
		assertFalse(Host.logged(com.netease.cc.record.util.LogUtils.TAG, "continueUpload"));
		// With a token the server refuses, publishing ends back at state 0 with the upload-failed
		// toast.
		CCRecordConfig.saveToken(screen, "stale-token");
		publish(0, "被拒绝");
		Host.await(() -> info.state == 0, 5000);
		assertEquals(screen.getString(R.string.ccrecord__record_upload_failed), ShadowToast.getTextOfLatestToast());

		itemButton(0, "ccrecord__btn_delete").performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// In this dialog the negative button is the one that goes ahead with the delete.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertEquals(0, list().getAdapter().getCount());
		// Deleting removes the video file, its thumbnail file and the database row.
		assertFalse(new File(info.savePath).exists());
		assertFalse(new File(info.captruePath).exists());
		assertNull(DBUtil.queryRecordInfoByTime(screen, info.date));
		assertEquals(View.VISIBLE, Recorder.find(screen, "ccrecord__text_no_record").getVisibility());
	}
}
