/*
 * Persists the open browser tabs of the normal and secret modes in one table and rebuilds their
 * order. The order lives in a linked chain: each row's _pid holds the _uid of the tab before it,
 * with -1 for the first. getTabList follows that chain, insertTab links a new row after the
 * current last tab, and updateTabs rewrites every _pid from a list's order. Writes match rows by
 * _uid, but single deletes and the saved WebView state match by _tid plus the current mode from
 * PrefSync; getValues never touches that state.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Open tabs of both modes (_secret), in the table DbBookTab3_table. _tid is the tab's id in its
 * list, _uid its unique key, _pid the _uid of the tab before it, and _state the saved WebView state.
 */
public class DbBookTab extends SQLiteOpenHelper {

    /**
     * Shared helper built lazily by getInstance.
     */
    public static DbBookTab instance;

    public DbBookTab(Context context) {
        super(context, "DbBookTab.db", null, 1);
    }

    public static DbBookTab getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookTab.class) {
                if (instance == null) {
                    instance = new DbBookTab(MainUtil.getAppContext(context));
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE DbBookTab3_table (");
        builder.append("_id INTEGER PRIMARY KEY, ");
        builder.append("_tid INTEGER, ");
        builder.append("_uid INTEGER, ");
        builder.append("_pid INTEGER, ");
        builder.append("_path TEXT, ");
        builder.append("_title TEXT, ");
        builder.append("_tkey TEXT, ");
        builder.append("_option INTEGER, ");
        builder.append("_desk INTEGER, ");
        builder.append("_state BLOB, ");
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
        // Upgrading discards all tabs together with their saved states.
        db.execSQL("DROP TABLE IF EXISTS DbBookTab3_table");
        onCreate(db);
    }

    /**
     * The tabs of a mode in their order. The order is a chain: the first tab has _pid -1 and each
     * next one has the _uid of the tab before it as its _pid. Rows left out of the chain follow at
     * the end, so no tab is lost.
     */
    public static ArrayList<WebTabAdapter.WebTabItem> getTabList(Context context, boolean secret) {
        if (context == null) {
            return null;
        }
        // rows and parents stay index-aligned: parents.get(i) is the _pid of rows.get(i), so both
        // are removed together below.
        ArrayList<WebTabAdapter.WebTabItem> rows = new ArrayList<>();
        ArrayList<Long> parents = new ArrayList<>();
        // Rows come back in _id order, which decides ties in the chain and the order of rows left
        // out of it.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookTab3_table", null,
                "_secret=?", new String[] {secret ? "1" : "0"}, "_id ASC");
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int idxId = cursor.getColumnIndex("_id");
                int idxTid = cursor.getColumnIndex("_tid");
                int idxUid = cursor.getColumnIndex("_uid");
                int idxPid = cursor.getColumnIndex("_pid");
                int idxPath = cursor.getColumnIndex("_path");
                int idxTitle = cursor.getColumnIndex("_title");
                int idxKey = cursor.getColumnIndex("_tkey");
                int idxOption = cursor.getColumnIndex("_option");
                int idxDesk = cursor.getColumnIndex("_desk");
                do {
                    WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
                    item.rowId = cursor.getLong(idxId);
                    item.id = cursor.getLong(idxTid);
                    // tabId is the _tid narrowed to int, so values outside the int range wrap.
                    item.tabId = (int) item.id;
                    item.tabUid = cursor.getLong(idxUid);
                    item.url = cursor.getString(idxPath);
                    item.title = cursor.getString(idxTitle);
                    item.tabKey = cursor.getString(idxKey);
                    item.tabOption = cursor.getInt(idxOption);
                    // Any _desk value other than 1 reads as false.
                    item.deskMode = cursor.getInt(idxDesk) == 1;
                    rows.add(item);
                    parents.add(cursor.getLong(idxPid));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failed read keeps the rows read so far, and they are still ordered below.
            e.printStackTrace();
        }
        cursor.close();
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
        // Starts at -1, the _pid of the first tab.
        long prevUid = -1;
        // Each pass removes one row, so the loop ends after at most as many passes as there are
        // rows. Example with (uid, pid) rows A(10,-1), B(20,10), C(30,20), D(40,99): A, B and C
        // are chained, no row has pid 30, so the loop stops and D is appended, giving positions 0
        // to 3.
        while (!rows.isEmpty()) {
            // indexOf takes the first match, so when two rows name the same parent, the one with
            // the lower _id joins the chain and the other goes to the tail.
            int index = parents.indexOf(prevUid);
            if (index < 0) {
                break;
            }
            WebTabAdapter.WebTabItem item = rows.remove(index);
            parents.remove(index);
            list.add(item);
            prevUid = item.tabUid;
        }
        // Rows whose parent is missing, for instance after the tab before them was deleted, keep
        // their _id order here.
        list.addAll(rows);
        for (int i = 0; i < list.size(); i++) {
            // position is the index in the returned list and is renumbered on every load.
            list.get(i).position = i;
        }
        return list;
    }

    /**
     * An id one above the highest in the list, 1 for an empty one.
     */
    public static long getNewId(List<?> list) {
        // Example: ids 1, 4 and 2 give 5; an empty or null list gives 1. Items of other types are
        // skipped.
        long id = 0;
        if (list != null) {
            for (Object obj : list) {
                if (obj instanceof WebTabAdapter.WebTabItem && ((WebTabAdapter.WebTabItem) obj).id > id) {
                    id = ((WebTabAdapter.WebTabItem) obj).id;
                }
            }
        }
        return id + 1;
    }

    /**
     * The order of a tab added after count tabs: one above the highest order in the list, and at
     * least count.
     */
    public static long getNewOrder(int count, List<?> list) {
        // Example with count 3: orders 0 and 5 give 6, while orders 0 and 1 stay below count and
        // give 3.
        long order = count;
        if (list != null) {
            for (Object obj : list) {
                if (obj instanceof WebTabAdapter.WebTabItem && ((WebTabAdapter.WebTabItem) obj).tabOrder >= order) {
                    order = ((WebTabAdapter.WebTabItem) obj).tabOrder + 1;
                }
            }
        }
        return order;
    }

    /**
     * A key no other tab has; a base key, when given, is kept in front of it.
     */
    public static String newTabKey(String base) {
        String key = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(base)) {
            return key;
        }
        return base + "_" + key;
    }

    /**
     * Adds the tab after the last tab of the mode and sets its rowId.
     */
    public static void insertTab(Context context, WebTabAdapter.WebTabItem item, boolean secret) {
        if (context == null || item == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // Stays -1 when the mode has no tabs, which makes the new row the head of the chain.
        long lastUid = -1;
        // A full load in chain order, so the tail is the last chained tab or, when some rows are
        // unchained, the last of those.
        ArrayList<WebTabAdapter.WebTabItem> list = getTabList(context, secret);
        if (list != null && !list.isEmpty()) {
            lastUid = list.get(list.size() - 1).tabUid;
        }
        // getValues carries the item's own tabUid and nothing here assigns one, so the chain
        // depends on the caller having set a unique uid.
        ContentValues values = getValues(item);
        values.put("_pid", lastUid);
        // _pid and _secret are not in getValues, so only this method and updateTabs add them.
        values.put("_secret", secret ? 1 : 0);
        item.rowId = DbUtil.insert(db, "DbBookTab3_table", values);
    }

    /**
     * Writes each tab of the list and chains them in the list's order.
     */
    public static void updateTabs(Context context, List<?> list) {
        if (context == null || list == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // The first tab written becomes the head, and each later one points at the uid written
        // just before it. Skipped non-tab objects do not break the chain.
        long prevUid = -1;
        for (Object obj : list) {
            if (!(obj instanceof WebTabAdapter.WebTabItem)) {
                continue;
            }
            WebTabAdapter.WebTabItem item = (WebTabAdapter.WebTabItem) obj;
            ContentValues values = getValues(item);
            values.put("_pid", prevUid);
            // Only existing rows change: a tab whose uid has no row is not inserted, and _secret
            // and _state stay as stored.
            DbUtil.update(db, "DbBookTab3_table", values, "_uid=?", new String[] {Long.toString(item.tabUid)});
            prevUid = item.tabUid;
        }
    }

    public static void updateTab(Context context, WebTabAdapter.WebTabItem item) {
        if (context == null || item == null) {
            return;
        }
        // _pid is left out, so the tab keeps its place in the chain.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookTab3_table", getValues(item), "_uid=?",
                new String[] {Long.toString(item.tabUid)});
    }

    /**
     * Leaves out _pid, _secret and _state, so updates made with these values keep those columns as
     * they are.
     */
    public static ContentValues getValues(WebTabAdapter.WebTabItem item) {
        ContentValues values = new ContentValues();
        values.put("_tid", item.id);
        values.put("_uid", item.tabUid);
        values.put("_path", item.url);
        values.put("_title", item.title);
        values.put("_tkey", item.tabKey);
        values.put("_option", item.tabOption);
        values.put("_desk", item.deskMode ? 1 : 0);
        return values;
    }

    /**
     * Deletes the tab with this id in the current mode.
     */
    public static void deleteTab(long id, Context context) {
        if (context == null) {
            return;
        }
        // Matches by _tid in the mode PrefSync.secretMode holds now, not the mode the tab was
        // saved in. The tab after the deleted one then points at a missing uid, so getTabList
        // lists it and the rest after the chain until its _pid is rewritten.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookTab3_table", "_secret=? AND _tid=?",
                new String[] {PrefSync.secretMode ? "1" : "0", Long.toString(id)});
    }

    /**
     * Deletes a tab by its uid, as the tab list shows it.
     */
    public static void deleteItem(long uid, Context context) {
        if (context == null) {
            return;
        }
        // Ignores the mode, since _uid alone picks the row.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookTab3_table", "_uid=?",
                new String[] {Long.toString(uid)});
    }

    public static void deleteTabs(Context context, List<?> list) {
        if (context == null || list == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        for (Object obj : list) {
            if (obj instanceof WebTabAdapter.WebTabItem) {
                // One delete per item; objects that are not tabs are skipped.
                DbUtil.delete(db, "DbBookTab3_table", "_uid=?",
                        new String[] {Long.toString(((WebTabAdapter.WebTabItem) obj).tabUid)});
            }
        }
    }

    /**
     * Deletes every tab of one mode.
     */
    public static void deleteTabs(Context context, boolean secret) {
        if (context == null) {
            return;
        }
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookTab3_table", "_secret=?",
                new String[] {secret ? "1" : "0"});
    }

    public static void deleteAll(Context context) {
        if (context == null) {
            return;
        }
        // Clears both modes at once.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookTab3_table", null, null);
    }

    /**
     * The WebView state saved for the tab with this id in the current mode.
     */
    public static Bundle loadTabState(Context context, long id) {
        if (context == null) {
            return null;
        }
        Bundle bundle = null;
        // If more than one row matches, the first row's state is used; the result is null when
        // there is no row, no state, or the read fails.
        Cursor cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookTab3_table",
                new String[] {"_state"}, "_secret=? AND _tid=?",
                new String[] {PrefSync.secretMode ? "1" : "0", Long.toString(id)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                bundle = DbUtil.getBundle(cursor.getBlob(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return bundle;
    }

    public static void saveTabState(Context context, long id, Bundle state) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // This is an update only: with no row for this _tid in the current mode, nothing is
        // stored.
        values.put("_state", DbUtil.getBundleBytes(state));
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookTab3_table", values, "_secret=? AND _tid=?",
                new String[] {PrefSync.secretMode ? "1" : "0", Long.toString(id)});
    }
}
