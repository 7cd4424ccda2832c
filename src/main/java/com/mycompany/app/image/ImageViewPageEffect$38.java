/*
 * Works out the download type off the UI thread, then hands it to a runnable posted on the control
 * view.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$38 extends Thread {
    public final ImageViewPageEffect effect;
    public final String url;

    public ImageViewPageEffect$38(ImageViewPageEffect imageViewPageEffect, String str) {
        this.effect = imageViewPageEffect;
        this.url = str;
    }

    @Override
    public final void run() {
        String url = this.url;
        // Compressed files get a null type, and others get image/ plus the extension, so an
        // extension of png gives image/png.
        String fileType = Compress.isCompressFile(MainUtil.getFileName(url, null, null)) ? null : "image/" + MainUtil.getFileExtension(url);
        // With no control view, the result is dropped and no dialog opens.
        if (this.effect.controlView != null) {
            this.effect.controlView.post(new ImageViewPageEffect$38$1(this, fileType));
        }
    }
}
