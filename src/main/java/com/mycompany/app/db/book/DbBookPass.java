/*
 * Stores saved logins per host and mode and reads them back. insertItem always adds a row, and
 * updateItem rewrites the password of the row matching host, user and current mode. getPassList
 * reads a host's rows newest first, and getPassItem takes the first of those. Insert, update and
 * getPassItem take the mode from PrefSync.secretMode, getPassList can ask for either mode, and
 * getIcon ignores it. insertItem takes a host while the readers derive one from an address with
 * MainUtil.getHostName, so a stored host is found only when it matches that form.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

/**
 * Saved logins: the host (_path), its icon, the user name and password, per mode (_secret).
 */
public class DbBookPass extends SQLiteOpenHelper {

    public static DbBookPass instance;

    public DbBookPass(Context context) {
        super(context, "DbBookPass.db", null, 1);
    }

    public static DbBookPass getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookPass.class) {
                if (instance == null) {
                    instance = new DbBookPass(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookPass_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_icon BLOB, ");
        builder.append("_user_val TEXT, ");
        builder.append("_pass_val TEXT, ");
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
        // A version change drops every saved login.
        db.execSQL("DROP TABLE IF EXISTS DbBookPass_table");
        onCreate(db);
    }

    /**
     * Stores a login of a host in the current mode and returns its id, 0 when nothing was stored.
     * The page it came from is kept in _rsv1.
     */
    public static long insertItem(Context context, String host, Bitmap icon, String user, String pass, String url) {
        // A login without host, user name or password is never stored; 0 tells the caller nothing
        // was written.
        if (context == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        // No check for an existing row is made, so saving the same host and user twice gives two
        // rows; updateItem changes an existing one instead.
        values.put("_path", host);
        values.put("_user_val", user);
        values.put("_pass_val", pass);
        values.put("_rsv1", url);
        values.put("_time", System.currentTimeMillis());
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        byte[] bytes = DbUtil.getIconBytes(icon);
        if (bytes != null) {
            values.put("_icon", bytes);
        }
        long id = DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookPass_table", values);
        // Insert ids of 0 or below are reported as 0.
        return id > 0 ? id : 0;
    }

    /**
     * Replaces the password of the stored login of this host and user in the current mode.
     */
    public static void updateItem(Context context, String host, Bitmap icon, String user, String pass, String url) {
        if (context == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only the password, source page, time and, when usable, the icon change. Host, user name
        // and mode stay as they are, and they pick the row.
        values.put("_pass_val", pass);
        values.put("_rsv1", url);
        values.put("_time", System.currentTimeMillis());
        byte[] bytes = DbUtil.getIconBytes(icon);
        if (bytes != null) {
            values.put("_icon", bytes);
        }
        // Every row matching the mode, host and user is updated; when none matches, nothing is
        // written.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookPass_table", values,
                "_secret=? AND _path=? AND _user_val=?", new String[] {PrefSync.secretMode ? "1" : "0", host, user});
    }

    public static Bitmap getIcon(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return null;
        }
        Bitmap bitmap = null;
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookPass_table",
                new String[] {"_icon"}, "_path=?", new String[] {host}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    byte[] bytes = cursor.getBlob(0);
                    // Rows with an empty icon are skipped and the loop stops at the first usable
                    // one. decodeByteArray gives null for bytes it cannot decode, and the loop
                    // still stops there.
                    if (bytes != null && bytes.length > 0) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return bitmap;
    }

    /**
     * The first stored login for the host of the page in the current mode.
     */
    public static MainItem.ChildItem getPassItem(Context context, String url) {
        // The list is newest first, so the login most recently saved or updated in the current
        // mode comes back.
        ArrayList<MainItem.ChildItem> list = getPassList(context, url, PrefSync.secretMode);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * The stored logins for the host of the page, newest first.
     */
    public static ArrayList<MainItem.ChildItem> getPassList(Context context, String url, boolean secret) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // The page address is reduced to its host, so every page of that host finds the same
        // logins.
        String host = MainUtil.getHostName(url);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        ArrayList<MainItem.ChildItem> list = null;
        // Sorting by _time DESC puts the login touched most recently by insertItem or updateItem
        // first.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookPass_table", null,
                "_secret=? AND _path=?", new String[] {secret ? "1" : "0", host}, "_time DESC");
        if (cursor == null) {
            return null;
        }
        try {
            // No rows give null, not an empty list; the column indexes are looked up once before
            // the loop.
            if (cursor.moveToFirst()) {
                int idxId = cursor.getColumnIndex("_id");
                int idxUser = cursor.getColumnIndex("_user_val");
                int idxPass = cursor.getColumnIndex("_pass_val");
                int idxUrl = cursor.getColumnIndex("_rsv1");
                list = new ArrayList<>();
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(idxId);
                    item.path = host;
                    item.userName = cursor.getString(idxUser);
                    item.password = cursor.getString(idxPass);
                    item.url = cursor.getString(idxUrl);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure while reading is printed and the rows read so far are returned; the cursor
            // is still closed below.
            e.printStackTrace();
        }
        cursor.close();
        return list;
    }
}
