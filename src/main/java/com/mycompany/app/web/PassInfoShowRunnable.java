/*
 * Shows the save-login dialog on the UI thread from the values that PassInfoCheckThread left in
 * the mPassShow fields.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogPassInfo;

class PassInfoShowRunnable implements Runnable {

    private final PassInfoCheckThread outer;

    PassInfoShowRunnable(PassInfoCheckThread outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.outer.activity;
        // The fields are taken and cleared before the checks, so a run that shows nothing still
        // discards them.
        String pageUrl = activity.mPassShowUrl;
        String user = activity.mPassShowUser;
        String pass = activity.mPassShowPass;
        String title = activity.mPassShowTitle;
        activity.mPassShowUrl = null;
        activity.mPassShowUser = null;
        activity.mPassShowPass = null;
        activity.mPassShowTitle = null;
        // Skipped while the activity is finishing or another dialog is up. Otherwise any earlier
        // save-login dialog is closed before the new one is built.
        if (!activity.finished && !activity.isDialogShown()) {
            activity.closePassInfo();
            if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(user)
                    || TextUtils.isEmpty(pass)) {
                return;
            }
            activity.mDialogPassInfo = new DialogPassInfo(activity, 0L, pageUrl, user,
                    pass, title, new WebPassInfoListener(activity));
            activity.mDialogPassInfo.setOnDismissListener(new PassInfoDismissListener(activity));
        }
    }
}
