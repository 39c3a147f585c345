/*
 * What the game calls on a channel SDK; SdkBase implements it and SdkMgr hands it out.
 */
package com.netease.ntunisdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Extends ConstProp, so implementers and callers also see whatever ConstProp declares.
 */
public interface GamerInterface extends ConstProp {
	public void exit();
	public String getAppChannel();
	public int getAuthType();
	public String getChannel();
	public String getChannelByImsi();
	public String getUserInfo(String key);
	public String getPayChannel();
	public String getPayChannelByPid(String productId);
	public String getPlatform();
	/**
	 * Only the int getter takes a default value; getPropStr has no such parameter.
	 */
	public int getPropInt(String key, int defaultVal);
	public String getPropStr(String key);
	public String getSDKVersion();
	/**
	 * The handleOn methods take the same parameters as the Activity callbacks of the same names,
	 * so an activity can pass its own arguments straight through.
	 */
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data);
	public void handleOnConfigurationChanged(Configuration newConfig);
	public void handleOnCreate(Bundle savedInstanceState);
	public void handleOnNewIntent(Intent intent);
	public void handleOnPause();
	public void handleOnRestart();
	public void handleOnResume();
	public void handleOnSaveInstanceState(Bundle outState);
	public void handleOnStart();
	public void handleOnStop();
	public void handleOnWindowFocusChanged(boolean hasFocus);
	public boolean hasFeature(String featureStr);
	public boolean hasLogin();
	public void ntAntiAddiction(String edName);
	public void ntApplyFriend(String uin);
	/**
	 * ntCheckOrder and ntConsume take an OrderInfo, whose status and error reason have setters.
	 */
	public void ntCheckOrder(OrderInfo orderInfo);
	public void ntConsume(OrderInfo currOrder);
	public void ntDoSdkRealNameRegister();
	public void ntGameLoginSuccess();
	public void ntGuestBind();
	/**
	 * Takes an OnFinishInitListener, whose only method receives an int code.
	 */
	public void ntInit(OnFinishInitListener listener);
	public void ntIsDarenUpdated();
	public void ntLogin();
	public void ntLogout();
	public void ntMoreGame();
	public void ntOpenExitView();
	public void ntOpenManager();
	public void ntOpenPauseView();
	public void ntPrePay();
	public void ntQueryAvailablesInvitees();
	public void ntQueryFriendList();
	public void ntQueryFriendListInGame();
	public void ntQueryMyAccount();
	public void ntQueryRank(QueryRankInfo queryRankInfo);
	public void ntSetFloatBtnVisible(boolean visible);
	public void ntShare(ShareInfo shareInfo);
	public void ntShowDaren();
	public void ntUpLoadUserInfo();
	public void ntUpdateRank(String rankType, double score);
	/**
	 * Every set...Listener method takes the listener together with an int callerThread.
	 */
	public void setContinueListener(OnContinueListener continueListener, int callerThread);
	public void setDebugMode(boolean mode);
	public void setExitListener(OnExitListener exitListener, int callerThread);
	public void setGlView(GLSurfaceView gl);
	public void setLoginListener(OnLoginDoneListener listener, int callerThread);
	public void setLogoutListener(OnLogoutDoneListener listener, int callerThread);
	public void setOrderListener(OnOrderCheckListener listener, int callerThread);
	public void setPropInt(String key, int val);
	public void setPropStr(String key, String val);
	public void setQueryFriendListener(QueryFriendListener listener, int callerThread);
	public void setQueryRankListener(QueryRankListener listener, int callerThread);
	public void setShareListener(OnShareListener listener, int callerThread);
	public void setUserInfo(String key, String val);
}
