/*
 * UI task that opens the download URL dialog for the current image, using a URL captured at
 * construction. It stops if the cover view is gone, and otherwise hides the cover. It also stops
 * if a dialog is already showing. Otherwise it closes any old download dialog, turns on dialog
 * mode and builds the dialog, wired to the download and dismiss listeners.
 */
package com.mycompany.app.main.image;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainUtil;

class MainImagePreview$29$1 implements Runnable {
    public final MainImagePreview$29 outer;
    public final String url;

    public MainImagePreview$29$1(MainImagePreview$29 listener, String url) {
        super();
        this.outer = listener;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        if(this.outer.preview.coverView == null) {
            return;
        }

        // The cover is hidden even when a showing dialog stops the task right after.
        this.outer.preview.coverView.hide(true);
        if(this.outer.preview.isDialogShowing()) {
            return;
        }

        this.outer.preview.closeDownUrl();
        // The flag and dialog mode are set before the dialog is built.
        this.outer.preview.isDownDialog = true;
        MainUtil.setDialogMode(this.outer.preview, true);
        // imageSize carries whatever the info threads stored, which can be 0 or -1 when the length
        // was unknown.
        this.outer.preview.downUrlDialog = new DialogDownUrl(this.outer.preview, this.outer.preview.imagePath, this.outer.preview.referer, null, null, this.url, this.outer.preview.imageSize, 4, 0, null, null, false, false, new MainImagePreview$23(this.outer.preview));
        this.outer.preview.downUrlDialog.setOnDismissListener(new MainImagePreview$24(this.outer.preview));
    }
}
