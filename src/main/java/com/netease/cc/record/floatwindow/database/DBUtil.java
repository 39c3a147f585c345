/*
 * Bridges app code and the record_info table: each method gets the shared RecordDatabaseOpenHelper
 * for the given Context, opens a writable or readable database and hands it to a RecordInfoTable
 * helper. Rows are found and deleted by their creation timestamp string but updated by their
 * numeric id, so a caller must hold a RecordInfo whose id came from the database before updating
 * it. The read path turns the first matching row back into a RecordInfo and decodes its thumbnail
 * image from disk. The async update posts the same write onto the TaskWorker handler.
 */
package com.netease.cc.record.floatwindow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.task.TaskWorker;
import com.netease.cc.record.util.LogUtils;

import java.io.File;

public class DBUtil {

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails; every
     * column, including date and save path, is written from the RecordInfo.
     */
    public static final long addRecordInfoToDB(Context context, RecordInfo recordInfo) {
        long rowID = RecordInfoTable.insert(RecordDatabaseOpenHelper.getInstance(context).getWritableDatabase(), recordInfo);
        return rowID;
    }

    /**
     * Removes every row whose date column equals timestamp; nothing is returned, so a missing row
     * goes unnoticed.
     */
    public static final void deleteRecordInfoFromDB(Context context, String timestamp) {
        RecordInfoTable.delete(RecordDatabaseOpenHelper.getInstance(context).getWritableDatabase(), timestamp);
    }

    /**
     * Returns null when no row has this date; when several rows share it, only the first one from
     * the cursor is read. The cursor is closed on both branches.
     */
    public static final RecordInfo queryRecordInfoByTime(Context context, String timestamp) {
        Cursor cursor = RecordInfoTable.queryByTime(RecordDatabaseOpenHelper.getInstance(context).getReadableDatabase(), timestamp);
        RecordInfo recordInfo = new RecordInfo();
        int count = cursor.getCount();
        if (count > 0) {
            // 读取第一条记录
            cursor.moveToFirst();
            recordInfo.id = cursor.getInt(cursor.getColumnIndex(RecordInfoTable.COLUMN_ID));
            recordInfo.recordId = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_RECORD_ID));
            recordInfo.title = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_TITLE));
            recordInfo.desc = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_DESC));
            recordInfo.date = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_DATE));
            recordInfo.state = cursor.getInt(cursor.getColumnIndex(RecordInfoTable.COLUMN_STATE));
            recordInfo.captruePath = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_THUMBNAIL_PATH));
            recordInfo.progress = cursor.getFloat(cursor.getColumnIndex(RecordInfoTable.COLUMN_UPLOAD_PROGRESS));
            recordInfo.url = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_URL));
            recordInfo.flv = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_FLV));
            recordInfo.m3u8 = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_M3U8));
            recordInfo.savePath = cursor.getString(cursor.getColumnIndex(RecordInfoTable.COLUMN_SAVE_PATH));
            // The bitmap is decoded only when the stored path is non-empty and names an existing
            // regular file, so a row with the default empty path leaves thumbnail unset.
            File thumbnailFile = new File(recordInfo.captruePath);
            if (!recordInfo.captruePath.isEmpty() && thumbnailFile != null && thumbnailFile.isFile()) {
                recordInfo.thumbnail = BitmapFactory.decodeFile(recordInfo.captruePath);
            }
            cursor.close();
        } else {
            cursor.close();
            recordInfo = null;
        }
        return recordInfo;
    }

    /**
     * Writes only the mutable fields, matched by recordInfo.id; date, thumbnail path and save path
     * keep their stored values. RecordInfoTable.update returns the count of rows changed, so zero
     * means no row had that id.
     */
    public static final void updateRecordInfoToDB(Context context, RecordInfo recordInfo) {
        RecordDatabaseOpenHelper databaseHelper = RecordDatabaseOpenHelper.getInstance(context);

        ContentValues values = new ContentValues();
        values.put(RecordInfoTable.COLUMN_RECORD_ID, recordInfo.recordId);
        values.put(RecordInfoTable.COLUMN_TITLE, recordInfo.title);
        values.put(RecordInfoTable.COLUMN_DESC, recordInfo.desc);
        values.put(RecordInfoTable.COLUMN_STATE, recordInfo.state);
        values.put(RecordInfoTable.COLUMN_UPLOAD_PROGRESS, recordInfo.progress);
        values.put(RecordInfoTable.COLUMN_URL, recordInfo.url);
        values.put(RecordInfoTable.COLUMN_FLV, recordInfo.flv);
        values.put(RecordInfoTable.COLUMN_M3U8, recordInfo.m3u8);
        long rowID = RecordInfoTable.update(databaseHelper.getWritableDatabase(), recordInfo.id, values);
        if (rowID <= 0) {
            LogUtils.fastLog("update recordInfo to db failed.");
        } else {
            LogUtils.fastLog("update recordInfo to db succeeded.");
        }
    }

    /**
     * Posts the update to TaskWorker's handler so the write runs on that handler's thread, not the
     * caller's. The RecordInfo reference is read when the task runs, so changes made to it before
     * then are saved too.
     */
    public static final void updateRecordInfoToDBAsync(final Context context, final RecordInfo recordInfo) {
        TaskWorker.getHandler().post(new Runnable() {

            @Override
            public void run() {
                updateRecordInfoToDB(context, recordInfo);
            }
        });
    }
}
