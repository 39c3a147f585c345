/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): a message and its content.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public interface IMediaObject {
		void fill(Bundle fields);
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
