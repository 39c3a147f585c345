/*
 * Exercises the channel SDK layer on top of the game: login through the container activity,
 * cancellation, account switching, order checks routed to the pay centre or to a child channel,
 * property lookups, and lifecycle and activity results passed on to child SDKs. Each test launches
 * the game, takes the SdkBase singleton, and reads the results from SdkController's log lines and
 * from the intents Host records.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;
import com.netease.xym.Host;
import com.netease.xym.SdkController;
import com.netease.xym.XymMobile;

import org.cocos2dx.lib.Cocos2dxWebView;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
	private SdkBase sdk;
	private XymMobile game;

	@Before
	public void startGame() {
		game = Host.launch();
		sdk = (SdkBase) SdkMgr.getInst();
		// By the time each test starts, the login container is expected to be on top, and the
		// first test checks it.
		Host.run(1100);
	}

	/**
	 * Relies on the form layout: the first child of the content root is the form, its child 1 is
	 * the name field and its child 2 the submit button.
	 */
	private void signIn(String name) {
		LinearLayout form = (LinearLayout) ((android.view.ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(1)).setText(name);
		form.getChildAt(2).performClick();
		Host.settle();
	}

	@Test
	public void loginGivesUidSessionAndFullUin() {
		assertTrue(Host.top() instanceof DKContainerActivity);
		assertEquals("", sdk.getLoginUid());
		assertEquals("not_login", sdk.getLoginSession());
		assertNull(sdk.getPropStr("FULL_UIN"));
		signIn("player1");
		// The expected uid is the name's hashCode with the sign bit masked off, so it is never
		// negative; a hash such as -5 becomes 2147483643.
		String uid = String.valueOf("player1".hashCode() & 0x7fffffff);
		assertEquals(uid, sdk.getLoginUid());
		assertFalse(sdk.getLoginSession().isEmpty());
		assertEquals(uid + "@ad.bridetra.win.163.com", sdk.getPropStr("FULL_UIN"));
		assertEquals("bridetra", sdk.getPropStr("LOGIN_CHANNEL"));
		assertTrue(Host.logged("SdkController", "loginDone code=0 uid=" + uid));
	}

	@Test
	public void backingOutOfLoginReportsCancel() {
		// Backing out reports code 1; a later answer with state_code 1101 reports code 2.
		Host.top().onBackPressed();
		Host.settle();
		assertTrue(Host.logged("SdkController", "loginDone code=1"));
		assertFalse(sdk.hasLogin());
		sdk.ntLogin();
		Host.settle();
		com.bridetra.platform.DkPlatform.respond("{\"state_code\":1101,\"user_name\":\"\",\"user_id\":\"\",\"user_sessionid\":\"\"}");
		assertTrue(Host.logged("SdkController", "loginDone code=2"));
	}

	@Test
	public void accountSwitchLogsOutAndOpensLoginAgain() throws Exception {
		signIn("player1");
		// Switching accounts logs out, removes the switch button and reopens the login container;
		// after the next sign-in exactly one button is back.
		switchButtons().get(0).performClick();
		Host.settle();
		assertTrue(switchButtons().isEmpty());
		assertTrue(Host.logged("SdkController", "logoutDone code=0"));
		assertFalse(sdk.hasLogin());
		assertEquals("", sdk.getLoginUid());
		assertTrue(Host.top() instanceof DKContainerActivity);
		signIn("player2");
		assertEquals(String.valueOf("player2".hashCode() & 0x7fffffff), sdk.getLoginUid());
		assertEquals(1, switchButtons().size());
	}

	/** The DK floating window's account switch buttons over the game. */
	private java.util.ArrayList<android.view.View> switchButtons() {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case.
		game.findViewById(android.R.id.content).findViewsWithText(found, "切换账号", android.view.View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	/**
	 * Returns the same order object so its status can be read after the check settles.
	 */
	private OrderInfo order(String product, String id) {
		OrderInfo order = new OrderInfo(product);
		order.setOrderId(id);
		sdk.ntCheckOrder(order);
		Host.settle();
		return order;
	}

	/**
	 * Looks through every launched intent; implicit intents without a component are skipped.
	 */
	private boolean payCentreOpened() {
		for (android.content.Intent i : Host.launched()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(DKPaycenterActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void orderGoesToPayCentreAndComesBackUnpaid() {
		OrderInfo.regProduct("gem6", "钻石", 0.5f, 10, "bridetra");
		// The launch record is cleared so only launches made by this order are counted.
		Host.launched().clear();
		OrderInfo order = order("gem6", "order-1");
		assertTrue(payCentreOpened());
		assertEquals(3, order.getOrderStatus());
		assertTrue(order.getOrderErrReason().contains("未支付"));
		assertTrue(Host.logged("SdkController", "orderCheckDone id=order-1 status=3"));
	}

	@Test
	public void orderRulesAnswerBeforeThePayCentre() {
		OrderInfo.regProduct("gem6", "钻石", 6f, 10, "bridetra");
		Host.launched().clear();
		// These rule failures are answered without the pay centre: an unknown product gives 7, and
		// an empty id or one 65 characters long gives 8.
		assertEquals(7, order("nothing", "order-2").getOrderStatus());
		assertEquals(8, order("gem6", "").getOrderStatus());
		StringBuilder longId = new StringBuilder();
		// Builds exactly 65 'x' characters.
		while (longId.length() < 65) {
			longId.append('x');
		}
		assertEquals(8, order("gem6", longId.toString()).getOrderStatus());
		assertFalse(payCentreOpened());
		assertEquals(3, order("gem6", "order-3").getOrderStatus());
		Host.launched().clear();
		// A repeat of an id already checked comes back as 0 without opening the pay centre again.
		OrderInfo repeated = order("gem6", "order-3");
		assertEquals(0, repeated.getOrderStatus());
		assertFalse(payCentreOpened());
		assertTrue(Host.logged("SdkController", "orderCheckDone id=order-3 status=0"));
	}

	@Test
	public void configAndProperties() {
		assertEquals("100000", sdk.getPropStr("APPID"));
		assertEquals(2, sdk.getPropInt("SCR_ORIENTATION", 1));
		assertEquals("please_input_appchannel", sdk.getAppChannel());
		// APP_NAME comes back as the default passed in, 5.
		assertEquals(5, sdk.getPropInt("APP_NAME", 5));
		sdk.setPropStr("APP_NAME", null);
		assertNull(sdk.getPropStr("APP_NAME"));
		assertEquals("bridetra", sdk.getPayChannelByPid("gem6"));
		assertEquals("", sdk.getPayChannelByPid("nothing"));
		assertEquals("bridetra", sdk.choosePayChannel(null));
	}

	private SdkApplication child(final String channel, final Map<String, Integer> calls) {
		return new SdkApplication(Host.top()) {
			public String getChannel() {
				return channel;
			}

			public void checkOrder(OrderInfo order) {
				calls.put("checkOrder", 1);
				checkOrderDone(order);
			}

			public void sdkOnPause() {
				calls.merge("pause", 1, Integer::sum);
			}

			public void sdkOnResume() {
				calls.merge("resume", 1, Integer::sum);
			}

			public void openPauseView() {
				calls.put("pauseView", 1);
			}

			public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
				calls.put("result", requestCode);
			}

			public void exit() {
				calls.put("exit", 1);
			}
		};
	}

	@Test
	public void ordersRouteToTheChildChannelAndFeaturesJoin() {
		Map<String, Integer> calls = new HashMap<>();
		Map children = new HashMap();
		children.put("g_10086", child("g_10086", calls));
		sdk.setSdkMap(children);
		// Once a child is registered, its channel becomes the pay channel.
		assertEquals("g_10086", sdk.getPayChannel());
		Map pids = new HashMap();
		pids.put("g_10086", "p1");
		assertEquals("g_10086", sdk.choosePayChannel(pids));
		assertFalse(sdk.hasFeature("FEATURE_HAS_PAUSE_VIEW"));
		((SdkBase) children.get("g_10086")).setFeature("FEATURE_HAS_PAUSE_VIEW", true);
		assertTrue(sdk.hasFeature("FEATURE_HAS_PAUSE_VIEW"));
		sdk.setOrderListener(SdkController.getInst(), ConstProp.LISTENER_CB_UI);
		OrderInfo.regProduct("sms1", "点数", 1f, 1, "g_10086");
		Host.launched().clear();
		OrderInfo order = new OrderInfo("sms1");
		order.setOrderId("order-9");
		sdk.ntCheckOrder(order);
		Host.settle();
		// The order goes to the child's checkOrder and never reaches the pay centre.
		assertFalse(payCentreOpened());
		assertEquals(1, (int) calls.get("checkOrder"));
		assertTrue(Host.logged("SdkController", "orderCheckDone id=order-9 status=0"));
	}

	@Test
	public void lifecycleAndResultsReachTheSdk() {
		Map<String, Integer> calls = new HashMap<>();
		Map children = new HashMap();
		SdkApplication child = child("g_10086", calls);
		child.setFeature("FEATURE_HAS_PAUSE_VIEW", true);
		children.put("g_10086", child);
		sdk.setSdkMap(children);
		ActivityController<XymMobile> game = (ActivityController<XymMobile>) Host.activities.get(0);
		Shadows.shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.emptyList());
		// One stop-restart-resume cycle gives one resume call and opens the pause view once, since
		// the child has that feature.
		game.stop().restart().start().resume();
		Host.settle();
		assertEquals(1, (int) calls.get("resume"));
		assertEquals(1, (int) calls.get("pauseView"));
		game.pause();
		assertEquals(1, (int) calls.get("pause"));

		XymMobile x = game.get();
		x.setWebView(new Cocos2dxWebView());
		// With a web view set and a scan pending, one activity result reaches the web view, the
		// scanner and the child SDK.
		x.setScanPending(true);
		Shadows.shadowOf(x).callOnActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("result", "QR-42"));
		assertTrue(Host.logged("cocos2d-x", "web view result 7/-1"));
		assertTrue(Host.logged("cocos2d-x", "scanner result: QR-42"));
		assertEquals(7, (int) calls.get("result"));
		SdkController.getInst().exitApp();
		assertEquals(1, (int) calls.get("exit"));
	}
}
