/*
 * Dismiss listener for the book list dialog. It releases the dialog through dismissListBook and
 * then, if a cast button exists, shows the cast introduction.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$195 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$195(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = WebViewActivity.instanceId;
        activity.dismissListBook();
        if (activity.castButton != null) {
            activity.showCastIntro();
        }
    }
}
