/*
 * Handles the deny button. It closes the permission dialog, moves every asked type from the allow
 * bits to the block bits, refuses the web request or geolocation callback, and stores the new bits
 * for the page path.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.book.DbBookPms;

class WebViewActivity$308$2 implements View.OnClickListener {
    public final WebViewActivity$308 outer;

    public WebViewActivity$308$2(WebViewActivity$308 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.activity.dismissPermissionDialog();
        WebViewActivity webViewActivity = this.outer.activity;
        int allow = webViewActivity.dbAllow | 0;
        int block = webViewActivity.dbBlock;
        // This mirrors the allow button: for example, dbAllow 6 with askAudio gives allow 2 and
        // block 4.
        if (this.outer.activity.askCamera) {
            allow &= -3;
            block |= 2;
        }
        if (this.outer.activity.askAudio) {
            allow &= -5;
            block |= 4;
        }
        if (this.outer.activity.askLocation) {
            allow &= -9;
            block |= 8;
        }
        // Unlike the allow path, no system permission is requested, so the answer and the save
        // always happen in this method.
        PermissionRequest permissionRequest = this.outer.request;
        if (permissionRequest != null) {
            permissionRequest.deny();
        } else if (this.outer.callback != null && !TextUtils.isEmpty(this.outer.origin)) {
            this.outer.callback.invoke(this.outer.origin, false, false);
        }
        WebViewActivity webViewActivity2 = this.outer.activity;
        DbBookPms.setPermission(webViewActivity2.context, allow, block, webViewActivity2.pagePath);
    }
}
