/*
 * Receives the answer of an AsyncHttpClient request on the main thread: onSuccess with the status
 * and body of any HTTP answer, onFailure when no answer came.
 */
package com.netease.cc.record.http;

public class AsyncHttpResponseHandler {

	public void onSuccess(int statusCode, String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
