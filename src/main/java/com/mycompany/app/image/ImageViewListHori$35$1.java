/*
 * Runs on the UI thread after the background lookup in ImageViewListHori$35 posts it. It hides the
 * loading cover, then opens a download dialog for the URL with the looked-up MIME type.
 * ImageViewListHori$36 handles that dialog's actions and ImageViewListHori$37 cleans up when it
 * closes.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;

class ImageViewListHori$35$1 implements Runnable {
    public final ImageViewListHori$35 thread;
    public final String mimeType;

    public ImageViewListHori$35$1(ImageViewListHori$35 imageViewListHori$35, String str) {
        this.thread = imageViewListHori$35;
        this.mimeType = str;
    }

    @Override
    public final void run() {
        MyCoverView cover = this.thread.hori.loadCover;
        // When the cover view is null, nothing happens and no dialog or toast appears.
        if (cover != null) {
            cover.hide(true);
            String url = this.thread.url;
            ImageViewListHori owner = this.thread.hori;
            // Skips everything when the activity is null or another dialog is already showing.
            if (owner.activity != null && !owner.isDialogShown()) {
                owner.dismissDownUrlDialog();
                owner.setControlsVisible(true);
                // Only http or https URLs get the dialog; any other value, such as a local path,
                // only shows an invalid-path toast.
                if (!URLUtil.isNetworkUrl(url)) {
                    MainUtil.showToast(owner.context, R.string.invalid_path);
                } else {
                    owner.downUrlOpened = true;
                    MainUtil.setDialogMode(owner.activity, true);
                    (owner.downUrlDialog = new DialogDownUrl(owner.activity, url, owner.referer, null, null, this.mimeType, 0L, 4, 0,
                            null, null, false, false, new ImageViewListHori$36(owner)))
                            .setOnDismissListener(new ImageViewListHori$37(owner));
                }
            }
        }
    }
}
