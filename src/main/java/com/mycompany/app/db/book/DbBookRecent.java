/*
 * Records search texts for normal and secret mode in one table and trims each mode to a size
 * limit. addRecent removes an equal text of the same mode and inserts it again with the current
 * time, so it becomes the newest. trim finds the _time of the last row that fits within
 * PrefZtwo.recentLimit and deletes everything older in that mode, while deleteAll clears one mode
 * or both. PrefZtwo.recentLimit decides both whether texts are recorded and how many survive trim.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

/**
 * Recent search texts, newest by _time, kept apart for secret mode by _secret.
 */
public class DbBookRecent extends SQLiteOpenHelper {

    /**
     * Created once by getInstance and shared.
     */
    public static DbBookRecent instance;

    public DbBookRecent(Context context) {
        super(context, "DbBookRecent.db", null, 1);
    }

    public static DbBookRecent getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookRecent.class) {
                if (instance == null) {
                    instance = new DbBookRecent(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookRecent_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_title TEXT, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbBookRecent_table");
        onCreate(db);
    }

    /**
     * Recent searches are kept unless PrefZtwo.recentLimit is 0.
     */
    public static boolean isEnabled() {
        // A negative limit also counts as enabled, though trim then deletes nothing.
        return PrefZtwo.recentLimit != 0;
    }

    /**
     * A text searched again moves to the top instead of being listed twice.
     */
    public static void addRecent(Context context, String text, boolean secret) {
        if (context == null || TextUtils.isEmpty(text) || !isEnabled()) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // The earlier entry is matched exactly on text and mode, so the same text in the other
        // mode stays.
        DbUtil.delete(db, "DbBookRecent_table", "_secret=? AND _title=?", new String[] {secret ? "1" : "0", text});
        ContentValues values = new ContentValues();
        values.put("_title", text);
        values.put("_time", System.currentTimeMillis());
        values.put("_secret", secret ? 1 : 0);
        // Insertion alone does not enforce the limit; trim does that.
        DbUtil.insert(db, "DbBookRecent_table", values);
    }

    public static void deleteAll(Context context) {
        if (context == null) {
            return;
        }
        // The null where clause removes rows of both modes.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookRecent_table", null, null);
    }

    public static void deleteAll(Context context, boolean secret) {
        if (context == null) {
            return;
        }
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookRecent_table", "_secret=?",
                new String[] {secret ? "1" : "0"});
    }

    /**
     * Keeps the newest PrefZtwo.recentLimit searches of one mode and deletes the older ones.
     */
    public static void trim(Context context, boolean secret) {
        int limit = PrefZtwo.recentLimit;
        if (context == null || limit <= 0) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {secret ? "1" : "0"};
        long time = 0;
        // Newest first, so position limit - 1 holds the oldest row that should stay.
        Cursor cursor = DbUtil.query(db, "DbBookRecent_table", new String[] {"_time"}, "_secret=?", args, "_time DESC");
        if (cursor == null) {
            return;
        }
        try {
            // Example: limit 3 and times 50, 40, 30, 20, 10 give 30 at position 2, so rows older
            // than 30 (20 and 10) are deleted; with limit rows or fewer nothing is read.
            if (cursor.getCount() > limit && cursor.moveToPosition(limit - 1)) {
                time = cursor.getLong(cursor.getColumnIndex("_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        // time stays 0 when nothing needs trimming or reading failed.
        if (time > 0) {
            // The strict less-than keeps rows that share the cutoff time, so a mode can end up
            // with more than limit rows.
            DbUtil.delete(db, "DbBookRecent_table", "_secret=? AND _time<?", new String[] {args[0], Long.toString(time)});
        }
    }
}
