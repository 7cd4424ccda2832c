/*
 * Listener for the download-URL dialog opened by ImageViewListHori$35$1. The share, download and
 * set-down actions first close that dialog, then share the URL, queue a download through the app
 * object, or hand off to the save-location dialog. Preview instead opens an image preview on top
 * of it.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewListHori$36 implements DialogDownUrl.DownUrlListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$36(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onNameChanged(String fileName, String urlPath) {
    }

    @Override
    public final void onShare(String urlPath, String originalPath) {
        this.hori.dismissDownUrlDialog();
        MainUtil.shareUrl(this.hori.activity, urlPath, originalPath);
    }

    @Override
    public final WebNestView getWebView() {
        return null;
    }

    @Override
    public final void onDownload(String fileName, MainUri.UriItem uriItem, int type, boolean isConnect, String agent, String cookie) {
        this.hori.dismissDownUrlDialog();
        // When uriItem is null, the action ends once the dialog is closed, with no toast.
        if (uriItem != null) {
            MainApp mainApp = MainApp.getApp(this.hori.context);
            // Without the app object the download cannot be queued, so a failure toast is shown
            // instead; otherwise prepareDown runs before startDown.
            if (mainApp == null) {
                MainUtil.showToast(this.hori.context, R.string.down_fail);
            } else if (this.hori.activity != null) {
                this.hori.activity.prepareDown();
                mainApp.startDown(fileName, this.hori.referer, uriItem, false);
            }
        }
    }

    @Override
    public final void onSetDown(String filePath, String fileName, String mimeType) {
        this.hori.dismissDownUrlDialog();
        ImageViewListHori.showSetDownDialog(this.hori, filePath, fileName, mimeType);
    }

    @Override
    public final void onPreview(String filePath, String fileName, String mimeType, boolean isImage) {
        // Opens the preview only when the activity exists and no preview is open yet.
        // ImageViewListHori$40 handles its actions and ImageViewListHori$41 clears it on dismiss.
        if (this.hori.activity != null && this.hori.previewDialog == null) {
            this.hori.dismissPreviewDialog();
            this.hori.setControlsVisible(true);
            this.hori.previewDialog = new DialogPreview(this.hori.activity, filePath, this.hori.referer, null, "image/*", new ImageViewListHori$40(this.hori));
            this.hori.previewDialog.setOnDismissListener(new ImageViewListHori$41(this.hori));
        }
    }
}
