/*
 * Save-location callback that starts downloading the stored file path into the chosen directory,
 * using the viewer's referer and the MIME type stored when the dialog was shown.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class ImageViewListHori$38 implements DialogSetDown.SetDownListener {
    public final ImageViewListHori hori;
    public final String filePath;
    public final String fileName;
    public final String mimeType;

    /**
     * Captures the path, name and type when the dialog is created, because the callback arrives
     * later.
     */
    public ImageViewListHori$38(ImageViewListHori imageViewListHori, String str, String str2, String str3) {
        this.hori = imageViewListHori;
        this.filePath = str;
        this.fileName = str2;
        this.mimeType = str3;
    }

    @Override
    public final void onSetDown(String fileName, String dirPath, String dirName) {
        // Uses the file name chosen in the dialog.
        MainUtil.startDownload(this.hori.activity, dirPath, dirName, this.filePath, this.hori.referer, fileName, this.mimeType);
    }
}
