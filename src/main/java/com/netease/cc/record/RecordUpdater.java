/*
 * Keeps an in-memory list of RecordInfo entries in step with the database, the files on disk, an
 * optional list adapter and an optional count listener. Each mutation first edits mData, then
 * persists the change through DBUtil or deletes files, then refreshes the adapter and the counts.
 * Construction starts an asynchronous reload through AsyncReadRecordInfoTask. addRecordFromDB
 * appends records that are already stored. destroy detaches the adapter and the listener and shuts
 * down the thread pool; a later reload builds a new pool.
 */
package com.netease.cc.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.netease.cc.record.adapter.RecordAdapter;
import com.netease.cc.record.floatwindow.database.DBUtil;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.task.AsyncReadRecordInfoTask;
import com.netease.cc.record.util.FileUtil;
import com.netease.cc.record.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The lint suppression covers executeOnExecutor, which is called only after the SDK_INT >= 11
 * check in reload.
 */
@SuppressLint("NewApi")
public class RecordUpdater {
    private AsyncReadRecordInfoTask mAsyncReadRecordInfo;
    /**
     * Additions and removals lock on this object, and this list object is what obtainAdapter hands
     * to each new adapter.
     */
    private List mData = null;
    private RecordAdapter mAdapter = null;
    private CountListener mListener = null;
    /**
     * The pool is created lazily by executor() and cleared by destroy, so it stays null until the
     * first reload on API 11 or later.
     */
    private ExecutorService mExecutor = null;

    /**
     * mData must exist before reload runs, because reload clears it before starting the load.
     */
    public RecordUpdater(Context context) {
        this.mAsyncReadRecordInfo = null;
        this.mData = new ArrayList();
        reload(context);
    }

    /**
     * A cached pool starts threads on demand and reuses idle ones, so a reload task does not queue
     * behind other tasks.
     */
    private ExecutorService executor() {
        if (this.mExecutor == null) {
            this.mExecutor = Executors.newCachedThreadPool();
        }
        return this.mExecutor;
    }

    private void notifyAdapter() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    private void notifyCountListener() {
        if (this.mListener != null) {
            // counts records that have not been shared yet (state 3)
            int i = 0;
            Iterator it = this.mData.iterator();
            while (it.hasNext()) {
                // Example: for states 1, 3 and 0 this counts 2, because only state exactly 3 is
                // skipped, and the total sent next is 3.
                i = ((RecordInfo) it.next()).state != 3 ? i + 1 : i;
            }
            this.mListener.unshareCountChanged(i);
            this.mListener.totalCountChanged(this.mData.size());
        }
    }

    /**
     * Inserting at index 0 puts the newest record first, and the database insert sets the id
     * before the adapter and listener are told.
     */
    public void addNewRecord(Context context, RecordInfo newInfo) {
        synchronized (this) {
            this.mData.add(0, newInfo);
        }
        newInfo.id = DBUtil.addRecordInfoToDB(context, newInfo);
        notifyAdapter();
        notifyCountListener();
    }

    /**
     * A record in state 2 or 4 is rewritten to 1 and saved before it is listed, so it never enters
     * the list in either of those states. Records are appended after any already loaded.
     */
    public void addRecordFromDB(Context context, RecordInfo info) {
        if (info.state == 2 || info.state == 4) {
            info.state = 1;
            updateRecord(context, info);
        }
        synchronized (this) {
            this.mData.add(info);
        }
        notifyAdapter();
        notifyCountListener();
    }

    /**
     * After removing the record from the list, this deletes the video file, the capture file and
     * the database row, which is matched by date rather than by id.
     */
    public void deleteRecord(Context context, RecordInfo info) {
        synchronized (this) {
            this.mData.remove(info);
        }
        FileUtil.deleteFile(info.savePath);
        FileUtil.deleteFile(info.captruePath);
        DBUtil.deleteRecordInfoFromDB(context, info.date);
        notifyAdapter();
        notifyCountListener();
    }

    /**
     * shutdown lets running loads finish but accepts no new tasks, and nulling the field lets
     * executor() build a fresh pool later.
     */
    public void destroy() {
        removeAdapter();
        removeCountListener();
        if (this.mExecutor != null) {
            this.mExecutor.shutdown();
            this.mExecutor = null;
        }
    }

    /**
     * Each call replaces the adapter that notifications go to, so only the most recent adapter is
     * refreshed.
     */
    public RecordAdapter obtainAdapter(Context context, int style) {
        this.mAdapter = new RecordAdapter(context, this.mData, style);
        return this.mAdapter;
    }

    /**
     * The list stays empty until the new task supplies records. Below API 11 the task runs through
     * plain execute instead of the pool.
     */
    public void reload(Context context) {
        LogUtils.fastLog("reload");
        this.mData.clear();
        if (this.mAsyncReadRecordInfo != null) {
            this.mAsyncReadRecordInfo.cancel(true);
        }
        this.mAsyncReadRecordInfo = new AsyncReadRecordInfoTask(context);
        if (Build.VERSION.SDK_INT >= 11) {
            this.mAsyncReadRecordInfo.executeOnExecutor(executor(), new Void[0]);
            return;
        }
        LogUtils.fastLog("API Level < 11");
        this.mAsyncReadRecordInfo.execute(new Void[0]);
    }

    public void removeAdapter() {
        this.mAdapter = null;
    }

    public void removeCountListener() {
        this.mListener = null;
    }

    /**
     * The current counts go to the new listener at once, so it does not have to wait for the next
     * change.
     */
    public void setListener(CountListener listener) {
        this.mListener = listener;
        notifyCountListener();
    }

    public void updateProgress() {
        notifyAdapter();
    }

    /**
     * The database write is asynchronous while the adapter refresh happens immediately. Counts are
     * re-sent only when the state is 3.
     */
    public void updateRecord(Context context, RecordInfo info) {
        DBUtil.updateRecordInfoToDBAsync(context, info);
        notifyAdapter();
        if (info.state == 3) {
            notifyCountListener();
        }
    }

    /**
     * savePath must not be null, or isEmpty throws. If the path is empty or is not a regular file,
     * the size keeps its old value, but the record is still saved and redrawn.
     */
    public void updateSize(Context context, RecordInfo info) {
        if (!info.savePath.isEmpty()) {
            File localFile = new File(info.savePath);
            if (localFile != null && localFile.isFile()) {
                info.size = localFile.length();
            }
        }
        updateRecord(context, info);
    }

    /**
     * Receives the record total and the count of records whose state isn't 3.
     */
    public interface CountListener {
        void totalCountChanged(int count);

        void unshareCountChanged(int count);
    }
}
