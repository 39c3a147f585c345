/*
 * Robolectric tests of the recorder's floating bar, run partly in real time. They cover recording,
 * cancelling a short recording, the bar following the app and the remove button, showRecorder, and
 * the title tap and drag. They also read records back from the database. Thread.sleep lets real
 * seconds pass for recording length and the timer text, and Host.settle and Host.await run pending
 * work or wait for a state. CcScreensTest uses the record helper to make a finished recording.
 */
package com.netease.cc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.cc.record.floatwindow.RecordFloatBarWindow;
import com.netease.cc.record.floatwindow.RecordFloatWindowManager;
import com.netease.cc.record.floatwindow.database.DBUtil;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.xym.CcrecorderController;
import com.netease.xym.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordBarTest {

	/**
	 * Runs after every test so that no bar or service is left for the next test.
	 */
	@After
	public void removeBar() {
		Recorder.stop();
	}

	/**
	 * The elapsed-time label as mm:ss text, "00:01" after about 1.3 s of recording.
	 */
	private String time() {
		return ((TextView) Recorder.button("ccrecord__record_time_text")).getText().toString();
	}

	/** Records for about the given seconds of real time and stops; returns the record the bar made. */
	static RecordInfo record(int seconds) throws InterruptedException {
		Recorder.button("ccrecord__recordBtn").performClick();
		// Waits until the new record fills the first adapter slot and reads it before the
		// recording time passes.
		Host.run(1100);
		Host.await(() -> Recorder.updater().obtainAdapter(Host.app(), 0).getCount() > 0, 3000);
		RecordInfo info = (RecordInfo) Recorder.updater().obtainAdapter(Host.app(), 0).getItem(0);
		// Real seconds of recording; record(0) stops at once, which the cancel test relies on.
		Thread.sleep(seconds * 1000L);
		Host.settle();
		Recorder.button("ccrecord__stopBtn").performClick();
		Host.settle();
		return info;
	}

	@Test
	public void recordingKeepsARecordWithItsFile() throws Exception {
		Recorder.start();
		Recorder.button("ccrecord__recordBtn").performClick();
		// While recording, the stop button shows and upload is disabled.
		assertEquals(View.VISIBLE, Recorder.button("ccrecord__stopBtn").getVisibility());
		assertFalse(Recorder.button("ccrecord__uploadBtn").isEnabled());
		Thread.sleep(1300);
		Host.settle();
		assertEquals("00:01", time());
		// The stop button sits right above settings, with its bottom equal to settings' top.
		assertEquals(Recorder.button("ccrecord__stopBtn").getBottom(), Recorder.button("ccrecord__settingBtn").getTop());
		Host.run(1100);
		Host.await(() -> Recorder.updater().obtainAdapter(Host.app(), 0).getCount() == 1, 3000);
		RecordInfo info = (RecordInfo) Recorder.updater().obtainAdapter(Host.app(), 0).getItem(0);
		// A new record's default title is its date followed by "录制", and it has a capture image
		// file and a database row before it is stopped.
		assertEquals(info.date + "录制", info.title);
		assertTrue(new File(info.captruePath).isFile());
		assertNotNull(DBUtil.queryRecordInfoByTime(Host.app(), info.date));
		// About 3.3 s of recording in all, long enough to keep it, unlike the zero-second case
		// below. After stopping, the size equals the saved file's length and upload is enabled
		// again.
		Thread.sleep(2000);
		Host.settle();
		Recorder.button("ccrecord__stopBtn").performClick();
		Host.settle();
		assertEquals(Host.app().getString(com.netease.xym.DK.R.string.ccrecord__toast_stop_record), ShadowToast.getTextOfLatestToast());
		assertTrue(info.size > 0);
		assertEquals(new File(info.savePath).length(), info.size);
		assertTrue(Recorder.button("ccrecord__uploadBtn").isEnabled());
	}

	@Test
	public void shortRecordingIsCancelled() throws Exception {
		Recorder.start();
		// A zero-second recording is cancelled with a toast, and it leaves no list entry, no
		// database row and no file.
		RecordInfo info = record(0);
		assertEquals("取消录制", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Recorder.updater().obtainAdapter(Host.app(), 0).getCount());
		assertNull(DBUtil.queryRecordInfoByTime(Host.app(), info.date));
		assertFalse(new File(info.savePath).exists());
		// Recording and stopping in the same moment still leaves the list empty 1500 ms later.
		Recorder.button("ccrecord__recordBtn").performClick();
		Recorder.button("ccrecord__stopBtn").performClick();
		Host.run(1500);
		assertEquals(0, Recorder.updater().obtainAdapter(Host.app(), 0).getCount());
	}

	@Test
	public void barFollowsTheAppAndTheRemoveButton() {
		Recorder.start();
		ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
		// With no running processes the bar hides; once the app's package is a foreground process
		// it shows again, and each state is awaited for up to 3 s.
		Shadows.shadowOf(am).setProcesses(Collections.emptyList());
		Host.await(() -> !RecordFloatWindowManager.getInstance().isFloatWindowShowing(), 3000);
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
				Host.app().getPackageName(), 1, null);
		front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		Shadows.shadowOf(am).setProcesses(Collections.singletonList(front));
		Host.await(() -> RecordFloatWindowManager.getInstance().isFloatWindowShowing(), 3000);

		// The first press of remove only warns with a toast and keeps the bar; the second removes
		// the bar and ends RecordFloatWindowService.
		Recorder.button("ccrecord__removeBtn").performClick();
		assertEquals(Host.app().getString(com.netease.xym.DK.R.string.ccrecord__toast_cancel_float_window), ShadowToast.getTextOfLatestToast());
		assertNotNull(Recorder.bar());
		Recorder.button("ccrecord__removeBtn").performClick();
		Host.settle();
		assertNull(Recorder.bar());
		assertFalse(Host.services.containsKey(RecordFloatWindowService.class));
	}

	@Test
	public void showRecorderFalseStopsTheBar() throws InterruptedException {
		Recorder.start();
		// showRecorder(false) takes the bar down.
		CcrecorderController.showRecorder(false);
		Host.settle();
		assertNull(Recorder.bar());
		// a show that the poller posted just before the service ends goes with it
		CcrecorderController.showRecorder(true);
		Host.settle();
		Host.await(() -> RecordFloatWindowManager.getInstance().isFloatWindowShowing(), 3000);
		RecordFloatWindowManager.getInstance().hideFloatWindow();
		Thread.sleep(400);
		Host.services.remove(RecordFloatWindowService.class).destroy();
		Host.settle();
		assertNull(Recorder.bar());
	}

	@Test
	public void titleTapShrinksAndExpandsAndADragSlidesToTheSide() {
		Recorder.start();
		View buttons = Recorder.button("ccrecord__layout_float_buttons");
		RecordFloatBarWindow window = (RecordFloatBarWindow) Recorder.bar();
		window.shrink();
		window.remove();
		window.show();
		Recorder.button("ccrecord__layout_float_record_title").performClick();
		// A title tap hides the button row and a second tap brings it back; both change later, so
		// they are awaited.
		Host.await(() -> buttons.getVisibility() == View.GONE, 2000);
		Recorder.button("ccrecord__layout_float_record_title").performClick();
		Host.await(() -> buttons.getVisibility() == View.VISIBLE, 2000);

		View bar = Recorder.bar();
		long t = SystemClock.uptimeMillis();
		// Down at (5,5), then moves to (60,200) and (70,240): x is 65 after the last move, which
		// is 70 minus the 5 of the down point. On release the bar slides to x 0.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 200, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 70, 240, 0));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
		assertEquals(65, params.x);
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 70, 240, 0));
		Host.await(() -> params.x == 0, 3000);
	}

	@Test
	public void recordsComeBackFromTheDatabaseNewestFirst() throws Exception {
		Recorder.start();
		// Two 3 s recordings 1 s apart, then a new launch and showRecorder(true) reload them. The
		// newest comes first with its file's size, the older one comes second, and the newest file
		// names the demo account.
		RecordInfo first = record(3);
		Thread.sleep(1000);
		RecordInfo second = record(3);
		Host.launch();
		CcrecorderController.showRecorder(true);
		Host.settle();
		Host.await(() -> Recorder.updater().obtainAdapter(Host.app(), 0).getCount() == 2, 3000);
		RecordInfo newest = (RecordInfo) Recorder.updater().obtainAdapter(Host.app(), 0).getItem(0);
		assertEquals(second.date, newest.date);
		assertEquals(new File(second.savePath).length(), newest.size);
		assertEquals(first.date, ((RecordInfo) Recorder.updater().obtainAdapter(Host.app(), 0).getItem(1)).date);
		assertTrue(new String(Files.readAllBytes(new File(newest.savePath).toPath()), "UTF-8").contains("account=ccvideo_demo_account"));
	}
}
