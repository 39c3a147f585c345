/*
 * The one open helper of the record database for the whole process.
 */
package com.netease.cc.record.floatwindow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ccrecord.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for databases created at an older
     * version.
     */
    private static final int DATABASE_VERSION = 1;
    private static RecordDatabaseOpenHelper sInstance = null;

    private RecordDatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so concurrent first calls still create only one helper; it keeps the
     * application context, so the static field holds no activity.
     */
    public static synchronized RecordDatabaseOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecordDatabaseOpenHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database does not exist yet; the table definition lives in
        // RecordInfoTable.
        RecordInfoTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
