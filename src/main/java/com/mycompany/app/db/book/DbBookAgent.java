/*
 * Keeps user-added user-agent strings in DbBookAgent.db behind one shared helper. getText opens
 * the readable database and selects the _text of a single row by _id through DbUtil.queryRow. It
 * closes the cursor before returning. This class defines the table and reads from it; rows are
 * written elsewhere.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;

/**
 * User agents the user added: a name in _title and the agent text in _text.
 */
public class DbBookAgent extends SQLiteOpenHelper {

    public static DbBookAgent instance;

    public DbBookAgent(Context context) {
        super(context, "DbBookAgent.db", null, 1);
    }

    public static DbBookAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookAgent.class) {
                if (instance == null) {
                    instance = new DbBookAgent(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    /**
     * The agent text of row id (PrefZtwo.userAgentType 100 + id), or null.
     */
    public static String getText(Context context, long id) {
        // text stays null for an id with no row, for a failed query, and for a stored null _text.
        String text = null;
        Cursor cursor = null;
        try {
            // getReadableDatabase can throw when the database cannot be opened. Since it runs
            // inside the try, that case also returns null.
            cursor = DbUtil.queryRow(getInstance(context).getReadableDatabase(), "DbBookAgent_table",
                    new String[] {"_text"}, id);
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the _text column because it is the only one requested.
                text = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return text;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookAgent_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_title TEXT, ");
        builder.append("_text TEXT, ");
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
        // Dropping on upgrade discards every saved agent, so ids held elsewhere then name no row.
        db.execSQL("DROP TABLE IF EXISTS DbBookAgent_table");
        onCreate(db);
    }
}
