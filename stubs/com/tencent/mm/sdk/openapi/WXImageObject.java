/*
 * Stand-in for the WeChat share SDK (WeChat is a host program): image content, kept as PNG.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import standin.TargetApp;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = TargetApp.png(bitmap);
	}

	public void fill(Bundle fields) {
		fields.putInt("image_size", TargetApp.size(imageData));
	}
}
