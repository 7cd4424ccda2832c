package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

/**
 * Worker that resolves the image MIME type. A recognised image type leaves mMimeType null;
 * an svg extension gives "image/svg+xml"; otherwise it becomes "image/" plus the URL
 * extension. It then marks state 2 and posts any
 * pending report.
 */
class DialogUrlLink$16 extends Thread {
    public final DialogUrlLink link;

    public DialogUrlLink$16(DialogUrlLink link) {
        super();
        this.link = link;
    }

    @Override
    public void run() {
        String imageExt = MainUtil.getMimeType(this.link.mImageUrl, null, null);
        boolean isImageMime = Compress.isImageMime(imageExt, true, true);
        if (!isImageMime) {
            String extension = MainUtil.getFileExtension(this.link.mImageUrl);
            if (!TextUtils.isEmpty(extension) && extension.startsWith("svg")) {
                this.link.mMimeType = "image/svg+xml";
            } else {
                this.link.mMimeType = "image/" + extension;
            }
        } else {
            this.link.mMimeType = null;
        }
        this.link.mLoadState = 2;
        if (!this.link.mPendingLoad) {
            return;
        }
        if (this.link.mContentView == null) {
            return;
        }
        this.link.mContentView.post(new DialogUrlLink$16$1(this));
    }
}
