/*
 * Defines the table of user search engines and keeps an in-memory cache of their icons keyed by
 * icon address. getInstance hands out one helper on the application context; onCreate builds the
 * table and onUpgrade drops and rebuilds it. getIcon and setIcon both lock on iconMap, so threads
 * can read and change the cache at the same time.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.util.HashMap;

/**
 * User search engines: _title, the search address in _text, and an icon (_icon) or a colour
 * (_color). colorIndex is the theme colour the next new engine takes.
 */
public class DbBookSearch extends SQLiteOpenHelper {

    /**
     * Set on the first getInstance call and shared.
     */
    public static DbBookSearch instance;
    public static int colorIndex;

    /**
     * Version 1; raising it runs onUpgrade, which loses all stored engines.
     */
    public DbBookSearch(Context context) {
        super(context, "DbBookSearch.db", null, 1);
    }

    public static DbBookSearch getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookSearch.class) {
                if (instance == null) {
                    instance = new DbBookSearch(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookSearch_table (");
        // _id as INTEGER PRIMARY KEY is the rowid, assigned on insert.
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_title TEXT, ");
        builder.append("_text TEXT, ");
        builder.append("_color INTEGER, ");
        builder.append("_icon BLOB, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbBookSearch_table");
        onCreate(db);
    }

    /**
     * Icons of the search engines, by their icon address, for this run of the app.
     */
    public static final HashMap<String, Bitmap> iconMap = new HashMap<>();

    /**
     * An empty or null address returns null without taking the lock.
     */
    public static Bitmap getIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (iconMap) {
            return iconMap.get(url);
        }
    }

    /**
     * A null icon removes the entry, so the same call both stores and forgets icons; an empty
     * address is ignored.
     */
    public static void setIcon(String url, Bitmap icon) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (iconMap) {
            if (icon == null) {
                iconMap.remove(url);
            } else {
                iconMap.put(url, icon);
            }
        }
    }
}
