/*
 * Background thread that loads a bundled icon bitmap, writes it as PNG bytes into the stored
 * quick-link entry and host icon entry of one fixed site, and then puts the same bitmap into the
 * in-memory caches. Nothing runs when the app context is missing or the decoded bitmap is not
 * valid. The database updates depend on the PNG bytes, but the cache updates need only the bitmap.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookIcon;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.ByteArrayOutputStream;

class WebViewActivity$9 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$9(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        Context context = this.activity.appContext;
        if (context != null) {
            Bitmap bitmap = BitmapUtil.decodeResource(context.getResources(), R.drawable.ic_twitter);
            if (MainUtil.isValidBitmap(bitmap)) {
                byte[] bytes = null;
                // If compression fails, bytes stays null, so both database updates are skipped,
                // but the caches below are still refreshed.
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    bytes = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bytes != null && bytes.length > 0) {
                    // Replace the stored quick link icon and host icon with the bundled one
                    DbBookQuick quick = DbBookQuick.instance;
                    if (!TextUtils.isEmpty("https://twitter.com/") && bytes.length != 0) {
                        String[] args = {"https://twitter.com/"};
                        SQLiteDatabase db = DbBookQuick.getInstance(context).getWritableDatabase();
                        // The row is updated only when exactly one row has this path, so zero or
                        // duplicate rows leave the table unchanged. The new icon is stored with
                        // _rsv4 reset to 0.
                        if (DbUtil.getCount(db, "DbBookQuick_table", null, "_path=?", args) == 1) {
                            ContentValues values = new ContentValues();
                            values.put("_icon", bytes);
                            values.put("_rsv4", Integer.valueOf(0));
                            DbUtil.update(db, "DbBookQuick_table", values, "_path=?", args);
                        }
                    }
                    DbBookIcon icon = DbBookIcon.instance;
                    if (!TextUtils.isEmpty("twitter.com") && bytes.length != 0) {
                        String[] args = {"twitter.com"};
                        SQLiteDatabase db = DbBookIcon.getInstance(context).getWritableDatabase();
                        // The same exactly-one-row rule applies to the host column, and _time is
                        // set to the current time in milliseconds.
                        if (DbUtil.getCount(db, "DbBookIcon_table", null, "_host=?", args) == 1) {
                            ContentValues values = new ContentValues();
                            values.put("_icon", bytes);
                            values.put("_time", Long.valueOf(System.currentTimeMillis()));
                            DbUtil.update(db, "DbBookIcon_table", values, "_host=?", args);
                        }
                    }
                }
                // The bitmap is stored under both flag values of putCachedBitmap and under the
                // host's icon key.
                MainListLoader.putCachedBitmap("https://twitter.com/", bitmap, false);
                MainListLoader.putCachedBitmap("https://twitter.com/", bitmap, true);
                MainUtil.putCachedIcon(MainUtil.getIconKey("twitter.com"), bitmap);
            }
        }
    }
}
