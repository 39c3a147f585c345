/*
 * Fetches a JSON notice over HTTP on a background thread and, when the notice has non-empty
 * content, shows it in an alert dialog on the UI thread. checkNotice builds the request URL, reads
 * the type, title and context fields, and passes them to showNotice. A type of "url" loads context
 * as a page in an inflated WebView; any other type shows context as plain message text. The
 * Context given to the constructor is used both to post work to the UI thread, as an Activity, and
 * to look up layout resources by name.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
	// setting ntunisdk.notice_url points the notice at another server
	private static final String URL = System.getProperty("ntunisdk.notice_url", "http://203.0.113.10:8088/cps/getgg.xx?gameid=%s&gamevs=%s&channelid=%s&channelvs=%s");
	private static final String TYPE_TEXT = "text";
	private static final String TYPE_URL = "url";
	private static final String TAG = "notice";

	/**
	 * Kept for the object's lifetime; showNotice casts it to Activity, so it must be one for a
	 * notice to appear.
	 */
	Context mContext;

	public Notice(Context context) {
		mContext = context;
	}

	/**
	 * Called from the download thread, so all dialog and WebView work is posted to the UI thread;
	 * context holds either the message text or, for the url type, the page address.
	 */
	final void showNotice(final String type, final String title,
			final String context) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(title);
				// The listener is empty because an AlertDialog button already dismisses the dialog
				// when pressed.
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				if (TYPE_URL.equals(type)) {
					// Layout and view ids are resolved by name at run time, so the host package
					// must contain a layout ntunisdk_base_notice holding a WebView with id
					// ntunisdk_base_notice_wv.
					View view = LayoutInflater
							.from(mContext)
							.inflate(
									mContext.getResources().getIdentifier(
											"ntunisdk_base_notice",
											"layout", mContext.getPackageName()),
									null);
					final WebView noticeWV = (WebView) view.findViewById(mContext.getResources()
							.getIdentifier("ntunisdk_base_notice_wv", "id", mContext.getPackageName()));
					noticeWV.getSettings().setJavaScriptEnabled(true);
					noticeWV.loadUrl(context);
					builder.setView(view);
					// Links clicked inside the notice load into the same WebView rather than
					// opening elsewhere.
					noticeWV.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							noticeWV.loadUrl(url);
							return true;
						}
					});
				} else {
					builder.setMessage(context);
				}
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	public void checkNotice(SdkBase sdkBase) {
		// Fills the four placeholders with fixed values, giving a query of
		// gameid=1&gamevs=b&channelid=1&channelvs=b.
		final String url = String.format(URL, "1", "b", "1", "b");
		// The request runs on a new thread because Android does not allow network I/O on the main
		// thread.
		new Thread(new Runnable() {
			public void run() {
				HttpGet requestGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response;
				try {
					response = httpClient.execute(requestGet);
					int code = response.getStatusLine().getStatusCode();
					// Any status other than 200 ends the thread quietly without showing a dialog.
					if (code == 200) {
						String res = EntityUtils.toString(response.getEntity());
						// EntityUtils reads a body with no declared charset as ISO-8859-1, so
						// turning it back into those bytes and decoding them as GB2312 recovers
						// the Chinese text.
						JSONObject json = new JSONObject(new String(res
								.getBytes("iso8859-1"), "gb2312"));
						String type = json.getString("type");
						String title = json.getString("title");
						// An empty title falls back to a default heading.
						if(title==null||"".equals(title)){
							title = "公告";
						}
						String context = json.getString("context");
						// An empty context means there is no notice, so nothing is shown.
						if(context==null||"".equals(context)){
							return;
						}
						showNotice(type, title, context);
					}
				} catch (ClientProtocolException e) {
					// Network, protocol and JSON errors are only logged, and no dialog appears.
					Log.e(TAG, e.getMessage());
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				} finally {
					// Releases the client's connections on every path, including the early return.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
}
