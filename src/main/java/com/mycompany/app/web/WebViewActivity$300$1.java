/*
 * Handles the OK button of the page alert dialog by confirming the pending JavaScript alert and
 * then closing the dialog.
 */
package com.mycompany.app.web;

import android.view.View;
import android.webkit.JsResult;

class WebViewActivity$300$1 implements View.OnClickListener {
    public final WebViewActivity$300 outer;

    public WebViewActivity$300$1(WebViewActivity$300 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        JsResult jsResult = this.outer.activity.alertResult;
        // Clearing alertResult after confirm means a later click finds null and only dismisses.
        if (jsResult != null) {
            jsResult.confirm();
            this.outer.activity.alertResult = null;
        }

        this.outer.activity.dismissAlertDialog();
    }
}
