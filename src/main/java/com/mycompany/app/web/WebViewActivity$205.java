/*
 * When the notification-permission dialog closes, this clears the activity's reference to it.
 * Then, if permission 5 is still needed, it requests it and stores the call's boolean result in
 * activityStarted.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$205 implements DialogInterface.OnDismissListener {
    final WebViewActivity this$0;

    WebViewActivity$205(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MyDialogBottom permissionDialog = this.this$0.notiPermissionDialog;
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            this.this$0.notiPermissionDialog = null;
        }
        // This runs after the cleanup, so the field is already null when the request starts.
        if (MainUtil.needPermission(this.this$0.appContext, 5)) {
            this.this$0.activityStarted = MainUtil.requestPermission(this.this$0, 5);
        }
    }
}
