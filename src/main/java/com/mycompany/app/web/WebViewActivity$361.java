/*
 * Serves a DialogPreview opened from the link dialog and holds the page URL given at construction.
 * Open, share and full view close the link preview and the link dialog before they act. Open and
 * share pass the page URL along to openWithApp and MainUtil.shareUrl.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$361 implements DialogPreview.PreviewListener {
    public final WebViewActivity activity;
    /**
     * The page URL is fixed at construction and sent alongside the previewed URL by the open and
     * share actions.
     */
    public final String url;

    public WebViewActivity$361(WebViewActivity webViewActivity, String str) {
        this.activity = webViewActivity;
        this.url = str;
    }

    @Override
    public final void onCopy(String url) {
        MainUtil.copyText(this.activity, "Copied URL", url, R.string.copied_clipboard);
    }

    @Override
    public final void onOpen(String url, String files) {
        this.activity.closeLinkPreviewDialog();
        this.activity.dismissUrlLinkDialog();
        this.activity.openWithApp(url, this.url, files);
    }

    @Override
    public final void onDown(String url) {
        // The download action closes only the preview, then restarts the link load in the link
        // dialog if that dialog still exists.
        this.activity.closeLinkPreviewDialog();
        if (this.activity.dialogUrlLink != null) {
            this.activity.dialogUrlLink.startLinkLoad(true);
        }
    }

    @Override
    public final void onShare(String field) {
        this.activity.closeLinkPreviewDialog();
        this.activity.dismissUrlLinkDialog();
        MainUtil.shareUrl(this.activity, field, this.url);
    }

    @Override
    public final void onFull(String url, boolean newTab) {
        this.activity.closeLinkPreviewDialog();
        this.activity.dismissUrlLinkDialog();
        this.activity.openNewTab(url, null, false);
    }
}
