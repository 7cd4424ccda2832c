/*
 * Holds site icons keyed by host in one SQLite table, through one helper that getInstance builds
 * on first use and then reuses; the only operation here clears the whole table.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * Site icons by host, for the icon cache of MainUtil.
 */
public class DbBookIcon extends SQLiteOpenHelper {

    public static DbBookIcon instance;

    public DbBookIcon(Context context) {
        super(context, "DbBookIcon.db", null, 1);
    }

    public static DbBookIcon getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookIcon.class) {
                if (instance == null) {
                    instance = new DbBookIcon(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookIcon_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        // _host holds the host the icon belongs to and _icon its image bytes; the _rsv columns are
        // not read or written in this class.
        builder.append("_host TEXT, ");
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
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored icon and rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS DbBookIcon_table");
        onCreate(db);
    }

    public static void deleteAll(Context context) {
        if (context == null) {
            return;
        }
        // Null where and args delete every row.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookIcon_table", null, null);
    }
}
