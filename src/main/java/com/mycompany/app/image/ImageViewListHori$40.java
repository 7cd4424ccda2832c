/*
 * Handles actions from the image preview dialog. Copy and close touch only the clipboard or the
 * preview itself. Download, share and a finished load close every open dialog first.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$40 implements DialogPreview.PreviewListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$40(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onCopyUrl(String urlPath) {
        MainUtil.copyText(this.hori.activity, "Copied URL", urlPath, R.string.copied_clipboard);
    }

    @Override
    public final void onClose(String urlPath) {
        this.hori.dismissPreviewDialog();
    }

    @Override
    public final void onDownload(String urlPath, String useragent) {
        // All dialogs close first, then the save-location dialog opens for the previewed URL with
        // no file name.
        this.hori.dismissAllDialogs();
        ImageViewListHori.showSetDownDialog(this.hori, urlPath, null, useragent);
    }

    @Override
    public final void onShare(String urlPath) {
        this.hori.dismissAllDialogs();
        // Shares the URL together with the viewer's title.
        MainUtil.shareUrl(this.hori.activity, urlPath, this.hori.title);
    }

    @Override
    public final void onLoaded(String urlPath, boolean isReLoad) {
        this.hori.dismissAllDialogs();
    }
}
