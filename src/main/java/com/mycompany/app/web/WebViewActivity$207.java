/*
 * When the right-guide dialog closes, this releases it through dismissRightGuideDialog and then
 * calls proceedAfterGuide(false).
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$207 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$207(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.dismissRightGuideDialog();
        this.this$0.proceedAfterGuide(false);
    }
}
