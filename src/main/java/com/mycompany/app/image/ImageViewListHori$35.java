/*
 * Background thread that works out a MIME type for the URL off the UI thread. It then posts
 * ImageViewListHori$35$1 to the control view, which opens the download dialog with that type.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewListHori$35 extends Thread {
    public final ImageViewListHori hori;
    public final String url;

    public ImageViewListHori$35(ImageViewListHori imageViewListHori, String str) {
        super();
        this.hori = imageViewListHori;
        this.url = str;
    }

    @Override
    public final void run() {
        String localPath = MainUtil.getFileName(this.url, null, null);
        // Names that isCompressName accepts get a null type; any other name becomes "image/"
        // followed by the extension that getFileExtension returns for the URL.
        if (!Compress.isCompressName(localPath, true, true)) {
            String referer = this.hori.referer;
            localPath = "image/" + MainUtil.getFileExtension(this.url);
        } else {
            localPath = null;
        }
        // If the control view is already gone, the result is dropped and no dialog opens.
        if (this.hori.controlView != null) {
            this.hori.controlView.post(new ImageViewListHori$35$1(this, localPath));
        }
    }
}
