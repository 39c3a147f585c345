/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): a message and its content.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public class YXMessage {
	public interface YXMessageData {
		void fill(Bundle fields);
	}

	public YXMessageData messageData;
	public String title;
	public String description;
	public String comment;
	public byte[] thumbData;

	public YXMessage() {
	}

	public YXMessage(YXMessageData data) {
		messageData = data;
	}
}
