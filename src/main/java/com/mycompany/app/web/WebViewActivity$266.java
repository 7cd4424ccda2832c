/*
 * Dismiss listener that, however the popup-menu dialog closes, runs the activity's
 * dismissPopupMenu, the same cleanup that $265 runs before each choice.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$266 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$266(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int b = WebViewActivity.instanceId;
        this.activity.dismissPopupMenu();
    }
}
