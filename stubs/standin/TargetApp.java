/*
 * Part of the share SDK stand-ins: hands a share request to the app that takes it (WeChat, Yixin,
 * Weibo: host programs, not rebuilt) by an explicit Intent carrying the request's fields.
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class TargetApp {
	public static final String ACTION_SHARE = "standin.action.SHARE";

	/** True when the target app is there to take the request. */
	public static boolean send(Context context, String packageName, Bundle fields) {
		Intent intent = new Intent(ACTION_SHARE).setPackage(packageName).putExtras(fields);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	public static byte[] png(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static int size(byte[] data) {
		return data == null ? 0 : data.length;
	}
}
