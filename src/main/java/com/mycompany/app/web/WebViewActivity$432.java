/*
 * Posted after drag parsing finds a video URL. If the link dialog is still open, it tells the
 * dialog to refresh its video item on the UI thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogUrlLink;

/* default */ class WebViewActivity$432 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$432(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        final DialogUrlLink dialogUrlLink = this.activity.dialogUrlLink;
        if (dialogUrlLink != null) {
            dialogUrlLink.refreshVideoItem();
        }
    }
}
