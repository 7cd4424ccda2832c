/*
 * On dismissal, closes the activity's short edit dialog and clears its reference; the null check
 * skips a dialog that has already been cleared.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditShort;

class WebViewActivity$200 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$200(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogEditShort editDialog = this.this$0.dialogEditShort;
        if (editDialog != null) {
            editDialog.dismiss();
            this.this$0.dialogEditShort = null;
        }
    }
}
