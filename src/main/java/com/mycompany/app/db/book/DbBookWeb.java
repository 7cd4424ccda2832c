/*
 * Stores bookmarks and folders as flat rows in one table: a folder's full path is its parent _dir
 * joined with its _title, and each child row carries that path as its _dir. Inserts place a row at
 * the end of its folder through getNextOrder. Reads and writes are scoped to the mode
 * PrefSync.secretMode holds at call time. deleteItem removes a folder's whole subtree by matching
 * _dir against the folder path and that path as a prefix, and getDir turns an empty folder into
 * the root "/" before any query.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

/**
 * Bookmarks and their folders. _dir is the folder a row sits in ("/" for the root), _isdir marks a
 * folder row (its name in _title), _rsv4 is the position the user gave it, and _secret tells the rows
 * of secret mode apart.
 */
public class DbBookWeb extends SQLiteOpenHelper {

    /**
     * Shared helper built lazily by getInstance.
     */
    public static DbBookWeb instance;

    public DbBookWeb(Context context) {
        super(context, "DbBookWeb.db", null, 1);
    }

    public static DbBookWeb getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookWeb.class) {
                if (instance == null) {
                    instance = new DbBookWeb(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookWeb_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_dir TEXT, ");
        builder.append("_isdir INTEGER, ");
        builder.append("_path TEXT, ");
        builder.append("_title TEXT, ");
        builder.append("_icon BLOB, ");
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
        // Upgrading deletes every bookmark and folder.
        db.execSQL("DROP TABLE IF EXISTS DbBookWeb_table");
        onCreate(db);
    }

    /**
     * The id of the bookmark of this address in the current mode, or 0 when there is none.
     */
    public static long getBookId(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        long id = 0;
        // _isdir 0 keeps folder rows out; if an address is stored more than once, the first row
        // found wins.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                new String[] {"_id"}, "_secret=? AND _isdir=? AND _path=?",
                new String[] {PrefSync.secretMode ? "1" : "0", "0", url}, null);
        if (cursor == null) {
            // Also 0 when the query yields no cursor, the same as the no-bookmark result.
            return 0;
        }
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return id;
    }

    /**
     * Whether the folder named name exists in the folder dir.
     */
    public static boolean existDir(Context context, String dir, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return false;
        }
        // Counts folder rows only, so a bookmark titled name does not count.
        return DbUtil.getCount(getInstance(context).getWritableDatabase(), "DbBookWeb_table", null,
                "_secret=? AND _isdir=? AND _dir=? AND _title=?",
                new String[] {PrefSync.secretMode ? "1" : "0", "1", getDir(dir), name}) > 0;
    }

    /**
     * Adds a folder at the end of dir. With needItem the new row is returned as a list item.
     */
    public static MainItem.ChildItem insertDir(Context context, String dir, String name, boolean needItem) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        dir = getDir(dir);
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        long time = System.currentTimeMillis();
        // Taken before the insert, so the count does not yet include the new row.
        long order = getNextOrder(db, dir);
        ContentValues values = new ContentValues();
        values.put("_dir", dir);
        values.put("_isdir", 1);
        values.put("_title", name);
        values.put("_time", time);
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        values.put("_rsv4", order);
        long id = DbUtil.insert(db, "DbBookWeb_table", values);
        // A failed insert and a call without needItem both give null, so null does not prove the
        // row is missing.
        if (id <= 0 || !needItem) {
            return null;
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.isDir = true;
        item.parentPath = dir;
        item.title = name;
        // Example: name "News" in "/" gives "/News"; name "Tech" in "/News" gives "/News/Tech",
        // the _dir its children will use.
        item.path = dir.equals("/") ? "/" + name : dir + "/" + name;
        item.time = time;
        item.sortOrder = order;
        return item;
    }

    /**
     * Adds a bookmark at the end of dir and returns its id, or -1 when nothing was written.
     */
    public static long insertItem(Context context, String dir, String url, String title, Bitmap icon) {
        if (context == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        dir = getDir(dir);
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_dir", dir);
        // No check for an existing bookmark of this address; calling twice leaves two rows.
        values.put("_isdir", 0);
        values.put("_path", url);
        values.put("_title", title);
        values.put("_time", System.currentTimeMillis());
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        values.put("_rsv4", getNextOrder(db, dir));
        // A null result keeps _icon out, leaving the column null.
        byte[] bytes = DbUtil.getIconBytes(icon);
        if (bytes != null) {
            values.put("_icon", bytes);
        }
        return DbUtil.insert(db, "DbBookWeb_table", values);
    }

    /**
     * Rewrites the bookmark of this address in the current mode with the new folder, title and
     * icon; its place in the order is kept.
     */
    public static void updateItem(Context context, String dir, String url, String title, Bitmap icon) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ContentValues values = new ContentValues();
        // The new folder is written but _rsv4 is not recomputed, so a moved bookmark keeps the
        // position number from its old folder.
        values.put("_dir", getDir(dir));
        values.put("_title", title);
        values.put("_time", System.currentTimeMillis());
        // Without icon bytes the stored icon stays as it was, since an update only touches the
        // columns it is given.
        byte[] bytes = DbUtil.getIconBytes(icon);
        if (bytes != null) {
            values.put("_icon", bytes);
        }
        // Every bookmark of this address in the current mode is changed.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookWeb_table", values,
                "_secret=? AND _isdir=? AND _path=?", new String[] {PrefSync.secretMode ? "1" : "0", "0", url});
    }

    public static void updateOrder(Context context, MainItem.ChildItem item, int order) {
        if (context == null || item == null || item.id <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_rsv4", order);
        // Matches by id alone, whatever the mode.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookWeb_table", values, item.id);
    }

    /**
     * Deletes a bookmark, or a folder with everything below it.
     */
    public static void deleteItem(long id, Context context) {
        if (context == null || id <= 0) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String folder = null;
        // The row is read before it is deleted, because its _dir and _title are needed to find the
        // folder's contents.
        Cursor cursor = DbUtil.queryRow(db, "DbBookWeb_table", new String[] {"_dir", "_isdir", "_title", "_secret"}, id);
        String secret = "0";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("_isdir")) == 1) {
                    String dir = cursor.getString(cursor.getColumnIndex("_dir"));
                    String name = cursor.getString(cursor.getColumnIndex("_title"));
                    folder = "/".equals(dir) ? "/" + name : dir + "/" + name;
                    // The folder's own mode is used for its contents, not the current one; for a
                    // bookmark secret stays "0" and is not used.
                    secret = Integer.toString(cursor.getInt(cursor.getColumnIndex("_secret")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        DbUtil.deleteById(db, "DbBookWeb_table", id);
        if (folder != null) {
            // Example for folder "/News": deletes rows whose _dir is "/News" or starts with
            // "/News/", such as "/News/Tech", but not "/Newsroom". substr with length compares
            // text literally, so % or _ in a folder name are not wildcards as they would be with
            // LIKE.
            DbUtil.delete(db, "DbBookWeb_table", "_secret=? AND (_dir=? OR substr(_dir, 1, length(?))=?)",
                    new String[] {secret, folder, folder + "/", folder + "/"});
        }
    }

    /**
     * Folder paths start with a slash; the root is "/".
     */
    public static String getDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return "/";
        }
        // Anything else passes through unchanged; a trailing slash is not removed.
        return dir;
    }

    /**
     * Example: a root with 3 rows gives 3, and a subfolder with 3 rows gives 4. Folders and
     * bookmarks are both counted, in the current mode only.
     */
    public static long getNextOrder(SQLiteDatabase db, String dir) {
        int count = DbUtil.getCount(db, "DbBookWeb_table", new String[] {"_id"}, "_secret=? AND _dir=?",
                new String[] {PrefSync.secretMode ? "1" : "0", dir});
        // In a subfolder the ".." row takes position 0, so stored positions start at 1.
        return "/".equals(dir) ? count : count + 1;
    }
}
