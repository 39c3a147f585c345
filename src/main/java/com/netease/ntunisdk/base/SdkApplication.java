/*
 * Abstract SdkBase subclass whose login, order, channel and manager overrides do nothing or return
 * null. It also adds empty hooks for the application's attachBaseContext and onCreate stages.
 */
package com.netease.ntunisdk.base;

import android.content.Context;

public abstract class SdkApplication extends SdkBase {
	public SdkApplication(Context context) {
		super(context);
	}

	@Override
	public void init(OnFinishInitListener l) {
		
	}
	
	@Override
	public void checkOrder(OrderInfo order) {
		
	}

	@Override
	public String getChannel() {
		// Channel, login uid and session all return null here, so callers reaching these versions
		// must allow for null.
		return null;
	}

	@Override
	public String getLoginUid() {
		return null;
	}

	@Override
	public void login() {
		
	}

	@Override
	public void logout() {
		
	}

	
	@Override
	public String getLoginSession() {
		return null;
	}

	@Override
	public void upLoadUserInfo() {
		
	}
	
	@Override
	public  void openManager(){
		
	}
	
	public  void handleOnApplicationAttachBaseContext(Context pBase){
		
	}
	
	public  void handleOnApplicationOnCreate(Context pBase){
		
	}

}
