/*
 * Calls XymMobile.onExpansionReady only for result 0; other codes are ignored here.
 */
package com.netease.xym;

class MobileResultCallback implements DownloadResultCallback {
	final XymMobile mobile;
	MobileResultCallback(XymMobile mobile){
		this.mobile = mobile;
	}
	@Override
	public void onResult(int result) {
		if(result == 0)
			mobile.onExpansionReady();
	}
}
