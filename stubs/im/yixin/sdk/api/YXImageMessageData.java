/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): image content, kept as PNG.
 */
package im.yixin.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

import standin.TargetApp;

public class YXImageMessageData implements YXMessage.YXMessageData {
	public byte[] imageData;

	public YXImageMessageData(Bitmap bitmap) {
		imageData = TargetApp.png(bitmap);
	}

	public void fill(Bundle fields) {
		fields.putInt("image_size", TargetApp.size(imageData));
	}
}
