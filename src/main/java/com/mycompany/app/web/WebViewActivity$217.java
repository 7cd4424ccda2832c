/*
 * Whatever the success flag says, dismissDownBlob closes the dialog and nulls its field, so a
 * failed hand-over also closes it.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownBlob;

/**
 * Closes the blob download dialog once its download has been handed over.
 */
class WebViewActivity$217 implements DialogDownBlob.DownBlobListener {
    public final WebViewActivity activity;

    public WebViewActivity$217(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownDone(boolean success) {
        this.activity.dismissDownBlob();
    }
}
