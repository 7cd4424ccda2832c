/*
 * Stores one row per tab id with the page address, the Bundle as bytes, a page-list string and the
 * save time. setState writes through the shared helper: checkRow decides whether to update the
 * tab's row, insert a new one or write nothing. getState reads the first matching row back into a
 * StateItem. Both go through getInstance, so the database is opened only on first use.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * The saved page state of each tab (_tid), so a tab reopens where it was.
 */
public class DbTabState extends SQLiteOpenHelper {

    /**
     * Built once by getInstance on the app context and then shared by getState and setState.
     */
    public static DbTabState instance;

    public DbTabState(Context context) {
        super(context, "DbTabState.db", null, 1);
    }

    public static DbTabState getInstance(Context context) {
        if (instance == null) {
            synchronized (DbTabState.class) {
                if (instance == null) {
                    instance = new DbTabState(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbTabState_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_tid INTEGER, ");
        builder.append("_url TEXT, ");
        // Holds the bytes from DbUtil.getBundleBytes; getState turns them back with
        // DbUtil.getBundle.
        builder.append("_state BLOB, ");
        builder.append("_list TEXT, ");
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
        // Any saved tab states are lost here, since the table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS DbTabState_table");
        onCreate(db);
    }

    /**
     * The saved page state of a tab: its address, the WebView state and the frame's page list.
     */
    public static class StateItem {
        public long tabId;
        public String url;
        public Bundle bundle;
        public String list;
    }

    /**
     * Returns null when the context is null, when the query gives no cursor or when no row has
     * this _tid. When several rows match, only the first is read.
     */
    public static StateItem getState(long tabId, Context context) {
        if (context == null) {
            return null;
        }
        StateItem item = null;
        // The tab id goes in as a bound argument, not into the SQL text.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbTabState_table",
                new String[] {"_url", "_state", "_list"}, "_tid=?", new String[] {Long.toString(tabId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                item = new StateItem();
                item.tabId = tabId;
                item.url = cursor.getString(cursor.getColumnIndex("_url"));
                item.bundle = DbUtil.getBundle(cursor.getBlob(cursor.getColumnIndex("_state")));
                item.list = cursor.getString(cursor.getColumnIndex("_list"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the try, so the cursor is released whether or not reading a column threw.
        cursor.close();
        return item;
    }

    public static void setState(Context context, long tabId, String url, Bundle bundle, String list) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {Long.toString(tabId)};
        // The result picks the path. 0 returns without writing, 1 updates the existing row for
        // this tab, and any other value inserts a new row.
        int state = DbUtil.checkRow(db, "DbTabState_table", null, "_tid=?", args);
        if (state == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_tid", tabId);
        values.put("_url", url);
        values.put("_state", DbUtil.getBundleBytes(bundle));
        values.put("_list", list);
        // Refreshed on every save, in epoch milliseconds.
        values.put("_time", System.currentTimeMillis());
        if (state == 1) {
            DbUtil.update(db, "DbTabState_table", values, "_tid=?", args);
        } else {
            DbUtil.insert(db, "DbTabState_table", values);
        }
    }
}
