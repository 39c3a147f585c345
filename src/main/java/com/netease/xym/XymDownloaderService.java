/*
 * Supplies the downloader service with its licensing key from string resources, its salt, and
 * XymAlarmReceiver as the alarm receiver.
 */
package com.netease.xym;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.netease.xym.DK.R;

public class XymDownloaderService extends DownloaderService {

	@Override
	public String getPublicKey() {
			// Needs the XymMobile app context, since the key comes from its resources.
			return XymMobile.getAppContext().getResources().getString(R.string.base64_encoded_public_key);
	}
	
	// You should also modify this salt
	public static final byte[] salt = new byte[] { 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0 };
			
	@Override
	public byte[] getSALT() {
        return salt;
	}
	
	@Override
	public String getAlarmReceiverClassName() {
        return XymAlarmReceiver.class.getName();
	}

}
