/*
 * Click listener that leaves edit mode, then posts WebViewActivity$40$1 to the main layout so the
 * message dialog is built on a later pass of the UI loop. It does nothing without a main layout or
 * while a dialog is shown.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$40 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$40(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.mainLayout != null) {
            if (!webViewActivity.isDialogShown()) {
                webViewActivity.pendingEdit = false;
                webViewActivity.setEditMode(false);
                webViewActivity.mainLayout.post(new WebViewActivity$40$1(this));
            }
        }
    }
}
