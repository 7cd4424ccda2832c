/*
 * On dismissal, closes the URL-link dialog and clears urlLinkPage, so the link listener's
 * getPageUrl returns null from then on.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$202 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$202(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.dismissUrlLinkDialog();
        this.this$0.urlLinkPage = null;
    }
}
