/*
 * Holds the single SQLite helper for tab thumbnails: one image blob per tab uid, with the key it
 * was drawn for and an integer _secret column. getInstance builds it once on the app context, and
 * onCreate makes the table on first open.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.main.MainUtil;

/**
 * Tab thumbnails by tab uid (_uid) with the image key (_tkey) they were drawn for.
 */
public class DbTabThumb extends SQLiteOpenHelper {

    /**
     * Built by getInstance under a class lock, checked both before and inside it, so concurrent
     * first calls share one helper.
     */
    public static DbTabThumb instance;

    public DbTabThumb(Context context) {
        super(context, "DbTabThumb.db", null, 1);
    }

    public static DbTabThumb getInstance(Context context) {
        if (instance == null) {
            synchronized (DbTabThumb.class) {
                if (instance == null) {
                    instance = new DbTabThumb(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbTabThumb_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_uid INTEGER, ");
        builder.append("_tkey TEXT, ");
        builder.append("_thumb BLOB, ");
        builder.append("_secret INTEGER, ");
        builder.append("_rsv1 TEXT, ");
        builder.append("_rsv2 TEXT, ");
        builder.append("_rsv3 TEXT, ");
        builder.append("_rsv4 INTEGER, ");
        builder.append("_rsv5 INTEGER, ");
        builder.append("_rsv6 INTEGER");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the constructor's version goes above 1; every stored thumbnail is dropped
        // along with the table.
        db.execSQL("DROP TABLE IF EXISTS DbTabThumb_table");
        onCreate(db);
    }
}
