/*
 * Stores, for each language code, a block of language names and reads it back as a list. loadNames
 * looks up the first row with the given code and splits its _names text on newlines. A failure or
 * missing row gives null, so callers need their own fallback. The helper is shared through
 * getInstance.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Language names translated into a language (_code), one per line in _names.
 */
public class DbBookLocale extends SQLiteOpenHelper {

    public static DbBookLocale instance;

    public DbBookLocale(Context context) {
        super(context, "DbBookLocale.db", null, 1);
    }

    public static DbBookLocale getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookLocale.class) {
                if (instance == null) {
                    instance = new DbBookLocale(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookLocale_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_code TEXT, ");
        builder.append("_names TEXT, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbBookLocale_table");
        onCreate(db);
    }

    /**
     * The language names translated into the language of code, one per line in _names, in the
     * order of the language list; null when none are stored.
     */
    public static List<String> loadNames(Context context, String code) {
        if (context == null || TextUtils.isEmpty(code)) {
            return null;
        }
        String names = null;
        // Only _names is fetched, so index 0 of the cursor is that column.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookLocale_table",
                new String[] {"_names"}, "_code=?", new String[] {code}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // When a code has more than one row, only the first is used.
                names = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        // An empty stored text counts as missing.
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        // The -1 limit keeps trailing empty strings: "a\nb\n" gives "a", "b" and "". The ArrayList
        // copy lets the caller add or remove items, which the fixed-size Arrays.asList list would
        // not allow.
        return new ArrayList<>(Arrays.asList(names.split("\n", -1)));
    }
}
