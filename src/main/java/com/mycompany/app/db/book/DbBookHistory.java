/*
 * Records visited pages in one SQLite table and trims it. On each visit addHistory asks
 * DbUtil.checkRow for a row with the same path and mode, and the result chooses between updating
 * that row and inserting a new one. The two deleteAll methods clear everything or one mode, and
 * deleteOld applies the kept period from PrefWeb.mHistoryTime. All calls share the one helper from
 * getInstance.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

/**
 * Visited pages, one row per address and mode. _secret tells rows of secret mode (1) from normal ones (0).
 */
public class DbBookHistory extends SQLiteOpenHelper {

    public static DbBookHistory instance;

    public DbBookHistory(Context context) {
        super(context, "DbBookHistory.db", null, 1);
    }

    public static DbBookHistory getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookHistory.class) {
                if (instance == null) {
                    instance = new DbBookHistory(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookHistory_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_title TEXT, ");
        builder.append("_icon BLOB, ");
        builder.append("_time INTEGER, ");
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
        // Any version change drops the table, losing the whole history.
        db.execSQL("DROP TABLE IF EXISTS DbBookHistory_table");
        onCreate(db);
    }

    /**
     * A page already in the history of the same mode is moved to now and keeps its old title when
     * the new one is empty; any other page is added. The icon is stored only when it is usable.
     */
    public static void addHistory(Context context, String url, String title, Bitmap icon, boolean secret) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String where = "_secret=? AND _path=?";
        // The mode goes in as "1" or "0" text to match how _secret is written below, so normal and
        // secret visits of one address stay separate rows.
        String[] whereArgs = {secret ? "1" : "0", url};
        int state = DbUtil.checkRow(db, "DbBookHistory_table", null, where, whereArgs);
        // A state of 0 ends the call with nothing written.
        if (state == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_path", url);
        // Example: a stored page visited again with an empty title keeps its old title, while a
        // new page is stored even with an empty title.
        if (!TextUtils.isEmpty(title) || state != 1) {
            values.put("_title", title);
        }
        values.put("_time", System.currentTimeMillis());
        values.put("_secret", secret ? 1 : 0);
        // When getIconBytes gives null no _icon is put, so an update keeps the icon stored before.
        byte[] bytes = DbUtil.getIconBytes(icon);
        if (bytes != null) {
            values.put("_icon", bytes);
        }
        // The update uses the same where clause as the check, so it touches every row of this path
        // and mode; any state other than 1 inserts.
        if (state == 1) {
            DbUtil.update(db, "DbBookHistory_table", values, where, whereArgs);
        } else {
            DbUtil.insert(db, "DbBookHistory_table", values);
        }
    }

    public static void deleteAll(Context context) {
        if (context == null) {
            return;
        }
        // Null where and args remove rows of both modes.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookHistory_table", null, null);
    }

    /**
     * Removes the history of one mode only.
     */
    public static void deleteAll(Context context, boolean secret) {
        if (context == null) {
            return;
        }
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookHistory_table", "_secret=?",
                new String[] {secret ? "1" : "0"});
    }

    /**
     * Applies the kept period of PrefWeb.mHistoryTime: 0 keeps nothing, -1 keeps everything, and
     * any other value keeps that many days.
     */
    public static void deleteOld(Context context) {
        if (context == null) {
            return;
        }
        int days = PrefWeb.mHistoryTime;
        if (days == 0) {
            deleteAll(context);
            return;
        }
        if (days < 0) {
            return;
        }
        // 86400000 is the milliseconds in a day, and the long literal keeps days times it from
        // overflowing int. Example: 7 days removes rows older than 604800000 ms before now.
        long limitTime = System.currentTimeMillis() - days * 86400000L;
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookHistory_table", "_time<?",
                new String[] {Long.toString(limitTime)});
    }
}
