/*
 * Robolectric tests of the recorder library's helpers, each run after Host.launch. They cover
 * camera lookup by facing over shadow camera infos, resource lookup by name, file and log
 * utilities, and the restart of the TaskWorker thread. They also check CCRecordConfig defaults and
 * clearing, and UIHelper's dialog and intents.
 */
package com.netease.cc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.task.TaskWorker;
import com.netease.cc.record.util.CameraUtil;
import com.netease.cc.record.util.FileUtil;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.LogUtils;
import com.netease.cc.record.util.UIHelper;
import com.netease.xym.DK.R;
import com.netease.xym.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Registers a shadow camera with the given id and facing for CameraUtil to find.
	 */
	private static void camera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void camerasAreFoundByFacing() {
		Activity game = Host.launch();
		// With no cameras the lookup gives -1. With front camera 0 and back cameras 1 and 2, it
		// gives 1, the lower of the two back ids.
		assertEquals(-1, CameraUtil.findBackCamera());
		camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		camera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
		camera(2, Camera.CameraInfo.CAMERA_FACING_BACK);
		assertEquals(1, CameraUtil.findBackCamera());
		assertEquals(0, CameraUtil.findFrontCamera());
		// After clearing, only a back camera exists, so asking for a front instance gives null and
		// the camera-disabled toast.
		ShadowCamera.clearCameraInfo();
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		assertNull(CameraUtil.getFrontCameraInstance(game));
		assertEquals(game.getString(R.string.ccrecord__camera_disable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resourcesByNameFilesAndLogs() throws Exception {
		Activity game = Host.launch();
		assertEquals("上传失败", IdentifierUtil.getString(game, "ccrecord__record_upload_failed"));
		assertEquals(com.netease.cc.record.R.string.ccrecord__record_upload_failed,
				IdentifierUtil.getStringId(game, "ccrecord__record_upload_failed"));
		assertEquals(com.netease.cc.record.R.layout.ccrecord__activity_login, IdentifierUtil.getLayoutId(game, "ccrecord__activity_login"));
		// Unknown names do not throw: the string comes back empty and the view comes back null.
		assertEquals("", IdentifierUtil.getString(game, "no_such_string"));
		assertNull(IdentifierUtil.getView(game, "no_such_view"));

		File file = new File(game.getCacheDir(), "tmp.bin");
		// Deleting a file that does not exist returns false; after the file is created, deleting
		// it returns true.
		assertFalse(FileUtil.deleteFile(file.getPath()));
		assertTrue(file.createNewFile() && FileUtil.isFileExists(file.getPath()));
		assertTrue(FileUtil.deleteFile(file.getPath()));

		// A null throwable gives "No Exception"; a real one gives a trace that contains its class
		// and message.
		assertEquals("No Exception", LogUtils.getExceptionTrace(null));
		assertTrue(LogUtils.getExceptionTrace(new IllegalStateException("boom")).contains("IllegalStateException: boom"));
		LogUtils.info(null, "dropped");
		// fastLog writes under LogUtils.TAG, and error logs the exception text under the tag
		// passed in.
		LogUtils.fastLog("kept");
		assertTrue(Host.logged(LogUtils.TAG, "kept"));
		LogUtils.error("Upload", "failed", new IllegalStateException("boom"));
		assertTrue(Host.logged("Upload", "IllegalStateException: boom"));

		// destroy ends the worker's looper thread within 2000 ms, and the next getHandler returns
		// a handler on a live thread instead of the dead one.
		android.os.Handler worker = TaskWorker.getHandler();
		TaskWorker.destroy();
		worker.getLooper().getThread().join(2000);
		assertFalse(worker.getLooper().getThread().isAlive());
		assertTrue(TaskWorker.getHandler().getLooper().getThread().isAlive());
	}

	@Test
	public void configDefaultsAndClearing() {
		Activity game = Host.launch();
		// Defaults before anything is saved: sharpness 1, audio source 1, FPS 0 and no upload over
		// mobile.
		assertEquals(1, CCRecordConfig.getSharpness(game));
		assertEquals(1, CCRecordConfig.getRecordAudioSrc(game));
		assertEquals(0, CCRecordConfig.getVideoFPS(game));
		assertFalse(CCRecordConfig.getUploadUsingMobileNetwork(game));
		CCRecordConfig.saveToken(game, "t");
		CCRecordConfig.saveSharpness(game, 3);
		// Clearing empties the token but keeps the sharpness of 3 saved just before, so user data
		// goes while recording settings stay.
		CCRecordConfig.clearUserInfomation(game);
		assertEquals("", CCRecordConfig.getToken(game));
		assertEquals(3, CCRecordConfig.getSharpness(game));
	}

	@Test
	public void uiHelpers() {
		Activity game = Host.launch();
		// The last argument, false, makes the alert not cancelable.
		UIHelper.showAlert(game, R.string.ccrecord__msg_delete_record, "取消", null, "确定", null, false);
		assertFalse(Shadows.shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
		// openUrl starts ACTION_VIEW with the given string as its data, unchanged.
		UIHelper.openUrl(game, "http://127.0.0.1/video");
		Intent view = Shadows.shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/video", view.getDataString());
		// The flag passed in comes back as the started intent's only flags.
		UIHelper.intent(game, Activity.class, Intent.FLAG_ACTIVITY_NEW_TASK, new android.os.Bundle());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, Shadows.shadowOf(game).getNextStartedActivity().getFlags());
	}
}
