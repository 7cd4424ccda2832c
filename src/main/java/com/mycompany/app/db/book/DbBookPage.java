/*
 * Defines the SQLite table for saved pages and shares one helper for it through getInstance; only
 * the table layout and its rebuild on a version change live here.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.main.MainUtil;

/**
 * Saved pages: where the page came from (_url), the file it was saved to and its size.
 */
public class DbBookPage extends SQLiteOpenHelper {

    public static DbBookPage instance;

    public DbBookPage(Context context) {
        super(context, "DbBookPage.db", null, 1);
    }

    public static DbBookPage getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookPage.class) {
                if (instance == null) {
                    instance = new DbBookPage(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookPage_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        // The columns are _url for where the page came from, then _path, _dir, _dname and _name
        // for the saved file, with _size, _time and _secret; the _rsv columns are not used here.
        builder.append("_path TEXT, ");
        builder.append("_url TEXT, ");
        builder.append("_dir TEXT, ");
        builder.append("_dname TEXT, ");
        builder.append("_name TEXT, ");
        builder.append("_size INTEGER, ");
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
        // Changing the version in the constructor drops every saved-page row; this code does not
        // touch the saved files themselves.
        db.execSQL("DROP TABLE IF EXISTS DbBookPage_table");
        onCreate(db);
    }
}
