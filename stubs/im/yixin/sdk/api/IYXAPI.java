/*
 * Stand-in for the Yixin share SDK (Yixin is a host program): the handle ShareController uses.
 */
package im.yixin.sdk.api;

public interface IYXAPI {
	boolean registerApp();

	boolean sendRequest(SendMessageToYX.Req req);
}
