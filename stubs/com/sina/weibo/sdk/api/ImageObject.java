/*
 * Stand-in for the Weibo share SDK (Weibo is a host program): image content, kept as PNG.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import standin.TargetApp;

public class ImageObject {
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		imageData = TargetApp.png(bitmap);
	}
}
