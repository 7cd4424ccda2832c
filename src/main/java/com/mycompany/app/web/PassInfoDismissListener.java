/*
 * Closes the save-login dialog through the activity's closePassInfo when the dialog it is set on
 * is dismissed. PassInfoShowRunnable attaches it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class PassInfoDismissListener implements DialogInterface.OnDismissListener {

    private final WebViewActivity activity;

    PassInfoDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closePassInfo();
    }
}
