/*
 * Runs on the UI thread after the saved site choices are loaded and decides how to answer a web
 * permission request. When nothing needs asking, it answers straight from the stored allow bits;
 * otherwise it replaces any open permission dialog with a new one. The req and ask flags it reads
 * are set on the activity by the background lookup in WebViewActivity$307.
 */
package com.mycompany.app.web;

import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$307$1 implements Runnable {
    public final WebViewActivity$307 outer;
    public final boolean allowCamera;
    public final boolean allowAudio;
    public final boolean allowLocation;

    public WebViewActivity$307$1(WebViewActivity$307 outer, boolean allowCamera, boolean allowAudio, boolean allowLocation) {
        this.outer = outer;
        this.allowCamera = allowCamera;
        this.allowAudio = allowAudio;
        this.allowLocation = allowLocation;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.outer.activity;
        // grant stays false unless a requested media type is stored as allowed below.
        boolean grant = false;
        // Answer from the stored choices when nothing has to be asked, else show the dialog
        if (!webViewActivity.reqCamera && !webViewActivity.reqAudio) {
            // Only location was requested and nothing needs asking, so the stored allow bit
            // answers the geolocation callback with retain set to false.
            if (webViewActivity.reqLocation && !webViewActivity.askLocation) {
                this.outer.callback.invoke(this.outer.origin, this.allowLocation, false);
                return;
            }
        } else if (!webViewActivity.askCamera && !webViewActivity.askAudio) {
            // Every requested media type must be allowed: with both camera and audio requested,
            // allowCamera true and allowAudio false gives a deny.
            if (webViewActivity.reqCamera && webViewActivity.reqAudio) {
                grant = this.allowCamera && this.allowAudio;
            } else if (webViewActivity.reqCamera) {
                grant = this.allowCamera;
            } else if (webViewActivity.reqAudio) {
                grant = this.allowAudio;
            }
            if (grant) {
                PermissionRequest permissionRequest = this.outer.request;
                // grant passes back all the resources the page asked for.
                permissionRequest.grant(permissionRequest.getResources());
            } else {
                this.outer.request.deny();
            }
            return;
        }
        PermissionRequest permissionRequest = this.outer.request;
        String str = this.outer.origin;
        GeolocationPermissions.Callback callback = this.outer.callback;
        // Builds the dialog only while the WebView exists, replacing any open permission dialog.
        if (webViewActivity.webView != null) {
            // The old dialog's dismiss listener would run later and close the new dialog.
            if (webViewActivity.permissionDialog != null) {
                webViewActivity.permissionDialog.setOnDismissListener(null);
            }
            // The old dialog is closed after its listener is removed, so closing it cannot affect
            // the dialog built next.
            webViewActivity.dismissPermissionDialog();
            webViewActivity.permissionDialog = new MyDialogBottom(webViewActivity);
            // The view listener captures the request, origin and callback so the dialog buttons
            // can answer whichever of them is set.
            webViewActivity.permissionDialog.setBotView(R.layout.dialog_permission, new WebViewActivity$308(callback, permissionRequest, webViewActivity, str));
            webViewActivity.permissionDialog.setOnDismissListener(new WebViewActivity$309(webViewActivity));
        }
    }
}
