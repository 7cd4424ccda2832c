/*
 * Keeps a saved position per PDF, one table row per path and index, holding name, page count,
 * index, a page value, an optional icon and the save time. saveItem looks up the row, then updates
 * it or inserts a new one, then reads the id back by the save time and builds a list item from its
 * arguments. getInstance shares one helper, opened with the application context, across all
 * callers. onCreate defines the table and onUpgrade rebuilds it.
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
import com.mycompany.app.soulbrowser.R;

import java.io.ByteArrayOutputStream;

public class DbBookPdf extends SQLiteOpenHelper
{
    /**
     * Version 2 of the database file; a device holding an older version goes through onUpgrade,
     * which empties the table.
     */
    public DbBookPdf(Context context)
    {
        super(context, "DbBookPdf.db", null, 2);
    }

    /**
     * Public and static, so it can be read or replaced outside getInstance; getInstance sets it
     * once and then reuses it.
     */
    public static DbBookPdf instance;
    public static DbBookPdf getInstance(Context context)
    {
        // Double-checked so that only one helper is created when several threads call this
        // together.
        if (instance == null)
        {
            synchronized (DbBookPdf.class)
            {
                if (instance == null)
                    instance = new DbBookPdf(MainUtil.getAppContext(context));
            }
        }
        return instance;
    }

    /***********************************************************************************************
     * 테이블 생성 정보
     ***********************************************************************************************/
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        // _id as INTEGER PRIMARY KEY is the rowid that saveItem reads back after writing, and
        // _icon holds PNG bytes.
        sqLiteDatabase.execSQL("CREATE TABLE DbBookPdf_table (" +
                "_id INTEGER PRIMARY KEY," +
                " _path TEXT," +
                " _name TEXT," +
                " _count INTEGER," +
                " _index INTEGER," +
                " _page INTEGER," +
                " _icon BLOB," +
                " _time INTEGER," +
                " _rsv1 TEXT," +
                " _rsv2 TEXT," +
                " _rsv3 TEXT," +
                " _rsv4 INTEGER," +
                " _rsv5 INTEGER," +
                " _rsv6 INTEGER);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Every upgrade drops the table and rebuilds it empty, so saved rows do not survive a
        // version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS DbBookPdf_table");
        onCreate(sqLiteDatabase);
    }

    /***********************************************************************************************
     * 테이블 데이터 구성 정보
     ***********************************************************************************************/
    public static MainItem.ChildItem saveItem(Context context, String path, String name, int count, int index, int page, Bitmap bitmap)
    {
        MainItem.ChildItem childItem = null;
        // Returns null without touching the database when context is missing or path is null or
        // empty.
        if (context == null || TextUtils.isEmpty(path))
            return childItem;

        // Any page value other than 3 or 4 is stored as 1, so the returned item and the row always
        // carry 1, 3 or 4.
        if (page != 3 && page != 4)
            page = 1;
        // isPresent means a row with this path and index exists; hasIcon means that row already
        // holds non-empty icon bytes.
        boolean isPresent = false;
        // 조회 실패 시 수정/삽입하지 않음
        boolean isFailed = false;
        boolean hasIcon = false;
        // Taken once so the stored _time, the later id lookup and the returned item all share the
        // same value.
        long mTime = System.currentTimeMillis();
        // _icon is left out here and added only in the branches below, so an update without it
        // keeps whatever icon is stored.
        ContentValues contentValues = new ContentValues();
        contentValues.put("_path", path);
        contentValues.put("_name", name);
        contentValues.put("_count", count);
        contentValues.put("_index", index);
        contentValues.put("_page", page);
        contentValues.put("_time", mTime);

        // 기존 데이터 확인
        String[] columns = {"_icon"};
        // A row is identified by path plus index, so one path can hold several rows with different
        // index values.
        String selection = "_path=? AND _index=?";
        String[] selectionArgs = {path, String.valueOf(index)};
        Cursor cursor = null;
        try {
            // Goes through the writable database, which also creates the table on first open.
            cursor = DbUtil.
                    query(DbBookPdf.getInstance(context).getWritableDatabase(), "DbBookPdf_table", columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                isPresent = true;
                // The stored icon is read only when a usable bitmap was passed, so hasIcon stays
                // false otherwise.
                if (MainUtil.isValidBitmap(bitmap)) {
                    byte[] bitArray =
                            cursor.getBlob(cursor.getColumnIndex("_icon"));
                    if (bitArray != null && bitArray.length > 0)
                        hasIcon = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Writing is skipped only when the lookup threw before a matching row was found.
            if (!isPresent)
                isFailed = true;
        }
        // Closed after the catch so a cursor opened before an exception is also released.
        if (cursor != null) {
            cursor.close();
        }

        // 데이터 수정/삽입
        if (!isFailed) {
            if (isPresent) {
                // An existing icon is never replaced; a new one is written only when the row has
                // none.
                if (!hasIcon && MainUtil.isValidBitmap(bitmap)) {
                    try {
                        ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrOutputStream);
                        contentValues.put("_icon", byteArrOutputStream.toByteArray());
                        byteArrOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rewrites name, count, page and time of every row matching this path and index.
                DbUtil.
                        update(DbBookPdf.getInstance(context).getWritableDatabase(), "DbBookPdf_table", contentValues,
                                selection, selectionArgs);
            } else {
                // No row was found on this branch, so hasIcon is always false here and any valid
                // bitmap is compressed into the new row.
                if (!hasIcon && MainUtil.isValidBitmap(bitmap)) {
                    try {
                        ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrOutputStream);
                        contentValues.put("_icon", byteArrOutputStream.toByteArray());
                        byteArrOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DbUtil.insert(DbBookPdf.getInstance(context).getWritableDatabase(), "DbBookPdf_table", contentValues);
            }
        }

        // 삽입된 아이템 확인
        String[] getColumns = {"_id"};
        // The row is found again by its save time rather than by path and index. If another row
        // has the same millisecond, whichever the query returns first supplies the id. This lookup
        // still runs when writing was skipped.
        String getSelection = "_time=?";
        String[] getSelectionArgs = {Long.toString(mTime)};
        // Stays 0 if the query finds no row or throws, which leads to a null result.
        long id = 0;
        cursor = null;
        try {
            cursor =
                    DbUtil.query(DbBookPdf.getInstance(context).getWritableDatabase(), "DbBookPdf_table", getColumns, getSelection, getSelectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                id =
                        cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        // No item is returned unless a positive id was read.
        if (id > 0)
        {
            // The item is filled from the arguments and the adjusted page value, not read back
            // from the stored row.
            childItem = new MainItem.ChildItem();
            childItem.id = id;
            childItem.path = path;
            childItem.count = count;
            childItem.index = index;
            childItem.page = page;
            childItem.bookInfo = MainUtil.
                    getBookInfo(count, index, page, path);
            childItem.time = mTime;
            childItem.name = name;
            childItem.type = 11;
            childItem.iconColor = -460552;
            childItem.iconRes = R.drawable.outline_note_pdf_black_24;
            childItem.timeText = MainUtil.getDateText(mTime);
            // displayUrl shows count and index as text, while timeText above shows the save time
            // as a date.
            childItem.displayUrl = MainUtil.getIndexText(childItem.count, childItem.index);
        }
        return childItem;
    }
}
