/*
 * Deletes on a plain thread so the database work stays off the UI thread, then posts back through
 * mainFrame to empty the adapter's recent list and close the shared message dialog.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

/**
 * Deletes the recent searches off the UI thread, then empties the list and closes the dialog.
 */
class WebViewActivity$142$1 implements View.OnClickListener {
    public final WebViewActivity$142 listener;
    public final MyDialogLinear mainView;
    public final MyLineText applyView;

    public WebViewActivity$142$1(WebViewActivity$142 listener, MyDialogLinear mainView, MyLineText applyView) {
        this.listener = listener;
        this.mainView = mainView;
        this.applyView = applyView;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity activity = this.listener.activity;
        // Without mainFrame there is nowhere to post the result, so nothing is deleted.
        if (activity.mainFrame == null) {
            return;
        }
        // Progress is shown and the button made unclickable, so a second tap cannot start a second
        // delete while this one runs.
        this.mainView.setProgressVisible(true);
        this.applyView.setClickable(false);
        new Thread(() -> {
            // The current secret flag is read when the thread runs and is passed with the delete.
            DbBookRecent.deleteAll(activity.appContext, PrefSync.secretMode);
            // Checked again after the delete because the screen may have gone while the thread
            // worked.
            if (activity.mainFrame == null) {
                return;
            }
            activity.mainFrame.post(() -> {
                // Only when a list was showing: setting it to null and notifying empties the
                // dropdown.
                if (activity.searchAdapter != null && activity.searchAdapter.recentList != null) {
                    activity.searchAdapter.recentList = null;
                    activity.searchAdapter.notifyDataSetChanged();
                }
                activity.closeMessageDialog();
            });
        }).start();
    }
}
