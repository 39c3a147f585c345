/*
 * Opens the login view once SDK init finishes, unless FEATURE_NEED_UNITED_LOGIN is nonzero; a
 * missing property defaults to 0, so login opens.
 */
package com.netease.xym;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.SdkMgr;

final class SdkInitListener implements OnFinishInitListener {

	@Override
	public void finishInit(int nRet) {
		int featurelogin = SdkMgr.getInst().getPropInt("FEATURE_NEED_UNITED_LOGIN", 0);
		if (0 == featurelogin) {
			SdkController.openLoginView();
		}
	}
}
