/*
 * Stores the quick links of the start page and reads them back for the current mode. getQuickList
 * filters rows by PrefSync.secretMode, orders them by _order and maps each row to a
 * QuickAdapter.QuickItem, with icon bytes only when asked. hasPath checks whether an address is
 * already stored, and getIconColor walks through MainConst.themeColors using the static
 * colorIndex, which every call advances. All database access goes through the one helper from
 * getInstance.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

/**
 * Quick links on the start page: address, title, icon bytes or, in _rsv4, an icon colour, and their
 * _order, kept apart for secret mode by _secret.
 */
public class DbBookQuick extends SQLiteOpenHelper {

    /**
     * Created once by getInstance and shared.
     */
    public static DbBookQuick instance;

    public DbBookQuick(Context context) {
        super(context, "DbBookQuick.db", null, 1);
    }

    public static DbBookQuick getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookQuick.class) {
                if (instance == null) {
                    instance = new DbBookQuick(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookQuick_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_path TEXT, ");
        builder.append("_title TEXT, ");
        builder.append("_icon BLOB, ");
        builder.append("_order INTEGER, ");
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
        db.execSQL("DROP TABLE IF EXISTS DbBookQuick_table");
        onCreate(db);
    }

    /**
     * Where getIconColor takes its next colour; it lives only in memory and starts at 0.
     */
    public static int colorIndex;

    public static boolean hasPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // There is no _secret filter, so an address stored in either mode counts.
        return DbUtil.getCount(getInstance(context).getWritableDatabase(), "DbBookQuick_table", null,
                "_path=?", new String[] {url}) > 0;
    }

    /**
     * The theme colour for a link without an icon: each call takes the next one, three apart.
     */
    public static int getIconColor() {
        int[] colors = MainConst.themeColors;
        // With, say, 10 colours and colorIndex 0, successive calls return colours 0, 3, 6, 9, then
        // 2, since (9 + 3) % 10 is 2.
        int index = colorIndex % colors.length;
        // A negative colorIndex gives a negative remainder in Java, so it restarts at the first
        // colour.
        if (index < 0) {
            index = 0;
        }
        colorIndex = (index + 3) % colors.length;
        return colors[index];
    }

    /**
     * The icon a group shows on its colour.
     */
    public static int getIconRes(int color) {
        // The colour argument does not change the result; every call returns the same drawable.
        return R.drawable.outline_folder_dark_24;
    }

    /**
     * The quick links of the current mode in their order. With withIcon the stored icon bytes are
     * handed on too.
     */
    public static ArrayList<QuickAdapter.QuickItem> getQuickList(Context context, boolean withIcon) {
        if (context == null) {
            return null;
        }
        ArrayList<QuickAdapter.QuickItem> list = null;
        // Only rows whose _secret matches the current mode are read, lowest _order first.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookQuick_table", null,
                "_secret=?", new String[] {PrefSync.secretMode ? "1" : "0"}, "_order ASC");
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result leaves list null, so callers get null both for no rows and for a
            // missing cursor.
            if (cursor.moveToFirst()) {
                int idxId = cursor.getColumnIndex("_id");
                int idxPath = cursor.getColumnIndex("_path");
                int idxTitle = cursor.getColumnIndex("_title");
                int idxIcon = cursor.getColumnIndex("_icon");
                int idxColor = cursor.getColumnIndex("_rsv4");
                list = new ArrayList<>();
                do {
                    QuickAdapter.QuickItem item = new QuickAdapter.QuickItem();
                    item.id = cursor.getLong(idxId);
                    item.url = cursor.getString(idxPath);
                    item.title = cursor.getString(idxTitle);
                    item.color = cursor.getInt(idxColor);
                    // item.icon stays at its default when withIcon is false.
                    if (withIcon) {
                        item.icon = cursor.getBlob(idxIcon);
                    }
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return list;
    }
}
