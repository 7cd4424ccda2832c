/*
 * Stores, for each page path, which site permissions the user allowed and which were blocked, as
 * bit masks, and turns such a mask into readable names. setPermission opens the shared helper,
 * asks DbUtil.checkRow about the path, and then updates the row, inserts one, or does nothing.
 * getPermText only reads string resources and never touches the database.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Site permissions the user answered: per page, the allowed and the blocked bits.
 */
public class DbBookPms extends SQLiteOpenHelper {

    /**
     * Set by getInstance on first use and shared after that.
     */
    public static DbBookPms instance;

    public DbBookPms(Context context) {
        super(context, "DbBookPms.db", null, 1);
    }

    public static DbBookPms getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookPms.class) {
                if (instance == null) {
                    instance = new DbBookPms(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookPms_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_allow INTEGER, ");
        builder.append("_block INTEGER, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbBookPms_table");
        onCreate(db);
    }

    /**
     * Stores the allowed and blocked permission bits (2 camera, 4 microphone, 8 location) of a
     * page, replacing what was stored for it.
     */
    public static void setPermission(Context context, int allow, int block, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        // The code leaves the table alone when checkRow reports 0, updates on 1 and inserts on any
        // other value.
        int state = DbUtil.checkRow(db, "DbBookPms_table", null, "_path=?", args);
        if (state == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_path", path);
        values.put("_allow", allow);
        values.put("_block", block);
        // _time records when the answer was last stored.
        values.put("_time", System.currentTimeMillis());
        if (state == 1) {
            DbUtil.update(db, "DbBookPms_table", values, "_path=?", args);
        } else {
            DbUtil.insert(db, "DbBookPms_table", values);
        }
    }

    /**
     * The names of the permissions set in value, joined by commas; null when none is set.
     */
    public static String getPermText(Context context, int value) {
        if (context == null || value == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Each bit is tested on its own; value 10 (2 and 8) gives the camera name, a comma, then
        // the location name.
        if ((value & 2) == 2) {
            builder.append(context.getString(R.string.camera));
        }
        if ((value & 4) == 4) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(context.getString(R.string.audio));
        }
        if ((value & 8) == 8) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(context.getString(R.string.location));
        }
        // Reached when value holds only other bits, such as 1 or 16, so nothing was appended.
        if (builder.length() == 0) {
            return null;
        }
        return builder.toString();
    }
}
