/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): text content.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXTextMessageData implements YXMessage.YXMessageData {
	public String text;

	public void fill(Bundle fields) {
		fields.putString("text", text);
	}
}
