/*
 * Listener for the web dialog that first closes the dialog and then hands each event to the
 * activity. Closing opens the more-actions menu, onTransDone shares mWebDialogUrl, onRefresh
 * copies it, and onAction forwards to handleWebAction. onPageOpen moves the dialog's page into a
 * new tab. onDownload starts a download and is the only callback that leaves the dialog open.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebView;

class WebViewActivity$270 implements DialogWebView.DialogWebListener {
    public final WebViewActivity activity;

    public WebViewActivity$270(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        int b = WebViewActivity.instanceId;
        this.activity.dismissWebDialog();
        WebViewActivity.handleMoreAction(this.activity);
    }

    @Override
    public final void onTransDone() {
        int b = WebViewActivity.instanceId;
        this.activity.dismissWebDialog();
        // mWebDialogUrl is read after dismissWebDialog runs, so this share depends on that call
        // leaving the field set; $271 is the listener that clears it.
        this.activity.shareLink(this.activity.mWebDialogUrl, true);
    }

    @Override
    public final void onRefresh() {
        int b = WebViewActivity.instanceId;
        this.activity.dismissWebDialog();
        this.activity.copyLink(this.activity.mWebDialogUrl, true);
    }

    @Override
    public final void onAction(int type, String url, String title) {
        int b = WebViewActivity.instanceId;
        this.activity.dismissWebDialog();
        this.activity.handleWebAction(type, url, title);
    }

    @Override
    public final void onDownload(String url, String userAgent, String contentDisposition, long contentLength) {
        WebViewActivity.startDownload(this.activity, url, userAgent, contentDisposition, contentLength, false);
    }

    @Override
    public final void onPageOpen(WebNestView nestView, String url) {
        int b = WebViewActivity.instanceId;
        this.activity.dismissWebDialog();
        boolean z = true;
        // Only the bundled shortcut page is flagged as a shortcut, on both the view and its new
        // frame; any other URL gives false for both.
        nestView.mShortcut = "file:///android_asset/shortcut.html".equals(url);
        WebNestFrame nestFrame = new WebNestFrame(this.activity);
        if (!"file:///android_asset/shortcut.html".equals(url)) {
            z = false;
        }
        nestFrame.setShortcut(z);
        // The nest view is attached to its new frame before that frame is opened as a tab at the
        // same URL.
        this.activity.attachNestView(nestFrame, nestView, 0, 0);
        this.activity.openNewTab(nestFrame, url, true, null);
    }
}
