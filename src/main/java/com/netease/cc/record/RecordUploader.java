/*
 * Queues recordings for upload and runs at most one at a time when records enter through
 * scheduleUploadTask. A scheduled record is marked waiting (state 4) and queued. When nothing is
 * uploading, the head of the queue is marked uploading (state 2) and moved into mUploadingList.
 * upload() then refreshes the account token, checkUploadStateAndUpload() asks the server for a
 * resume offset, and startUploadTask() runs a FileUploadTask from that offset. Cancel (state 0),
 * finish (state 3) and single pause (state 1) each remove the record and call
 * scheduleUploadTask(context, null), which starts the next waiting record.
 */
package com.netease.cc.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.netease.cc.record.config.AppConstants;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.http.AsyncHttpClient;
import com.netease.cc.record.http.AsyncHttpResponseHandler;
import com.netease.cc.record.http.RequestParams;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.task.FileUploadTask;
import com.netease.cc.record.util.LogUtils;
import com.netease.cc.record.util.Md5;
import com.netease.cc.record.util.StringUtil;
import com.netease.cc.record.util.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lint's NewApi check is suppressed for the class; executeOnExecutor is guarded by the SDK_INT
 * test in startUploadTask.
 */
@SuppressLint("NewApi")
public class RecordUploader {

	/**
	 * Static, so one pool serves every RecordUploader instance; executor() creates it on first
	 * use.
	 */
	private static ExecutorService sExecutor = null;
	
	/**
	 * FIFO of records waiting for their turn; scheduleUploadTask polls from the head.
	 */
	private Queue mWaitingQueue = new LinkedList();
	/**
	 * Holds the active record; the network callbacks test membership here to learn whether the
	 * record was paused or cancelled while a request was in flight.
	 */
	private List mUploadingList = new ArrayList();

	/**
	 * Second step of an upload, called from upload() after the token refresh; the server answers
	 * with the file state, upload URL and start offset.
	 */
	final void checkUploadStateAndUpload(final Context context,  final RecordInfo info) {
		AsyncHttpClient httpclient = new AsyncHttpClient();
		Map parameters = new HashMap();
		parameters.put("uid", CCRecordConfig.getUserUID(context));
		parameters.put("token", CCRecordConfig.getToken(context));
		parameters.put("src", CCRecordConfig.getSrc(context));
		try {
			// The MD5 of the whole local file identifies it to the server; if it cannot be
			// computed, the record is cancelled and no request is sent.
			String md5 = Md5.getFileMD5(info.savePath);
			parameters.put("md5", md5);
			LogUtils.fastLog("continueUpload  md5: " + md5);
		} catch (Exception e) {
			UIHelper.makeToast(context, context.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);
			cancelUploadingTask(context, info);
			e.printStackTrace();
			return;
		}
		
		RequestParams params = new RequestParams(parameters);
		httpclient.post(context, AppConstants.UPLOAD_URL + "/progress/upload_state", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtils.info("mRefreshTokenHandler", content);
				UIHelper.makeToast(context, context.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);	
				cancelUploadingTask(context, info);
			}

			@Override
			public void onSuccess(int status, String content) {
				if (status == 200 && StringUtil.isNotNullOrEmpty(content)) {
					JSONObject json = null;
					try {
						LogUtils.fastLog("continueUpload  uploadState content: " + content);
						json = new JSONObject(content);
						int fileState = (Integer) json.get("file_state");
						// Only file_state 0 or 1 lets the upload go on; start_pos is handed to
						// FileUploadTask as its start position.
						if (fileState == 0 || fileState == 1) {
							String uploadUrl = json.getString("upload_url");
							long startPos = json.getLong("start_pos");
							
							LogUtils.fastLog("startPos: " + startPos);
							
							// paused or cancelled while the request was out: start nothing
							if (mUploadingList.contains(info)) {
								startUploadTask(context, uploadUrl, info, startPos);
							}
						} else {
							UIHelper.makeToast(context, context.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);
							cancelUploadingTask(context, info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						UIHelper.makeToast(context, context.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);
						cancelUploadingTask(context, info);
					}
				} else {
					UIHelper.makeToast(context, context.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);
					cancelUploadingTask(context, info);
				}
			}

		});
	}

	/**
	 * A cached pool creates threads on demand, so an upload task does not wait behind unrelated
	 * background tasks.
	 */
	private ExecutorService executor() {
		if (sExecutor == null) {
			sExecutor = Executors.newCachedThreadPool();
		}
		return sExecutor;
	}
	
	final void startUploadTask(Context context, String uploadUrl, RecordInfo info, long startPos) {
		// The task is stored on the record so the pause and cancel paths can stop it later.
		info.uploadTask = new FileUploadTask(context, info, uploadUrl, startPos);
		// From API 11 plain execute() runs AsyncTasks one after another, so the shared pool is
		// passed explicitly; older levels only have execute().
		if (Build.VERSION.SDK_INT >= 11) {
			info.uploadTask.executeOnExecutor(executor(), new String[0]);
		} else {
			LogUtils.fastLog("API Level < 11");
			info.uploadTask.execute(new String[0]);
		}
	}

	/**
	 * First step of an upload: exchanges the stored uid and token at get_token for fresh
	 * credentials. The callbacks capture the application context, which outlives any activity
	 * passed in.
	 */
	private void upload(Context context, final RecordInfo info) {
		final Context applicationContext = context.getApplicationContext();
		AsyncHttpClient httpclient = new AsyncHttpClient();
		Map parameters = new HashMap();
		parameters.put("uid", CCRecordConfig.getUserUID(applicationContext));
		parameters.put("token", CCRecordConfig.getToken(applicationContext));
		parameters.put("client", "0");
		RequestParams params = new RequestParams(parameters);
		httpclient.post(applicationContext, AppConstants.ACCOUNT_URL + "/msdk/get_token", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				LogUtils.info("mRefreshTokenHandler", content);
				UIHelper.makeToast(applicationContext, applicationContext.getResources().getString(R.string.ccrecord__record_upload_failed),
						Toast.LENGTH_SHORT);
				cancelUploadingTask(applicationContext, info);
			}

			@Override
			public void onSuccess(int status, String content) {
				if (status == 200 && StringUtil.isNotNullOrEmpty(content)) {
					JSONObject json = null;
					try {
						json = new JSONObject(content);
						// Code 0 means success; the new uid is saved as a string, and token and
						// src are saved as well, for checkUploadStateAndUpload to read back.
						if ((Integer) json.get("code") == 0) {
							int uid = (Integer) json.get("uid");
							String token = (String) json.get("token");
							String src = (String) json.get("src");
							CCRecordConfig.saveUserUID(applicationContext, String.valueOf(uid));
							CCRecordConfig.saveToken(applicationContext, token);
							CCRecordConfig.saveSrc(applicationContext, src);
							
							if (mUploadingList.contains(info)) {
								checkUploadStateAndUpload(applicationContext, info);
							}
						} else {
							UIHelper.makeToast(applicationContext,
									applicationContext.getResources().getString(R.string.ccrecord__record_upload_failed), Toast.LENGTH_SHORT);
							cancelUploadingTask(applicationContext, info);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						UIHelper.makeToast(applicationContext, applicationContext.getResources().getString(R.string.ccrecord__record_upload_failed),
								Toast.LENGTH_SHORT);
						cancelUploadingTask(applicationContext, info);
					}
				} else {
					UIHelper.makeToast(applicationContext, applicationContext.getResources().getString(R.string.ccrecord__record_upload_failed),
							Toast.LENGTH_SHORT);
					cancelUploadingTask(applicationContext, info);
				}
			}
		});
	}
	
	/**
	 * Only enqueues: the state is left as it is, the float window is not updated, and nothing
	 * starts until the next scheduleUploadTask call.
	 */
	public void addWaitingTask(RecordInfo info) {
		mWaitingQueue.offer(info);
	}
	
	/**
	 * Every failure path ends here. The record goes back to state 0 with progress 0, leaves the
	 * active list, and the next waiting record is started.
	 */
	public void cancelUploadingTask(Context context, RecordInfo info) {
		if (info.uploadTask != null) {
			info.uploadTask.stop();
		}
		info.state = 0;
		info.progress = 0.0f;
		
		// Pushes the record's new state and progress to the float window's display.
		RecordFloatWindowService.updater(context).updateRecord(context, info);
		
		mUploadingList.remove(info);
		scheduleUploadTask(context, null);
	}
	
	/**
	 * Resets every active and waiting record to state 0 and progress 0 and empties both
	 * collections without starting anything. Waiting records have no task to stop.
	 */
	public void clearTask(Context context) {
		Iterator itor = mUploadingList.iterator();
		while(itor.hasNext()) {
			RecordInfo rinfo = (RecordInfo) itor.next();
			if (rinfo.uploadTask != null) {
				rinfo.uploadTask.stop();
			}
			
			rinfo.state = 0;
			rinfo.progress = 0.0f;

			RecordFloatWindowService.updater(context).updateRecord(context, rinfo);
		}
		
		itor = mWaitingQueue.iterator();
		while(itor.hasNext()) {
			RecordInfo rinfo = (RecordInfo) itor.next();
			rinfo.state = 0;
			rinfo.progress = 0.0f;

			RecordFloatWindowService.updater(context).updateRecord(context, rinfo);
		}
		
		mUploadingList.clear();
		mWaitingQueue.clear();
	}
	
	/**
	 * Pauses rather than cancels, so each record's progress is kept.
	 */
	public void destroy(Context context) {
		pauseTask(context);
	}
	
	/**
	 * Marks the record done (state 3, progress 100), then frees the slot for the next waiting
	 * record.
	 */
	public void finishUploadingTask(Context context, RecordInfo info) {
		info.state = 3;
		info.progress = 100.0f;
		
		RecordFloatWindowService.updater(context).updateRecord(context, info);
		
		mUploadingList.remove(info);
		scheduleUploadTask(context, null);
	}
	
	/**
	 * Sets every record to state 1 and keeps its progress. Active tasks are stopped and detached.
	 * Both collections are emptied and nothing is rescheduled, so no upload restarts by itself.
	 */
	public void pauseTask(Context context) {
		LogUtils.fastLog("pauseTask");
		
		Iterator itor = mUploadingList.iterator();
		while(itor.hasNext()) {
			RecordInfo rinfo = (RecordInfo) itor.next();
			if (rinfo.uploadTask != null) {
				rinfo.uploadTask.stop();
				rinfo.uploadTask = null;
			}
			
			rinfo.state = 1;

			RecordFloatWindowService.updater(context).updateRecord(context, rinfo);
			
			LogUtils.fastLog("rinfo.progress: " + rinfo.progress);
		}
		
		itor = mWaitingQueue.iterator();
		while(itor.hasNext()) {
			RecordInfo rinfo = (RecordInfo) itor.next();
			rinfo.state = 1;

			RecordFloatWindowService.updater(context).updateRecord(context, rinfo);
		}
		
		mUploadingList.clear();
		mWaitingQueue.clear();
	}
	
	/**
	 * Pauses one active record and keeps its progress, then starts the next waiting record in its
	 * place.
	 */
	public void pauseUploadingTask(Context context, RecordInfo info) {
		if (info.uploadTask != null) {
			info.uploadTask.stop();
		}
		info.state = 1;
		
		RecordFloatWindowService.updater(context).updateRecord(context, info);
		
		mUploadingList.remove(info);
		scheduleUploadTask(context, null);
	}
	
	/**
	 * Takes the record out of the queue only; the active upload is untouched, so there is nothing
	 * to reschedule.
	 */
	public void pauseWaitingTask(Context context, RecordInfo info) {
		mWaitingQueue.remove(info);
		info.state = 1;
		
		RecordFloatWindowService.updater(context).updateRecord(context, info);
	}
	
	/**
	 * Pass null to only start the next waiting record, as the cancel, finish and pause paths do. A
	 * non-null record is first marked waiting and appended.
	 */
	public void scheduleUploadTask(Context context, RecordInfo info) {
		if (info != null) {
			info.state = 4;
			mWaitingQueue.offer(info);

			RecordFloatWindowService.updater(context).updateRecord(context, info);
		}

		// only one upload runs at a time; start the next waiting one when idle
		if (mUploadingList.size() == 0 && mWaitingQueue.size() > 0) {
			// The record is added to mUploadingList before upload() runs, so the contains checks
			// in the callbacks pass unless it is paused or cancelled meanwhile.
			RecordInfo rinfo = (RecordInfo) mWaitingQueue.poll();
			if (rinfo != null) {
				rinfo.state = 2;
				RecordFloatWindowService.updater(context).updateRecord(context, rinfo);
				mUploadingList.add(rinfo);
				upload(context, rinfo);
			}
		}
	}
}
