/*
 * Records downloads in DbBookDown.db, one row per file, and moves each row through its _status
 * values as the download runs. insertItem with a state starts a running or waiting download and
 * returns its id. updateSize, updateTotal, updateDone and stopItem then change that row by id,
 * while updateItem writes by save path and adds the row when it is missing. The other insertItem
 * and addItem record files that were already saved, with _status 3 from the start. deleteItem,
 * deleteCache and the getters read or remove rows, and every method uses the writable database of
 * the one helper from getInstance.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

/**
 * Downloads of both modes (_secret): the address, where the file is saved, its size and how much
 * is read, and its state (_status: 1 running, 2 waiting, 3 done or stopped). _rsv1 holds a
 * thumbnail address.
 */
public class DbBookDown extends SQLiteOpenHelper {

    /**
     * Set once by getInstance and shared by every caller.
     */
    public static DbBookDown instance;

    public DbBookDown(Context context) {
        super(context, "DbBookDown.db", null, 1);
    }

    public static DbBookDown getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookDown.class) {
                if (instance == null) {
                    instance = new DbBookDown(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookDown_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_status INTEGER, ");
        builder.append("_type INTEGER, ");
        builder.append("_url TEXT, ");
        builder.append("_dir TEXT, ");
        builder.append("_dname TEXT, ");
        builder.append("_path TEXT, ");
        builder.append("_name TEXT, ");
        builder.append("_size INTEGER, ");
        builder.append("_read INTEGER, ");
        builder.append("_time INTEGER, ");
        builder.append("_fast INTEGER, ");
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
        // An upgrade drops every download record, including running ones.
        db.execSQL("DROP TABLE IF EXISTS DbBookDown_table");
        onCreate(db);
    }

    /**
     * Adds a download and returns its id, -1 when nothing was stored. state is 1 while it runs and
     * 2 while it waits for its turn (limit). The referer is kept in _rsv4 and the secret download
     * mark in _rsv5.
     */
    public static long insertItem(Context context, int state, int type, String url, String referer,
                                  MainUri.UriItem item, long size, long readSize, boolean limit, boolean secret,
                                  long secretDown, boolean isNew) {
        // A path is required because updateItem later finds this row by _path. The -1 here matches
        // DbUtil.insert's failure value.
        if (context == null || item == null || TextUtils.isEmpty(item.path)) {
            return -1;
        }
        // getValues leaves out _type and _time so that updateItem can reuse it without overwriting
        // them. A new row gets both here.
        ContentValues values = getValues(state, url, referer, item, size, readSize, secret, secretDown);
        values.put("_type", type);
        values.put("_time", System.currentTimeMillis());
        return DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookDown_table", values);
    }

    /**
     * Writes the state of the download saved at item.path, adding it when it is not stored.
     */
    public static void updateItem(Context context, int state, String name, String url, String referer,
                                  MainUri.UriItem item, long size, long readSize, boolean limit, boolean secret,
                                  long secretDown, boolean isNew) {
        if (context == null || item == null || TextUtils.isEmpty(item.path)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {item.path};
        // Rows are matched by save path, so every row with that path is updated together.
        int check = DbUtil.checkRow(db, "DbBookDown_table", null, "_path=?", args);
        if (check == 0) {
            return;
        }
        ContentValues values = getValues(state, url, referer, item, size, readSize, secret, secretDown);
        // An empty name keeps the item.name that getValues already put in. A non-empty name
        // replaces it.
        if (!TextUtils.isEmpty(name)) {
            values.put("_name", name);
        }
        if (check == 1) {
            DbUtil.update(db, "DbBookDown_table", values, "_path=?", args);
        } else {
            // _type is derived from the final _name, so the override above applies first, e.g. a
            // name of "a.jpg" sets the type MainUtil gives that file name.
            values.put("_type", MainUtil.getFileType(values.getAsString("_name")));
            values.put("_time", System.currentTimeMillis());
            DbUtil.insert(db, "DbBookDown_table", values);
        }
    }

    /**
     * item must be non-null because its fields are read directly. _secret is stored as 1 or 0, and
     * _type and _time are left to the callers.
     */
    public static ContentValues getValues(int state, String url, String referer, MainUri.UriItem item, long size,
                                          long readSize, boolean secret, long secretDown) {
        ContentValues values = new ContentValues();
        values.put("_status", state);
        values.put("_url", url);
        values.put("_dir", item.dir);
        values.put("_dname", item.dirName);
        values.put("_path", item.path);
        values.put("_name", item.name);
        values.put("_size", size);
        values.put("_read", readSize);
        values.put("_secret", secret ? 1 : 0);
        values.put("_rsv4", referer);
        values.put("_rsv5", secretDown);
        return values;
    }

    /**
     * Records an image saved from a page: its title, the page or image address, the folder and
     * thumbnail address set on item, and the tab it came from (_rsv6).
     */
    public static void insertItem(Context context, String title, String url, MainUri.UriItem item,
                                  boolean isThumbnail, long tabId) {
        if (context == null || item == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // When item has no name, the page title becomes the stored name and decides _type.
        String name = TextUtils.isEmpty(item.name) ? title : item.name;
        // The file is already saved, so _status is 3 and _read equals _size, e.g. item.size 2048
        // stores 2048 in both columns.
        values.put("_status", 3);
        values.put("_type", MainUtil.getFileType(name));
        values.put("_url", url);
        values.put("_dir", item.dir);
        values.put("_path", item.path);
        values.put("_name", name);
        values.put("_size", item.size);
        values.put("_read", item.size);
        values.put("_time", System.currentTimeMillis());
        // The secret flag is read from PrefSync.secretMode at the moment of saving, not taken from
        // a parameter.
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        // With isThumbnail, the thumbnail address is taken from item.dirName and _dname is left
        // unset.
        values.put("_rsv1", isThumbnail ? item.dirName : null);
        values.put("_rsv6", tabId);
        DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookDown_table", values);
    }

    /**
     * Records a file that was saved whole at path, under the download folder root.
     */
    public static void addItem(Context context, String path, String url, MainUri.UriItem root) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        String name = MainUtil.getFileName(path);
        ContentValues values = new ContentValues();
        values.put("_status", 3);
        values.put("_type", MainUtil.getFileType(name));
        values.put("_url", url);
        // Without root, _dir and _dname stay null.
        if (root != null) {
            values.put("_dir", root.dir);
            values.put("_dname", root.dirName);
        }
        values.put("_path", path);
        values.put("_name", name);
        values.put("_time", System.currentTimeMillis());
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        // _size and _read are never set here, so they stay null for these rows.
        DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookDown_table", values);
    }

    public static void updateSize(Context context, long id, long size, long readSize, boolean stop) {
        if (context == null || id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_size", size);
        values.put("_read", readSize);
        // For example, stop false with size 1000 and readSize 400 leaves the row running at 400 of
        // 1000. stop true marks it finished at those numbers.
        values.put("_status", stop ? 3 : 1);
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookDown_table", values, id);
    }

    /**
     * Stores the total size and the number of connections (_rsv3) a download runs with.
     */
    public static void updateTotal(Context context, long id, long size, int threadCount) {
        if (context == null || id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_size", size);
        // The count is written as text because _rsv3 is a TEXT column.
        values.put("_rsv3", Integer.toString(threadCount));
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookDown_table", values, id);
    }

    /**
     * Marks a download finished at path. With full the read size becomes the total size.
     */
    public static void updateDone(Context context, long id, String path, String name, boolean full) {
        if (context == null || id <= 0) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_status", 3);
        // An empty path or name keeps the stored value.
        if (!TextUtils.isEmpty(path)) {
            values.put("_path", path);
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("_name", name);
        }
        DbUtil.update(db, "DbBookDown_table", values, id);
        if (full) {
            // Done in SQL so that _read copies the stored _size, including one written earlier by
            // updateTotal, without reading it first. For example, _size 5000 and _read 4990 become
            // 5000 and 5000. This statement runs outside any try, so an SQL failure reaches the
            // caller.
            db.execSQL("UPDATE DbBookDown_table SET _read=_size WHERE _id=?", new Object[] {id});
        }
    }

    /**
     * Marks a download stopped; it is no longer active.
     */
    public static void stopItem(long id, Context context) {
        // An id of 0 or less names no row, so nothing is written.
        if (context == null || id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_status", 3);
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookDown_table", values, id);
    }

    /**
     * Deletes the record, and with deleteFile the downloaded file too.
     */
    public static void deleteItem(Context context, long id, String path, String filePath, boolean deleteFile) {
        if (context == null) {
            return;
        }
        // An id of 0 or less skips the row delete but still lets deleteFile remove the file.
        if (id > 0) {
            DbUtil.deleteById(getInstance(context).getWritableDatabase(), "DbBookDown_table", id);
        }
        if (deleteFile) {
            // filePath takes precedence, and path is used only when filePath is empty.
            MainUtil.deleteFile(context, TextUtils.isEmpty(filePath) ? path : filePath);
        }
    }

    /**
     * Downloads that never finished keep their partial data in the cache; after the cache is
     * cleared their records are dropped.
     */
    public static void deleteCache(Context context) {
        if (context == null) {
            return;
        }
        // Every row whose _status is not 3 is removed, which covers running (1) and waiting (2)
        // downloads.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookDown_table", "_status!=?", new String[] {"3"});
    }

    public static String getSavePath(Context context, long id) {
        return getValue(context, id, "_path");
    }

    public static String getDownUrl(Context context, long id) {
        return getValue(context, id, "_url");
    }

    /**
     * column goes into the projection as given, so it must be a column name. getString returns any
     * stored value as text, e.g. a _size of 2048 reads back as "2048".
     */
    public static String getValue(Context context, long id, String column) {
        if (context == null || id <= 0) {
            return null;
        }
        String value = null;
        Cursor cursor = DbUtil.queryRow(getInstance(context).getWritableDatabase(), "DbBookDown_table",
                new String[] {column}, id);
        // A failed query returns null before any cursor exists, so there is nothing to close.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return value;
    }
}
