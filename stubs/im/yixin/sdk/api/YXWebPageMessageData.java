/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): a web page link.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
	public String webPageUrl;

	public void fill(Bundle fields) {
		fields.putString("url", webPageUrl);
	}
}
