/*
 * Uploads a recording's saved video in one multipart HTTP POST and can resume from a byte offset.
 * When uploadPosition lies inside the file, only the bytes after it are copied to a ".tmp" file
 * and sent, and "start" tells the server the offset. A transfer listener turns written bytes into
 * a percentage of the whole file. onProgressUpdate writes that percentage into the record through
 * the shared updater. onPostExecute reads the JSON reply and tells the shared uploader to finish
 * or cancel the record, with a toast on failure. stop() pauses the entity, cancels the task and
 * shuts the connection down on the TaskWorker thread.
 */
package com.netease.cc.record.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.http.CustomMultipartEntity;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.LogUtils;
import com.netease.cc.record.util.Md5;
import com.netease.cc.record.util.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FileUploadTask extends AsyncTask<String, Float, String> {
    /**
     * The progress denominator, set once all parts are added and before sending; it counts the
     * bytes already uploaded too.
     */
    long totalSize;
    /**
     * Bytes the server already holds; 0 means the whole file is sent, and it is set to 0 when the
     * offset does not lie inside the file.
     */
    long uploadPosition;
    public FileUploadTask(Context context, RecordInfo info, String url, long uploadPosition) {
        mContext = context;
        mCurRecordInfo = info;
        this.url = url;
        this.uploadPosition = uploadPosition;
    }

    HttpClient httpClient;
    private CustomMultipartEntity multipartContent;
    
    /**
     * The last published percentage, used to publish at most once per whole percent.
     */
    Float mLastPublishProgress = Float.valueOf(0);

    @Override
    protected String doInBackground(String... params) {
        httpClient = new DefaultHttpClient();
        HttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        String serverResponse = null;
        LogUtils.info("FileUpload", "doInBackground");
        try {

            this.multipartContent = new CustomMultipartEntity(
                    new CustomMultipartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                            // Worked example: with uploadPosition 4000, totalSize 10000 and num
                            // 1000, process is (5000 / 10000) * 100 = 50.
                            final Float process = ((float) (uploadPosition + num) / (float) totalSize) * 100;
                            // Integer parts are compared: going from 50.7 to 50.9 publishes
                            // nothing, while going to 51.2 publishes and becomes the new baseline.
                            if (process.intValue() - mLastPublishProgress.intValue() > 0) {
                                publishProgress(process);
                                mLastPublishProgress = process;
                            }
                        }
                    });

            File file = new File(mCurRecordInfo.savePath);
            if (file != null) {
                long len = file.length();
                File tmpFile = null;
                // 断点续传：将未上传的部分复制到临时文件
                if (uploadPosition > 0L && uploadPosition < len 
                        && file.isFile() && len > 0) {
                    tmpFile = new File(mCurRecordInfo.savePath+".tmp");
                    FileOutputStream outStream = new FileOutputStream(tmpFile);
                    RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
                    // For example, with a 10000-byte file and offset 4000, the temp file gets the
                    // last 6000 bytes.
                    accessFile.seek(uploadPosition);
                    byte[] buff = new byte[1024];
                    int hasRead = 0;
                    while ((hasRead = accessFile.read(buff)) != -1) { 
                        outStream.write(buff, 0, hasRead); 
                    }
                    outStream.flush();
                    outStream.close();
                    accessFile.close();
                    // From here the file part is the temp copy, while the md5 part below hashes
                    // the original path and so covers the whole file.
                    file = tmpFile;
                } else {
                    // the whole file is sent, so the server is told to start at 0
                    uploadPosition = 0L;
                }
                // StringBody: 文本表单字段, FileBody: 文件表单字段
                multipartContent.addPart("md5", new StringBody(
                        Md5.getFileMD5(mCurRecordInfo.savePath)));
                multipartContent.addPart("src", new StringBody(
                        CCRecordConfig.getSrc(mContext)));
                multipartContent.addPart("start", new StringBody(
                        Long.toString(uploadPosition)));
                multipartContent.addPart("uid", new StringBody(
                        CCRecordConfig.getUserUID(mContext)));
                multipartContent.addPart("token", new StringBody(
                        CCRecordConfig.getToken(mContext)));
                multipartContent.addPart("uploadclient", new StringBody("android"));
                multipartContent.addPart("title", new StringBody(
                        mCurRecordInfo.title, Charset.forName("UTF-8")));
                multipartContent.addPart("desc", new StringBody(
                        mCurRecordInfo.desc, Charset.forName("UTF-8")));
                multipartContent.addPart("gametype", new StringBody(
                        String.valueOf(CCRecordConfig.getGameType(mContext))));
                multipartContent.addPart("createtime", new StringBody(
                        mCurRecordInfo.date));
                multipartContent.addPart("file", new FileBody(file));

                // Body length plus offset, so percentages describe the full file: for example,
                // 4000 bytes done and a 6200-byte body give 10200.
                totalSize = multipartContent.getContentLength() + uploadPosition;
                LogUtils.info("FileUpload", " multipartContent: " + multipartContent.toString());
                // Send it
                httpPost.setEntity(multipartContent);
                LogUtils.info("FileUpload", "Send it  uploadPosition: "
                        + uploadPosition);

                HttpResponse response = httpClient.execute(httpPost,
                        httpContext);
                HttpEntity responseEntity = response.getEntity();
                serverResponse = EntityUtils.toString(responseEntity);
                LogUtils.info("FileUpload", "serverResponse: " + serverResponse);
                
                // The temp copy is removed only after a response body has been read.
                if (tmpFile != null && tmpFile.isFile() && tmpFile.length() > 0) {
                    tmpFile.delete();
                }
            }
        } catch (Exception e) { 
            // Any exception leaves serverResponse null, and onPostExecute treats that as a failed
            // upload.
            e.printStackTrace();
            LogUtils.info("FileUpload", e.getMessage());
        }
        return serverResponse;
    }

    @Override
    protected void onCancelled() {
        // After cancel(true), this runs instead of onPostExecute, so neither finishUploadingTask
        // nor cancelUploadingTask is called from this task.
        multipartContent = null;
        LogUtils.info("FileUpload", "onCancelled: ");
    }

    @Override
    protected void onPostExecute(String result) {
        LogUtils.info("FileUpload", "result: " + result);
        // Null means the request threw before any reply body was read.
        if (result == null) {
            RecordFloatWindowService.uploader(mContext).cancelUploadingTask(mContext, mCurRecordInfo);
            UIHelper.makeToast(
                    mContext,
                    mContext.getResources().getString(IdentifierUtil.getStringId(mContext, "ccrecord__record_upload_failed")),
                    Toast.LENGTH_LONG);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The "result" value must come back as an Integer; any other type throws and is
                // handled below as a failure.
                int data = (int) jsonObject.get("result");
                // 0 means success; the server's url, flv, m3u8 and id are copied into the record
                // before finishUploadingTask receives it.
                if (data == 0) {
                    mCurRecordInfo.url = jsonObject.getString("url");
                    mCurRecordInfo.flv = jsonObject.getString("flv");
                    mCurRecordInfo.m3u8 = jsonObject.getString("m3u8");
                    mCurRecordInfo.recordId = jsonObject.getString("id");
                    RecordFloatWindowService.uploader(mContext).finishUploadingTask(mContext, mCurRecordInfo);
                } else {
                    RecordFloatWindowService.uploader(mContext).cancelUploadingTask(mContext, mCurRecordInfo);
                    // The server's reason is appended to the localized failure text.
                    String msg = jsonObject.getString("reason");
                    UIHelper.makeToast(
                            mContext,
                             mContext.getResources().getString(IdentifierUtil.getStringId(mContext, "ccrecord__record_upload_failed")) + msg,
                            Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                // A parse error, a missing field or a wrong type lands here and cancels the record
                // like any other failure.
                e.printStackTrace();
                RecordFloatWindowService.uploader(mContext).cancelUploadingTask(mContext, mCurRecordInfo);
                UIHelper.makeToast(
                        mContext,
                        mContext.getResources().getString(IdentifierUtil.getStringId(mContext, "ccrecord__record_upload_failed")),
                        Toast.LENGTH_LONG);
            }
        }
        return;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        // A full record update happens only when the tens digit rises: stored 38 and new 41 gives
        // 4 > 3, so updateRecord runs; new 39 gives 3 = 3, so only updateProgress runs. The
        // progress value is stored in both cases.
        if (progress[0].intValue() / 10 > mCurRecordInfo.progress
                .intValue() / 10) {
            mCurRecordInfo.progress = progress[0];
            RecordFloatWindowService.updater(mContext).updateRecord(mContext, mCurRecordInfo);
        } else {
            mCurRecordInfo.progress = progress[0];
            RecordFloatWindowService.updater(mContext).updateProgress();
        }
    }

    public void stop() {
        if (this.multipartContent != null) {
            // Pausing the entity first halts the body transfer before the task is cancelled.
            this.multipartContent.pause();
        }
        // Cancels the task kept on the record and may interrupt its running thread.
        mCurRecordInfo.uploadTask.cancel(true);
        // 在工作线程中关闭连接
        TaskWorker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the TaskWorker thread, so the caller does not wait for shutdown;
                // httpClient is still null if doInBackground has not started.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        });
    }

    private Context mContext = null;
    private RecordInfo mCurRecordInfo = null;
    private String url = null;
}
