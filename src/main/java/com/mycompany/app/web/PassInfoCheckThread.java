/*
 * Runs off the UI thread to decide whether to offer saving a captured login. It takes the pending
 * mPassCheck values and clears them. It stops on empty input, on a URL the user declined through
 * mPassSkipUrl, or on a login already stored. Otherwise it moves the values into the mPassShow
 * fields and posts PassInfoShowRunnable to show the save dialog.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.pref.PrefSync;

class PassInfoCheckThread extends Thread {

    final WebViewActivity activity;

    PassInfoCheckThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        // The values are cleared right after reading, so a finished check does not leave them
        // behind for the next run.
        String pageUrl = activity.mPassCheckUrl;
        String user = activity.mPassCheckUser;
        String pass = activity.mPassCheckPass;
        String title = activity.mPassCheckTitle;
        activity.mPassCheckUrl = null;
        activity.mPassCheckUser = null;
        activity.mPassCheckPass = null;
        activity.mPassCheckTitle = null;
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(user)
                || TextUtils.isEmpty(pass)) {
            return;
        }
        // mPassSkipUrl is set by WebPassInfoListener.onCancel, and only an exact URL match skips.
        if (pageUrl.equals(activity.mPassSkipUrl)) {
            return;
        }
        // skip when the same login is already stored
        boolean isExist = false;
        Context context = activity.context;
        if (context != null) {
            // The query matches secret mode, page, user and password together; the same user with
            // a new password finds no row, so saving is offered again.
            String[] args = {PrefSync.secretMode ? "1" : "0", pageUrl, user, pass};
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(DbBookPass.getInstance(context).getWritableDatabase(),
                        "DbBookPass_table", null,
                        "_secret=? AND _path=? AND _user_val=? AND _pass_val=?", args, null);
                if (cursor != null && cursor.moveToFirst()) {
                    isExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed outside the try so it is released even after a failed read. A
            // failed query leaves isExist false.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (isExist) {
            return;
        }
        activity.mPassShowUrl = pageUrl;
        activity.mPassShowUser = user;
        activity.mPassShowPass = pass;
        activity.mPassShowTitle = title;
        if (activity.webView == null) {
            return;
        }
        View content = activity.mainLayout;
        if (content == null) {
            return;
        }
        content.post(new PassInfoShowRunnable(this));
    }
}
