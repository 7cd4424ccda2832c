/*
 * Keeps the ad filter lists in one SQLite table and turns rows into MainItem.ChildItem entries for
 * the list screen. Every caller reaches the database through getInstance, which builds one helper
 * and keeps it in the static field. insertItem adds a row only when none has the same path, then
 * reads it back through getItem. getItem also picks the icon with getIconRes and formats the date.
 * appendFilter feeds insertItem from the built-in list and records the added indexes as a
 * slash-separated string.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.Locale;

/**
 * Ad filter lists: a list address or file (_path), its name, when it was added, and whether it is
 * used (_use 1). The user filter is the row whose path is "sb_user_filter_path".
 */
public class DbBookFilter extends SQLiteOpenHelper {

    public static DbBookFilter instance;

    public DbBookFilter(Context context) {
        super(context, "DbBookFilter.db", null, 1);
    }

    public static DbBookFilter getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookFilter.class) {
                if (instance == null) {
                    instance = new DbBookFilter(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookFilter_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_title TEXT, ");
        builder.append("_time INTEGER, ");
        builder.append("_use INTEGER, ");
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
        // Raising the version passed to the constructor drops the table, so every stored filter is
        // lost and onCreate builds it empty.
        db.execSQL("DROP TABLE IF EXISTS DbBookFilter_table");
        onCreate(db);
    }

    /**
     * Adds a filter list by its address or file path, used, unless it is stored already; either
     * way the stored row is returned as a list item.
     */
    public static MainItem.ChildItem insertItem(Context context, String path, String title) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        // A state of 0 ends the call with null and nothing written, and 2 inserts a new row. Any
        // other state keeps the stored row, so adding a list twice leaves one row with its first
        // title and time.
        int state = DbUtil.checkRow(db, "DbBookFilter_table", null, "_path=?", args);
        if (state == 0) {
            return null;
        }
        if (state == 2) {
            ContentValues values = new ContentValues();
            values.put("_path", path);
            values.put("_title", title);
            values.put("_time", System.currentTimeMillis());
            values.put("_use", 1);
            DbUtil.insert(db, "DbBookFilter_table", values);
        }
        // Reading the row back by path gives the caller the stored id and _use whether the row is
        // new or old.
        return getItem(db, path);
    }

    public static void deleteUserItem(Context context) {
        if (context == null) {
            return;
        }
        // Only the user filter row is removed; lists added by address stay.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookFilter_table", "_path=?",
                new String[] {"sb_user_filter_path"});
    }

    /**
     * Adds the filter list of DialogSetFilter.filterList at index and appends the index to the
     * kept list of added filters ("0/44/43"); a null list starts a new one.
     */
    public static StringBuilder appendFilter(Context context, StringBuilder added, int index) {
        String url = DialogSetFilter.getFilterUrl(index);
        if (TextUtils.isEmpty(url)) {
            return added;
        }
        // The result of insertItem is not checked, so the index is appended whatever it returns.
        insertItem(context, url, DialogSetFilter.filterList[index][0]);
        // Example: added "0/44" and index 43 give "0/44/43"; a null builder gives "43", and an
        // empty one gets no leading slash.
        if (added == null) {
            added = new StringBuilder();
        } else if (added.length() > 0) {
            added.append("/");
        }
        added.append(index);
        return added;
    }

    public static int getIconRes(String path) {
        if ("sb_user_filter_path".equals(path)) {
            return R.drawable.outline_verified_user_red_24;
        }
        if (!TextUtils.isEmpty(path)) {
            // Locale.US keeps the lower-casing independent of the device language, so "AdGuard" or
            // "EasyList" in any case still matches.
            String lower = path.toLowerCase(Locale.US);
            // adguard is tested first, so a path naming both gets the AdGuard icon. A null or
            // empty path, or one with none of the words, gets the plain filter icon.
            if (lower.contains("adguard")) {
                return R.drawable.ic_adguard;
            }
            if (lower.contains("easylist") || lower.contains("adblock")) {
                return R.drawable.ic_adblock;
            }
        }
        return R.drawable.outline_filter_none_black_24;
    }

    public static MainItem.ChildItem getItem(SQLiteDatabase db, String path) {
        MainItem.ChildItem item = null;
        Cursor cursor = DbUtil.query(db, "DbBookFilter_table", null, "_path=?", new String[] {path}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is read, and path comes from the argument rather than
            // the column.
            if (cursor.moveToFirst()) {
                item = new MainItem.ChildItem();
                item.id = cursor.getLong(cursor.getColumnIndex("_id"));
                item.path = path;
                item.title = cursor.getString(cursor.getColumnIndex("_title"));
                item.time = cursor.getLong(cursor.getColumnIndex("_time"));
                item.isUsed = cursor.getInt(cursor.getColumnIndex("_use")) == 1;
                item.iconRes = getIconRes(path);
                item.timeText = MainUtil.getDateText(item.time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return item;
    }
}
