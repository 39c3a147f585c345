/*
 * Launches the app through Host as the launcher would and checks the startup path, the back-key
 * exit rules and when GL-thread SDK callbacks run. Each test begins with Host.launch, which clears
 * the activity stack and services and resets static fields, so no test depends on another's state.
 * The key tests call the game's key handlers directly instead of dispatching events.
 */
package com.netease.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;

import com.bridetra.platform.ui.DKContainerActivity;
import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.StartupActivity;
import com.netease.push.PushService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launcherStartsGameSplashThenLogin() {
		XymMobile game = Host.launch();
		assertTrue(Host.services.containsKey(PushService.class));
		assertTrue((game.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(Host.top() instanceof StartupActivity);
		assertTrue(Host.logged("CCRecorder", "Regist ccvideo_demo_account"));
		// Host.run idles the main looper in 50 ms steps and settles after each, so posts delayed
		// by up to about 1100 ms have run and the activities they started exist.
		Host.run(1100);
		assertTrue(Host.top() instanceof DKContainerActivity);
		// Two entries means the startup screen was finished and removed, leaving the game below
		// the login screen.
		assertEquals(2, Host.activities.size());
	}

	private void back(XymMobile game, int action) {
		KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
		if (action == KeyEvent.ACTION_DOWN) {
			game.onKeyDown(KeyEvent.KEYCODE_BACK, key);
		} else {
			game.onKeyUp(KeyEvent.KEYCODE_BACK, key);
		}
	}

	@Test
	public void secondBackWithinTwoSecondsExits() throws InterruptedException {
		XymMobile game = Host.launch();
		back(game, KeyEvent.ACTION_DOWN);
		back(game, KeyEvent.ACTION_UP);
		assertEquals(game.getString(com.netease.xym.DK.R.string.text_exit_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
		// This is a real sleep. After 2100 ms the next down does not exit; only the down that
		// follows its up does.
		Thread.sleep(2100);
		back(game, KeyEvent.ACTION_DOWN);
		assertFalse(game.isFinishing());
		back(game, KeyEvent.ACTION_UP);
		back(game, KeyEvent.ACTION_DOWN);
		assertTrue(game.isFinishing());
		assertNull(((SdkBase) SdkMgr.getInst()).getPropStr("APPID"));
	}

	@Test
	public void sdkExitViewTakesTheBackKey() {
		XymMobile game = Host.launch();
		((SdkBase) SdkMgr.getInst()).setFeature(ConstProp.MODE_EXIT_VIEW, true);
		ShadowToast.reset();
		// Up then down is the order that exits in the test above. With the exit view on, neither a
		// toast nor a finish follows.
		back(game, KeyEvent.ACTION_UP);
		back(game, KeyEvent.ACTION_DOWN);
		assertNull(ShadowToast.getLatestToast());
		assertFalse(game.isFinishing());
	}

	@Test
	public void glCallbacksWaitForTheSurface() {
		Host.launch();
		SdkBase sdk = (SdkBase) SdkMgr.getInst();
		final AtomicReference<Thread> ran = new AtomicReference<>();
		sdk.setOrderListener(order -> ran.set(Thread.currentThread()), ConstProp.LISTENER_CB_GL);
		// Destroying the surface first keeps the callback from the order check below queued.
		sdk.surfaceDestroyed(null);
		sdk.ntCheckOrder(new OrderInfo("not-registered"));
		Host.settle();
		sdk.surfaceCreated(null);
		Host.run(200);
		// A created surface alone does not release the queued callback, even after 200 ms of main
		// loop.
		assertNull(ran.get());
		sdk.surfaceChanged(null, 0, 320, 470);
		Host.await(() -> ran.get() != null, 2000);
		// surfaceChanged releases the callback, and it runs off the main thread.
		assertNotEquals(Looper.getMainLooper().getThread(), ran.get());
	}
}
