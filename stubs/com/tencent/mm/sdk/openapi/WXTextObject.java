/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): text content.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	public void fill(Bundle fields) {
		fields.putString("text", text);
	}
}
