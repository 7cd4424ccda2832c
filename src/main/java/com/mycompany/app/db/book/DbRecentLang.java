/*
 * Holds the single SQLite helper for the recent-language table. getInstance builds it once, on the
 * context MainUtil.getAppContext returns. The framework calls onCreate to make DbRecentLang_table
 * the first time the file is opened, and onUpgrade only when the version given to the constructor
 * is raised.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.main.MainUtil;

/**
 * Languages picked lately, per list type (_type), newest by _time.
 */
public class DbRecentLang extends SQLiteOpenHelper {

    /**
     * Shared by every caller once set. It is read outside the lock, then checked again inside it,
     * so two threads that both see null still build only one helper.
     */
    public static DbRecentLang instance;

    public DbRecentLang(Context context) {
        super(context, "DbRecentLang.db", null, 1);
    }

    public static DbRecentLang getInstance(Context context) {
        if (instance == null) {
            synchronized (DbRecentLang.class) {
                if (instance == null) {
                    instance = new DbRecentLang(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbRecentLang_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_type INTEGER, ");
        builder.append("_lang TEXT, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbRecentLang_table");
        onCreate(db);
    }

    /**
     * How many recent languages a list of this type shows: -1 for all, 0 for none.
     */
    public static int getMaxCount(int type) {
        // The type argument is not read: every list type gets 5.
        return 5;
    }
}
