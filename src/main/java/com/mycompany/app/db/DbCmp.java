/*
 * Stores rows of opened compressed files in DbCmp_table through one shared SQLiteOpenHelper.
 * insertItem and savePosition both ask DbUtil.checkRow about the _path first and act on its
 * result: 2 leads to an insert, 1 to an update in savePosition, and 0 writes nothing. getItem
 * reads the three reading-position columns back for a path, and deleteItem drops the rows of a
 * path.
 */
package com.mycompany.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

/**
 * Compressed files (zip and the like) the user opened, with the folder they are in and where reading stopped: the page
 * count (_count), the page index (_index) and the offset in that page (_page).
 */
public class DbCmp extends SQLiteOpenHelper {

    public static DbCmp instance;

    public DbCmp(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards every stored row.
        super(context, "DbCmp.db", null, 1);
    }

    public static DbCmp getInstance(Context context) {
        if (instance == null) {
            synchronized (DbCmp.class) {
                if (instance == null) {
                    // Built once from MainUtil.getAppContext(context); the context passed on later
                    // calls is not used.
                    instance = new DbCmp(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbCmp_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_dir TEXT, ");
        builder.append("_dname TEXT, ");
        // _path has no UNIQUE constraint, so keeping one row per path depends on both writers
        // calling checkRow before they insert.
        builder.append("_path TEXT, ");
        builder.append("_name TEXT, ");
        builder.append("_time INTEGER, ");
        builder.append("_size INTEGER, ");
        builder.append("_icon BLOB, ");
        builder.append("_count INTEGER, ");
        builder.append("_index INTEGER, ");
        builder.append("_page INTEGER, ");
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
        // Any version change drops all rows and reading positions, then recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS DbCmp_table");
        onCreate(db);
    }

    /**
     * Adds the file if it is not stored yet; a stored one keeps its reading position.
     */
    public static void insertItem(Context context, MainUri.UriItem item) {
        if (context == null || item == null || TextUtils.isEmpty(item.path)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        int state = DbUtil.checkRow(db, "DbCmp_table", null, "_path=?", new String[] {item.path});
        // Only state 2 inserts; on 1 or 0 the method returns, so an existing row keeps its _count,
        // _index and _page, and its name, time and size are not refreshed.
        if (state != 2) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_dir", item.dir);
        values.put("_dname", item.dirName);
        values.put("_path", item.path);
        values.put("_name", item.name);
        values.put("_time", item.time);
        values.put("_size", item.size);
        DbUtil.insert(db, "DbCmp_table", values);
    }

    public static void deleteItem(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Removes every row with exactly this path; a path with no row changes nothing.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbCmp_table", "_path=?", new String[] {path});
    }

    /**
     * The stored page count, page index and offset in the page of a file, or null when the file
     * is not stored.
     */
    public static MainItem.ChildItem getItem(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        MainItem.ChildItem item = null;
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbCmp_table",
                new String[] {"_id", "_count", "_index", "_page"}, "_path=?", new String[] {path}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read; a row with _count 40, _index 2 and _page 0
                // gives an item with count 40, index 2, page 0 and that row's _id.
                item = new MainItem.ChildItem();
                // The item exists before its fields are read, so an exception on a later field
                // returns it with only the fields set so far.
                item.id = cursor.getLong(cursor.getColumnIndex("_id"));
                item.path = path;
                item.count = cursor.getInt(cursor.getColumnIndex("_count"));
                item.index = cursor.getInt(cursor.getColumnIndex("_index"));
                item.page = cursor.getInt(cursor.getColumnIndex("_page"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the catch, so the cursor is released whether reading succeeded or threw an
        // Exception.
        cursor.close();
        return item;
    }

    /**
     * Stores where reading stopped; a file not stored yet is added by its path.
     */
    public static void savePosition(Context context, String path, int count, int index, int page) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        // State 0 writes nothing, 1 updates only the three position columns, and 2 inserts a new
        // row built from the path.
        int state = DbUtil.checkRow(db, "DbCmp_table", null, "_path=?", args);
        if (state == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_count", count);
        values.put("_index", index);
        values.put("_page", page);
        if (state == 1) {
            DbUtil.update(db, "DbCmp_table", values, "_path=?", args);
            return;
        }
        // A row made here has no _dir, _dname or _size, unlike a row from insertItem.
        values.put("_path", path);
        values.put("_name", MainUtil.getFileName(path));
        // _time is the moment of this save in milliseconds, where insertItem copies item.time.
        values.put("_time", System.currentTimeMillis());
        DbUtil.insert(db, "DbCmp_table", values);
    }
}
