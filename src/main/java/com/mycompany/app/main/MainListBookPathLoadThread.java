/*
 * Reads every non-empty _path value from DbBookUser_table on a background thread and joins the
 * values with newlines into the list view's pendingTitle. It then posts
 * MainListBookPathLoadCallback to expandView, so the shortcut is built on the UI thread; the
 * caller must set pendingSubtitle before starting the thread. With no context, no rows or only
 * empty paths, pendingTitle becomes null. If expandView is null, nothing is posted and the loading
 * cover stays on.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookUser;

class MainListBookPathLoadThread extends Thread {
    public final MainListView listView;
    public MainListBookPathLoadThread(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void run() {
        Context context = listView.context;
        String outStr = null;
        if (context != null) {
            // Joins the stored user paths, one per line
            StringBuilder builder = null;
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(),
                        "DbBookUser_table", null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_path");
                    do {
                        String path = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(path)) {
                            // A separator goes before each path after the first, so paths a and b
                            // give "a\nb" with no trailing newline.
                            if (builder == null) {
                                builder = new StringBuilder();
                            } else {
                                builder.append("\n");
                            }
                            builder.append(path);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failed query or read is only logged, and any paths joined before the failure
                // are kept.
                e.printStackTrace();
            }
            if (cursor != null) {
                // Closed outside the try so the cursor is released even after an exception.
                cursor.close();
            }
            if (builder != null) {
                outStr = builder.toString();
            }
        }
        // Written here, before the post, so the callback reads the finished value.
        listView.pendingTitle = outStr;
        if (listView.expandView == null) {
            return;
        }
        listView.expandView.post(new MainListBookPathLoadCallback(this));
    }
}
