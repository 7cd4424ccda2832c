/*
 * Handles the allow button of the permission dialog. It closes the dialog and turns every asked
 * type into an allow bit. It then either starts a system permission request, or grants the page at
 * once and saves the bits.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;

import com.mycompany.app.db.book.DbBookPms;

class WebViewActivity$308$1 implements View.OnClickListener {
    public final WebViewActivity$308 outer;

    public WebViewActivity$308$1(WebViewActivity$308 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.activity.dismissPermissionDialog();
        WebViewActivity webViewActivity = this.outer.activity;
        int allow = webViewActivity.dbAllow | 0;
        int block = webViewActivity.dbBlock;
        // For each asked type the block bit is cleared and the allow bit is set. For example,
        // dbAllow 0, dbBlock 2 and askCamera give allow 2 and block 0, because block & -3 clears
        // bit 2.
        if (this.outer.activity.askCamera) {
            block &= -3;
            allow |= 2;
        }
        if (this.outer.activity.askAudio) {
            block &= -5;
            allow |= 4;
        }
        if (this.outer.activity.askLocation) {
            block &= -9;
            allow |= 8;
        }
        // The code passed to requestSystemPermission follows the needed types: 1 for camera plus
        // audio, 2 for camera only, 3 for audio only and 4 for location only.
        if (this.outer.activity.needCamera && this.outer.activity.needAudio) {
            this.outer.activity.isPmsPending = WebViewActivity.requestSystemPermission(this.outer.activity, 1);
        } else if (this.outer.activity.needCamera) {
            this.outer.activity.isPmsPending = WebViewActivity.requestSystemPermission(this.outer.activity, 2);
        } else if (this.outer.activity.needAudio) {
            this.outer.activity.isPmsPending = WebViewActivity.requestSystemPermission(this.outer.activity, 3);
        } else if (this.outer.activity.needLocation) {
            this.outer.activity.isPmsPending = WebViewActivity.requestSystemPermission(this.outer.activity, 4);
        }
        // While a system request is pending, the request, origin, callback and computed bits are
        // kept in the activity's pending fields; nothing is granted or saved here.
        if (this.outer.activity.isPmsPending) {
            this.outer.activity.pendingRequest = this.outer.request;
            this.outer.activity.pendingOrigin = this.outer.origin;
            this.outer.activity.pendingCallback = this.outer.callback;
            this.outer.activity.pendingAllow = allow;
            this.outer.activity.pendingBlock = block;
        } else {
            PermissionRequest permissionRequest = this.outer.request;
            // A web permission request is answered first; otherwise the geolocation callback is
            // answered when both it and the origin exist.
            if (permissionRequest != null) {
                permissionRequest.grant(permissionRequest.getResources());
            } else if (this.outer.callback != null && !TextUtils.isEmpty(this.outer.origin)) {
                this.outer.callback.invoke(this.outer.origin, true, false);
            }
            WebViewActivity webViewActivity2 = this.outer.activity;
            // The bits are saved for the page path only after the answer is given.
            DbBookPms.setPermission(webViewActivity2.context, allow, block, webViewActivity2.pagePath);
        }
    }
}
