/*
 * Holds user filter lines in one table with _path, _time and a _use flag, opened through a lazily
 * built shared helper. This class only creates, upgrades and clears the table.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * Lines of the user filter (_path), with the time they were added and whether they are used (_use).
 */
public class DbBookUser extends SQLiteOpenHelper {

    /**
     * Shared helper built by getInstance from MainUtil.getAppContext.
     */
    public static DbBookUser instance;

    public DbBookUser(Context context) {
        super(context, "DbBookUser.db", null, 1);
    }

    public static DbBookUser getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookUser.class) {
                if (instance == null) {
                    instance = new DbBookUser(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // The _rsv columns are neither read nor written by this class.
        builder.append("CREATE TABLE DbBookUser_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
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
        // Upgrading discards every stored filter line.
        db.execSQL("DROP TABLE IF EXISTS DbBookUser_table");
        onCreate(db);
    }

    public static void deleteAll(Context context) {
        if (context == null) {
            return;
        }
        // A null selection removes all rows, used or not.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookUser_table", null, null);
    }
}
