/*
 * Handles the apply tap on the notification-permission dialog by dismissing it and clearing the
 * activity's field. Because of the null check, a second tap does nothing.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$204$1 implements View.OnClickListener {
    final WebViewActivity$204 this$1;

    WebViewActivity$204$1(WebViewActivity$204 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity activity = this.this$1.this$0;
        MyDialogBottom dialog = activity.notiPermissionDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.notiPermissionDialog = null;
        }
    }
}
