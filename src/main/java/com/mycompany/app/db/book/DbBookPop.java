/*
 * Remembers page paths, one row per path with its save time, and turns a saved path into a list
 * item. saveItem asks DbUtil.checkRow about the path, updates or inserts the row, then reads the
 * row id back by path and fills a ChildItem from the path and a shared timestamp. The helper is
 * created once through getInstance on the application context; onCreate defines the table and
 * onUpgrade rebuilds it.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem.ChildItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

public class DbBookPop extends SQLiteOpenHelper {

    /**
     * Holds the one helper that getInstance hands out.
     */
    public static DbBookPop mInstance;

    /**
     * Version 1; a higher number would send existing files through onUpgrade.
     */
    public DbBookPop(Context context) {
        super(context, "DbBookPop.db", null, 1);
    }

    /**
     * The null check repeats under the lock so racing threads create only one instance.
     */
    public static DbBookPop getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbBookPop.class) {
                if (mInstance == null) {
                    mInstance = new DbBookPop(MainUtil.getAppContext(context));
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null for a null context, an empty path, or a row that cannot be read back.
     */
    public static ChildItem saveItem(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }

        // One timestamp serves both the stored row and the returned item.
        long tempTime = System.currentTimeMillis();
        String where = "_path=?";
        String[] whereArgs = new String[] {path};

        // The same writable handle serves the check, the write and the read-back.
        SQLiteDatabase db = DbBookPop.getInstance(context).getWritableDatabase();
        // 0: leave as is, 1: update the existing row, otherwise: insert a new row
        int result = DbUtil.checkRow(db, "DbBookPop_table", null, where, whereArgs);
        if (result != 0) {

            // Only _path and _time are written, so _title and _icon keep whatever an existing row
            // already holds.
            ContentValues cv = new ContentValues();
            cv.put("_path", path);
            cv.put("_time", tempTime);
            if (result == 1) {
                DbUtil.update(db, "DbBookPop_table", cv, where, whereArgs);
            } else {
                DbUtil.insert(db, "DbBookPop_table", cv);
            }
        }

        // Stays 0 if the query finds no row or throws.
        long newId = 0;
        String[] columns = {
                "_id"
        };
        Cursor cursor = null;
        try {

            // Update yields no id, so the id is read back by path; with several matching rows the
            // first one wins.
            cursor = DbUtil.query(db, "DbBookPop_table", columns, where, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx_id = cursor.getColumnIndex("_id");
                newId = cursor.getLong(idx_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closed outside the try so a cursor opened before an exception is released too.
        if (cursor != null) {
            cursor.close();
        }

        // SQLite assigns rowids from 1, so 0 here means no row was read.
        if (newId <= 0) {
            return null;
        }

        ChildItem newItem = new ChildItem();
        newItem.id = newId;
        newItem.path = path;
        // The path doubles as the title, since saveItem takes no title argument.
        newItem.title = path;

        newItem.time = tempTime;
        newItem.type = 0;

        newItem.iconColor = -460552;
        newItem.iconRes = R.drawable.outline_public_black_24;

        // Built with getTimeText from the same tempTime that went into _time.
        newItem.timeText = MainUtil.getTimeText(tempTime);
        newItem.displayUrl = MainUtil.getDisplayUrl(path, false);
        return newItem;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookPop_table (");
        // INTEGER PRIMARY KEY makes _id the rowid, filled in on insert.
        builder.append("_id INTEGER PRIMARY KEY, ");
		builder.append("_path TEXT, ");
		builder.append("_title TEXT, ");
		builder.append("_icon BLOB, ");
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
    public final void onUpgrade(SQLiteDatabase db, int version1, int version2) {
        // Any version change drops the table, losing every saved row.
        db.execSQL("DROP TABLE IF EXISTS DbBookPop_table");
        onCreate(db);
    }
}
