/*
 * Links a DialogPreview opened from the download-URL flow to WebViewActivity. Open, share and full
 * view close both the preview and the download-URL dialog before they act, while copy leaves both
 * open. The download action either loads the URL directly when mPreviewDirect is set, or closes
 * only the preview. In the second case it moves one pending item held by mDialogDownUrl into that
 * dialog, so the user goes on in the download-URL dialog with the previewed item.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$359 implements DialogPreview.PreviewListener {
    public final WebViewActivity activity;

    public WebViewActivity$359(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onCopy(String url) {
        MainUtil.copyText(this.activity, "Copied URL", url, R.string.copied_clipboard);
    }

    @Override
    public final void onOpen(String url, String files) {
        this.activity.closeDownPreviewDialog();
        this.activity.dismissDownUrlDialog();
        this.activity.openWithApp(url, null, files);
    }

    @Override
    public final void onDown(String url) {
        // With mPreviewDirect set, the preview stays open, the URL loads in the current page, and
        // no pending item is used up.
        if (this.activity.mPreviewDirect) {
            this.activity.loadUrl(url, null);
        } else {
            this.activity.closeDownPreviewDialog();
            // If the download-URL dialog is already gone, closing the preview is the only effect.
            if (this.activity.mDialogDownUrl != null) {
                // Apply whichever pending item the download dialog holds
                if (this.activity.mDialogDownUrl.mWaitListItem != null) {
                    // Only the first non-null item is applied, checked in the order mWaitListItem,
                    // mWaitM3u8Item, mWaitFaceItem. It is cleared before use so it cannot be
                    // applied twice, and any others stay pending.
                    MainDownAdapter.DownListItem listItem = this.activity.mDialogDownUrl.mWaitListItem;
                    this.activity.mDialogDownUrl.mWaitListItem = null;
                    this.activity.mDialogDownUrl.downUrl = listItem.url;
                    this.activity.mDialogDownUrl.setFileName(listItem.title);
                    // The view is refreshed only after downUrl and the file name are both set.
                    this.activity.mDialogDownUrl.updateView(false);
                } else if (this.activity.mDialogDownUrl.mWaitM3u8Item != null) {
                    MainDownSvc.M3u8Item item = this.activity.mDialogDownUrl.mWaitM3u8Item;
                    this.activity.mDialogDownUrl.mWaitM3u8Item = null;
                    this.activity.mDialogDownUrl.setM3u8Item(item);
                    this.activity.mDialogDownUrl.updateView(false);
                } else if (this.activity.mDialogDownUrl.mWaitFaceItem != null) {
                    WebViewActivity.FaceItem item2 = this.activity.mDialogDownUrl.mWaitFaceItem;
                    this.activity.mDialogDownUrl.mWaitFaceItem = null;
                    // getSavePath combines the new item's URL with its file name.
                    this.activity.mDialogDownUrl.downPath = DialogDownUrl.getSavePath(item2.downUrl, item2.fileName);
                    // Unlike the list-item branch, this branch also sets downPath and pageUrl,
                    // taking all values from the same face item.
                    this.activity.mDialogDownUrl.downUrl = item2.downUrl;
                    this.activity.mDialogDownUrl.pageUrl = item2.pageUrl;
                    this.activity.mDialogDownUrl.setFileName(item2.fileName);
                    this.activity.mDialogDownUrl.updateView(false);
                }
            }
        }
    }

    @Override
    public final void onShare(String field) {
        this.activity.closeDownPreviewDialog();
        this.activity.dismissDownUrlDialog();
        // The third argument is null here, whereas the link preview listener passes its stored
        // page URL.
        MainUtil.shareUrl(this.activity, field, null);
    }

    @Override
    public final void onFull(String url, boolean newTab) {
        this.activity.closeDownPreviewDialog();
        this.activity.dismissDownUrlDialog();
        // When mCastSession is non-null and connected, the URL goes to castMedia and newTab
        // is ignored.
        if (this.activity.castSession == null || !this.activity.castSession.isConnected()) {
            // Without a connected cast session, newTab chooses between openNewTab and loading in
            // the current page.
            if (newTab) {
                this.activity.openNewTab(url, null, false);
            } else {
                this.activity.loadUrl(url, null);
            }
            return;
        }
        this.activity.castMedia(url);
    }
}
