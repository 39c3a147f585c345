/*
 * Sends form POSTs on a background thread and hands each answer back on the main thread.
 */
package com.netease.cc.record.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AsyncHttpClient {
	/**
	 * Shared by all clients; a cached pool starts a thread when none is idle and reuses idle ones,
	 * so concurrent posts do not wait for each other.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	public void post(Context context, final String url, final RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Bound to the main looper, so the response handler runs on the UI thread whichever thread
		// calls post.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(params.getParamsList(), "UTF-8"));
					HttpResponse response = new DefaultHttpClient().execute(post);
					final int status = response.getStatusLine().getStatusCode();
					// The body is read on the worker thread; any status, including errors such as
					// 404 or 500, goes to onSuccess along with it.
					final String content = EntityUtils.toString(response.getEntity(), "UTF-8");
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onSuccess(status, content);
						}
					});
				} catch (final Exception e) {
					// Any exception, from encoding, connecting or reading the body, reaches
					// onFailure with its toString as the content.
					mainHandler.post(new Runnable() {
						public void run() {
							handler.onFailure(e, e.toString());
						}
					});
				}
			}
		});
	}
}
