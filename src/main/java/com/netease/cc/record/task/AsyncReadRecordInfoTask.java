/*
 * Reads every stored record row on a background thread, turns each one into a RecordInfo, and
 * fills in its size from the saved video file when that file exists. Each record is passed to the
 * UI thread as soon as it is read, and not as one list at the end. There, onProgressUpdate adds it
 * to the shared updater from RecordFloatWindowService.
 */
package com.netease.cc.record.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.netease.cc.record.floatwindow.database.RecordDatabaseOpenHelper;
import com.netease.cc.record.floatwindow.database.RecordInfoTable;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;

import java.io.File;

@SuppressLint("NewApi")
public class AsyncReadRecordInfoTask extends AsyncTask<Void, RecordInfo, Void> {
    public AsyncReadRecordInfoTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        RecordDatabaseOpenHelper dbHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        dbHelper = RecordDatabaseOpenHelper.getInstance(mContext);
        db = dbHelper.getReadableDatabase();
        cursor = RecordInfoTable.getAllRecordInfo(db);
        // Column indices are looked up by name once, before the loop, and reused for every row.
        int id = cursor.getColumnIndex("id");
        int rid = cursor.getColumnIndex("rid");
        int title = cursor.getColumnIndex("title");
        int desc = cursor.getColumnIndex("desc");
        int state = cursor.getColumnIndex("state");
        int date = cursor.getColumnIndex("date");
        int thumbnail = cursor.getColumnIndex("thumbnail");
        int progress = cursor.getColumnIndex("progress");
        int url = cursor.getColumnIndex("url");
        int flv = cursor.getColumnIndex("flv");
        int m3u8 = cursor.getColumnIndex("m3u8");
        int savePath = cursor.getColumnIndex("save_path");

        while (cursor.moveToNext()) {
            RecordInfo info = new RecordInfo();
            info.id = cursor.getInt(id);
            info.recordId = cursor.getString(rid);
            info.title = cursor.getString(title);
            info.desc = cursor.getString(desc);
            info.state = cursor.getInt(state);
            info.date = cursor.getString(date);
            // The thumbnail column is stored in captruePath.
            info.captruePath = cursor.getString(thumbnail);
            info.progress = cursor.getFloat(progress);
            info.url = cursor.getString(url);
            info.flv = cursor.getString(flv);
            info.m3u8 = cursor.getString(m3u8);
            info.savePath = cursor.getString(savePath);
            // Size keeps its default unless the path names an existing regular file; for example,
            // a path to a deleted video leaves size unset.
            if (!info.savePath.isEmpty()) {
                File saveVideoFile = new File(info.savePath);
                if (saveVideoFile != null && saveVideoFile.isFile()) {
                    info.size = saveVideoFile.length();
                }
            }

            // Queues this one record for onProgressUpdate, so records reach the updater in cursor
            // order.
            publishProgress(info);
        }

        // Only the cursor is closed here; the database obtained from the helper stays open.
        cursor.close();
        return null;
    }

    @Override
    protected void onProgressUpdate(RecordInfo... info) {
        // Runs on the UI thread. publishProgress passes exactly one record, so only info[0] is
        // read, and updater() creates the shared updater if none exists yet.
        RecordFloatWindowService.updater(mContext).addRecordFromDB(mContext, info[0]);
    }

    private Context mContext = null;
}
