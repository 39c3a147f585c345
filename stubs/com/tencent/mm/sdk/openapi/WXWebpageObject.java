/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): a web page link.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public void fill(Bundle fields) {
		fields.putString("url", webpageUrl);
	}
}
