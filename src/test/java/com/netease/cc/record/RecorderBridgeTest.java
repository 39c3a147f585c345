/*
 * Covers the bridge between the game and the recorder: how a non-ARM CPU blocks the recorder, how
 * a game login and the frame-rate setting are stored, and how the game's GL surface registers and
 * passes size changes to the recorder. Each test launches the game through Host and checks the
 * toasts, preferences and log lines that result.
 */
package com.netease.cc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.cc.CCRecordManager;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.Md5;
import com.netease.xym.CcrecorderController;
import com.netease.xym.Host;
import com.netease.xym.XymMobile;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecorderBridgeTest {

	@Test
	public void otherCpusGetAToastAndNoRecorder() {
		// On a non-ARM CPU, showing the recorder gives only a toast: the service is never started
		// and regist returns false.
		Recorder.armDevice(false);
		XymMobile game = Host.launch();
		CcrecorderController.showRecorder(true);
		Host.settle();
		assertEquals(game.getString(com.netease.xym.DK.R.string.ccrecord__cpu_disable), ShadowToast.getTextOfLatestToast());
		assertFalse(Host.services.containsKey(RecordFloatWindowService.class));
		assertFalse(CCRecordManager.regist("uid", "key", 0));
	}

	@Test
	public void loginAndFrameRateAreStored() {
		XymMobile game = Host.launch();
		// The game account and the md5 of its password are stored, yet the recorder login state
		// stays false.
		CcrecorderController.recorderLogin("player1", "secret");
		assertEquals("player1", CCRecordConfig.getGameAccount(game));
		assertEquals(Md5.encode("secret"), CCRecordConfig.getGamePwd(game));
		// Pins Md5.encode to a fixed digest, so any change to the encoding shows up here.
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", Md5.encode("secret"));
		assertFalse(CCRecordConfig.getLoginState(game));
		CCRecordManager.setVideoFPS(game, true, 24);
		assertTrue(CCRecordConfig.isShowVideoFPSSetting(game));
		assertEquals(24, CCRecordConfig.getVideoFPS(game));
		// regist succeeds once the CPU reads as ARM, and the log echoes its uid and type.
		Recorder.armDevice(true);
		assertTrue(CCRecordManager.regist("uid", "key", 1));
		assertTrue(Host.logged("CCRecorder", "Regist uid type 1"));
	}

	@Test
	public void surfaceRegistersAndResizesOnTheGlThread() {
		Host.launch();
		assertTrue(Host.logged("CCRecorder", "Regist ccvideo_demo_account type 0"));
		// Clearing the log means the resize check can only match entries written after this point.
		ShadowLog.clear();
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		CcrecorderController.getInst().surfaceChanged(view.getHolder(), 0, 800, 480);
		// The resize reaches the log from the GL thread, so the test has to wait for it.
		Host.await(() -> Host.logged("CCRecorder", "Resize 800x480"), 2000);
	}
}
