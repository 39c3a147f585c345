/*
 * Defines the record_info schema and the SQL calls on it; callers pass in an open SQLiteDatabase,
 * so this class holds no connection. Column names are public so DBUtil can read cursor fields and
 * build ContentValues with the same keys. Rows carry an auto-incremented id but are looked up and
 * deleted by the date text column. Every other column defaults to an empty string or zero, so
 * columns left out of an insert still read back with those values.
 */
package com.netease.cc.record.floatwindow.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.cc.record.floatwindow.model.RecordInfo;

public class RecordInfoTable {

    /** 表名 */
    public static final String TABLE_NAME = "record_info";

    /** id列名 */
    public static final String COLUMN_ID = "id";

    /** 录制id */
    public static final String COLUMN_RECORD_ID = "rid";

    /** 录制标题 */
    public static final String COLUMN_TITLE = "title";

    /** 录制描述 */
    public static final String COLUMN_DESC = "desc";

    /** 录制状态 */
    public static final String COLUMN_STATE = "state";

    /** 视频封面 */
    public static final String COLUMN_THUMBNAIL_PATH = "thumbnail";

    /** 创建记录的时间戳 */
    public static final String COLUMN_DATE = "date";

    /** 上传进度 */
    public static final String COLUMN_UPLOAD_PROGRESS = "progress";

    /** 视频地址 */
    public static final String COLUMN_URL = "url";

    /** 视频链接 */
    public static final String COLUMN_FLV = "flv";

    /** 视频链接 */
    public static final String COLUMN_M3U8 = "m3u8";

    /** 录像文件的保存路径 */
    public static final String COLUMN_SAVE_PATH = "save_path";

    /**
     * create table SQL - The ID column is auto incremented, the other columns
     * have default values.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_RECORD_ID + " TEXT DEFAULT '', " + COLUMN_TITLE
            + " TEXT DEFAULT '', " + COLUMN_DESC + " TEXT DEFAULT '', " + COLUMN_STATE + " INTEGER DEFAULT 0, "
            + COLUMN_THUMBNAIL_PATH + " TEXT DEFAULT '', " + COLUMN_DATE + " TEXT DEFAULT '', " + COLUMN_UPLOAD_PROGRESS
            + " REAL DEFAULT 0, " + COLUMN_URL + " TEXT DEFAULT '', " + COLUMN_FLV + " TEXT DEFAULT '', " + COLUMN_M3U8
            + " TEXT DEFAULT '', " + COLUMN_SAVE_PATH + " TEXT DEFAULT ''" + ");";

    /**
     * Orders by date as text, so values compare character by character: "9" sorts after "10"
     * unless all dates have the same width.
     */
    private static final String QUERY_ALL = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_DATE + " DESC";

    /**
     * IF NOT EXISTS makes this a no-op on a database that already has the table.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor getAllRecordInfo(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery( QUERY_ALL ,null);
        return cursor;
    }

    /**
     * Puts all eleven data columns but not id, so SQLite assigns the next id. Returns the new row
     * id, or -1 on failure.
     */
    public static long insert(SQLiteDatabase db, RecordInfo recordInfo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RECORD_ID, recordInfo.recordId);
        values.put(COLUMN_TITLE, recordInfo.title);
        values.put(COLUMN_DESC, recordInfo.desc);
        values.put(COLUMN_STATE, recordInfo.state);
        values.put(COLUMN_THUMBNAIL_PATH, recordInfo.captruePath);
        values.put(COLUMN_DATE, recordInfo.date);
        values.put(COLUMN_UPLOAD_PROGRESS, recordInfo.progress);
        values.put(COLUMN_URL, recordInfo.url);
        values.put(COLUMN_FLV, recordInfo.flv);
        values.put(COLUMN_M3U8, recordInfo.m3u8);
        values.put(COLUMN_SAVE_PATH, recordInfo.savePath);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * 通过视频创建的时间戳，删除数据库中的对应项
     */
    public static int delete(SQLiteDatabase db, String timestamp) {
        // The timestamp is bound as a parameter rather than spliced into the SQL text.
        String selection = COLUMN_DATE + "=? ";
         // Specifies criteria for selecting rows
        String[] selectionArgs  = {timestamp};
        // Returns how many rows were removed; all rows sharing the date go.
        return db.delete(TABLE_NAME, selection, selectionArgs);
    }

    /**
     * 根据创建时间戳，查询数据库
     */
    public static Cursor queryByTime(SQLiteDatabase db, String timestamp) {
        // Matches on date only, so the cursor holds every row with that timestamp; the caller must
        // close it.
        Cursor cursor = db.rawQuery( "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = ?;", new String[]{String.valueOf(timestamp)} );
        return cursor;
    }

    public static int update(SQLiteDatabase db, long id, ContentValues values){
        // The id is formatted with %d, so 7 gives " id = 7 " and no where arguments are needed.
        String whereClause=String.format(" id = %d ", id);
        String[] whereArgs = null;
        // Returns the number of rows changed, 0 when no row has the id.
        return db.update(TABLE_NAME, values, whereClause, whereArgs);
    }
}
