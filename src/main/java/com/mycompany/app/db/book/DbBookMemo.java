/*
 * Stores memos in one SQLite table reached through the helper that getInstance builds once and
 * shares. The code here only creates the table and rewrites a memo's _order, the value that places
 * it among the others.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * Memos: the text, the time it was saved and the position the user gave it (_order).
 */
public class DbBookMemo extends SQLiteOpenHelper {

    public static DbBookMemo instance;

    public DbBookMemo(Context context) {
        super(context, "DbBookMemo.db", null, 1);
    }

    public static DbBookMemo getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookMemo.class) {
                if (instance == null) {
                    instance = new DbBookMemo(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookMemo_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_title TEXT, ");
        builder.append("_text TEXT, ");
        builder.append("_time INTEGER, ");
        // _order holds the position the user gave the memo, apart from _time, so moving a memo
        // does not change when it was saved.
        builder.append("_order INTEGER, ");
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
        // A version change drops every memo and rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS DbBookMemo_table");
        onCreate(db);
    }

    public static void updateOrder(Context context, long id, int order) {
        // Ids of 0 or below are ignored and nothing is written.
        if (context == null || id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_order", order);
        // Only _order is put, so the memo's title, text and time stay as they were; the row is
        // chosen by its id.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookMemo_table", values, id);
    }
}
