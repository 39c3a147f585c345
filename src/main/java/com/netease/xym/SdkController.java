/*
 * The game's side of the channel SDK. initSdk creates the SDK for the running activity through
 * SdkMgr, hands it the GL view and this object as its login, logout, order and exit listener, and
 * starts it with SdkInitListener. The static open and handle calls forward to the SDK once it
 * exists; before initSdk (the download screen) they do nothing. Results meant for the native game
 * are logged.
 */
package com.netease.xym;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.GamerInterface;
import com.netease.ntunisdk.base.OnExitListener;
import com.netease.ntunisdk.base.OnLoginDoneListener;
import com.netease.ntunisdk.base.OnLogoutDoneListener;
import com.netease.ntunisdk.base.OnOrderCheckListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SdkController implements OnLoginDoneListener, OnLogoutDoneListener,
		OnOrderCheckListener, OnExitListener {
	private static final String TAG = "SdkController";
	private static SdkController instance = null;

	public static SdkController getInst() {
		if (instance == null) {
			instance = new SdkController();
		}
		return instance;
	}

	public static void initSdk(boolean debugMode) {
		SdkMgr.init(XymMobile.getAppContext());
		GamerInterface sdk = SdkMgr.getInst();
		sdk.setPropInt(ConstProp.DEBUG_MODE, debugMode ? ConstProp.DEBUG_MODE_TRUE : ConstProp.DEBUG_MODE_FALSE);
		sdk.setGlView(Cocos2dxGLSurfaceView.getInstance());
		sdk.setLoginListener(getInst(), ConstProp.LISTENER_CB_UI);
		sdk.setLogoutListener(getInst(), ConstProp.LISTENER_CB_UI);
		sdk.setOrderListener(getInst(), ConstProp.LISTENER_CB_UI);
		sdk.setExitListener(getInst(), ConstProp.LISTENER_CB_UI);
		sdk.ntInit(new SdkInitListener());
	}

	public static void openLoginView() {
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().ntLogin();
		}
	}

	/**
	 * True only when the SDK has its own exit view and it was opened.
	 */
	public static boolean openExitView() {
		GamerInterface sdk = SdkMgr.getInst();
		if (sdk != null && sdk.hasFeature(ConstProp.MODE_EXIT_VIEW)) {
			sdk.ntOpenExitView();
			return true;
		}
		return false;
	}

	public static void openPauseView() {
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().ntOpenPauseView();
		}
	}

	public static void handleOnPause() {
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().handleOnPause();
		}
	}

	public static void handleOnResume() {
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().handleOnResume();
		}
	}

	public static void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().handleOnActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Finishes the game activity first, so the SDK's exit finds it finishing and releases itself.
	 */
	@Override
	public void exitApp() {
		((Activity) XymMobile.getAppContext()).finish();
		if (SdkMgr.getInst() != null) {
			SdkMgr.getInst().exit();
		}
	}

	@Override
	public void loginDone(int code) {
		Log.i(TAG, "loginDone code=" + code + " uid=" + SdkMgr.getInst().getPropStr(ConstProp.UID));
	}

	@Override
	public void logoutDone(int code) {
		Log.i(TAG, "logoutDone code=" + code);
	}

	@Override
	public void orderCheckDone(OrderInfo order) {
		Log.i(TAG, "orderCheckDone id=" + order.getOrderId() + " status=" + order.getOrderStatus()
				+ " reason=" + order.getOrderErrReason());
	}
}
