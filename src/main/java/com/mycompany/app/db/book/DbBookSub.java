/*
 * Stores per-video settings in one SQLite table keyed by _path: a subtitle file with its delay and
 * language, and a separate audio file with its delay. saveSubInfo and saveAudioSync each fill only
 * their own columns and pass them to saveValues, which updates the row for that path or inserts
 * one. Because of that, saving the subtitle keeps a stored audio choice, and the reverse. Every
 * save also stamps _time, and all access goes through the lazily built shared helper from
 * getInstance.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * Per video (_path): its subtitle file (_sub) with delay and language, and a separate audio file
 * (_rsv1) with its delay (_rsv4).
 */
public class DbBookSub extends SQLiteOpenHelper {

    /**
     * Shared helper, set once by getInstance; every static method reaches the database through it.
     */
    public static DbBookSub instance;

    public DbBookSub(Context context) {
        // Database file name and schema version 1; raising the version makes onUpgrade drop and
        // recreate the table.
        super(context, "DbBookSub.db", null, 1);
    }

    public static DbBookSub getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookSub.class) {
                if (instance == null) {
                    instance = new DbBookSub(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookSub_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_sub TEXT, ");
        builder.append("_sync INTEGER, ");
        builder.append("_lang INTEGER, ");
        builder.append("_time INTEGER, ");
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
        // Upgrading throws away every stored row; nothing is carried over.
        db.execSQL("DROP TABLE IF EXISTS DbBookSub_table");
        onCreate(db);
    }

    /**
     * The subtitle and separate audio track stored for a video.
     */
    public static class DbSubItem {
        public String subPath;
        public int subSync;
        public int subLang;
        public String audioPath;
        public int audioSync;
    }

    /**
     * Stores the subtitle file of a video with its delay and language.
     */
    public static void saveSubInfo(int sync, int lang, Context context, String path, String subPath) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_sub", subPath);
        values.put("_sync", sync);
        values.put("_lang", lang);
        saveValues(context, path, values);
    }

    /**
     * Stores the audio file played with a video and its delay.
     */
    public static void saveAudioSync(int sync, Context context, String path, String audioPath) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_rsv1", audioPath);
        values.put("_rsv4", sync);
        saveValues(context, path, values);
    }

    /**
     * Writes values to the row of path: a checkRow result of 0 writes nothing, 1 updates the
     * matching rows, and any other result inserts a new row. The caller's ContentValues is
     * changed, gaining _time and, on insert, _path.
     */
    public static void saveValues(Context context, String path, ContentValues values) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        int state = DbUtil.checkRow(db, "DbBookSub_table", null, "_path=?", args);
        if (state == 0) {
            return;
        }
        // Stamped after the 0 check, so _time marks the last actual write for this path.
        values.put("_time", System.currentTimeMillis());
        if (state == 1) {
            DbUtil.update(db, "DbBookSub_table", values, "_path=?", args);
        } else {
            // An update already matches by _path, so the key column is only needed when a new row
            // is made.
            values.put("_path", path);
            DbUtil.insert(db, "DbBookSub_table", values);
        }
    }
}
