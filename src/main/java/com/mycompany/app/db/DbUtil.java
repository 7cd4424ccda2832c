/*
 * Wraps SQLiteDatabase query, insert, update and delete so that a null database or a thrown
 * exception becomes a null cursor, -1 or a silent no-op, with the error printed. The _id variants
 * build the "_id=?" selection from a long and pass it to the general form. checkRow and getCount
 * open a cursor through query and close it themselves. query and queryRow hand the open cursor to
 * the caller, who must close it. The byte helpers turn a Bitmap or Bundle into BLOB bytes and read
 * a Bundle back from them.
 */
package com.mycompany.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.mycompany.app.main.MainUtil;

import java.io.ByteArrayOutputStream;

/**
 * Table access shared by the Db helpers. Rows are addressed by a selection with its arguments, or
 * by their _id. Failures are printed and reported as no result.
 */
public class DbUtil {

    /**
     * Group-by and having are always null. A null db or any exception from SQLite gives null, so
     * callers must null-check before reading and close any cursor they get.
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The id becomes the single bound argument, e.g. id 42 gives selection "_id=?" with args
     * {"42"}. A missing row yields an empty cursor, not null.
     */
    public static Cursor queryRow(SQLiteDatabase db, String table, String[] columns, long id) {
        return query(db, table, columns, "_id=?", new String[] {Long.toString(id)}, null);
    }

    /**
     * Returns the row id, or -1 when nothing was inserted.
     */
    public static long insert(SQLiteDatabase db, String table, ContentValues values) {
        if (db == null || values == null) {
            return -1;
        }
        try {
            // SQLiteDatabase.insert itself returns -1 on a failed insert without throwing, so both
            // failure paths give the same value.
            return db.insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The number of changed rows from db.update is dropped, so callers cannot tell whether any row
     * matched.
     */
    public static void update(SQLiteDatabase db, String table, ContentValues values, String selection,
                              String[] selectionArgs) {
        if (db == null || values == null) {
            return;
        }
        try {
            db.update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(SQLiteDatabase db, String table, ContentValues values, long id) {
        update(db, table, values, "_id=?", new String[] {Long.toString(id)});
    }

    /**
     * A null selection deletes every row.
     */
    public static void delete(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        if (db == null) {
            return;
        }
        try {
            db.delete(table, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the tables here _id is the INTEGER PRIMARY KEY, so this removes at most one row.
     */
    public static void deleteById(SQLiteDatabase db, String table, long id) {
        delete(db, table, "_id=?", new String[] {Long.toString(id)});
    }

    /**
     * 0 when the table could not be read, 1 when a matching row exists, 2 when none does. Callers
     * write nothing on 0, update on 1 and insert on 2.
     */
    public static int checkRow(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs) {
        // A null cursor means the table could not be read, so the result is 0 and there is nothing
        // to close.
        Cursor cursor = query(db, table, columns, selection, selectionArgs, null);
        if (cursor == null) {
            return 0;
        }
        // state starts at 2 (no row). A non-empty cursor raises it to 1, and an exception while
        // reading drops it to 0. The cursor is closed on every path that reaches the return.
        int state = 2;
        try {
            if (cursor.moveToFirst()) {
                state = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            state = 0;
        }
        cursor.close();
        return state;
    }

    /**
     * An id of 0 or less names no row, so a new one is to be inserted.
     */
    public static int checkRow(SQLiteDatabase db, String table, long id) {
        // For example, a new item with id 0 returns 2 without opening the table, so the caller
        // inserts.
        if (id <= 0) {
            return 2;
        }
        return checkRow(db, table, null, "_id=?", new String[] {Long.toString(id)});
    }

    /**
     * Counts every matching row by loading the cursor. It returns 0 both for no rows and for an
     * unreadable table.
     */
    public static int getCount(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs) {
        Cursor cursor = query(db, table, columns, selection, selectionArgs, null);
        if (cursor == null) {
            return 0;
        }
        int count = 0;
        try {
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return count;
    }

    /**
     * The icon as PNG bytes for a BLOB column, or null when the bitmap is not usable.
     */
    public static byte[] getIconBytes(Bitmap icon) {
        if (!MainUtil.isValidBitmap(icon)) {
            return null;
        }
        byte[] bytes = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // An exception before toByteArray leaves bytes null. Closing a ByteArrayOutputStream
            // does nothing, so a returned array is always complete.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * A Bundle as bytes for a BLOB column; null for a null or empty Bundle.
     */
    public static byte[] getBundleBytes(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return null;
        }
        // The Parcel comes from a shared pool, so it is recycled below whether or not writing
        // threw.
        Parcel parcel = Parcel.obtain();
        byte[] bytes = null;
        try {
            bundle.writeToParcel(parcel, 0);
            // These raw parcel bytes are the format getBundle unmarshalls back into a Bundle.
            bytes = parcel.marshall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        parcel.recycle();
        return bytes;
    }

    public static Bundle getBundle(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        Bundle bundle = null;
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it must be rewound before
            // readBundle can read from the start.
            parcel.setDataPosition(0);
            // This class's loader is passed so that Parcelable values inside the Bundle can be
            // resolved to app classes.
            bundle = parcel.readBundle(DbUtil.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        parcel.recycle();
        return bundle;
    }
}
