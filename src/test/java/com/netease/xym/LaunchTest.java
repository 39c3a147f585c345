package com.netease.xym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridetra.platform.ui.DKContainerActivity;
import com.netease.ntunisdk.base.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsGameSplashThenLogin() {
		ShadowLog.stream = System.out;
		XymMobile game = Host.launch();
		System.out.println("top=" + Host.top() + " texts=" + Host.texts(Host.top()));
		assertTrue(Host.top() instanceof StartupActivity);
		Host.run(1200);
		System.out.println("top=" + Host.top() + " texts=" + Host.texts(Host.top()));
		assertTrue(Host.top() instanceof DKContainerActivity);
		assertEquals(1, Host.activities.size() - 1);
	}
}
