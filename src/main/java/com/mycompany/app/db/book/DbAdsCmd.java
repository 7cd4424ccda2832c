/*
 * Opens DbAdsCmd.db through one shared SQLiteOpenHelper and defines its single table, one row per
 * _host holding the _ele and _doc command text. This class never reads or writes rows itself.
 * Callers get the helper from getInstance and work with the table through it.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.main.MainUtil;

/**
 * Per host page scripts for ads: the element (_ele) and document (_doc) commands.
 */
public class DbAdsCmd extends SQLiteOpenHelper {

    public static DbAdsCmd instance;

    public DbAdsCmd(Context context) {
        super(context, "DbAdsCmd.db", null, 1);
    }

    /**
     * The null check repeats inside the class lock, so threads racing on the first call still
     * create only one helper.
     */
    public static DbAdsCmd getInstance(Context context) {
        if (instance == null) {
            synchronized (DbAdsCmd.class) {
                if (instance == null) {
                    instance = new DbAdsCmd(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbAdsCmd_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_host TEXT, ");
        builder.append("_ele TEXT, ");
        builder.append("_doc TEXT, ");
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
        // Version 1 is the only one passed to the helper, so this runs only if that number is
        // raised. It then discards every stored command and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS DbAdsCmd_table");
        onCreate(db);
    }
}
