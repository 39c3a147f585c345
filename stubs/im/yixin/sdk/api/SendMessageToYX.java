/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): a message request.
 */
package im.yixin.sdk.api;

public class SendMessageToYX {
	public static class Req {
		public String transaction;
		public YXMessage message;
		public int scene;
	}
}
