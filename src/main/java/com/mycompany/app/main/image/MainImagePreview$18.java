/*
 * Background thread that fills only the image byte size and then calls showImageInfo. The picture
 * listener starts it after taking width and height from the drawable. Remote images get the size
 * from the HTTP content length, local paths from MainUtil's file length. It replaces and releases
 * the shared connection field the same way the bounds-reading thread does.
 */
package com.mycompany.app.main.image;

import android.os.Build;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.net.HttpURLConnection;

class MainImagePreview$18 extends Thread {
    public final MainImagePreview preview;

    public MainImagePreview$18(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void run() {
        if(this.preview.isRemote) {
            if(TextUtils.isEmpty(this.preview.imagePath)) {
                return;
            }

            // Drops any older connection in the shared field before opening a new one.
            if(this.preview.connection != null) {
                this.preview.connection.disconnect();
                this.preview.connection = null;
            }

            HttpURLConnection connection = MainUtil.getHttpConnection(0, 0, this.preview.imagePath, this.preview.referer, false);
            this.preview.connection = connection;
            if(connection == null) {
                return;
            }

            // The body is never read; the connection is opened only to get its headers.
            try {
                connection.setDoInput(true);
                this.preview.connection.connect();
                // Before API 24 the int length is widened to long. Either way, -1 means the length
                // is unknown.
                if(Build.VERSION.SDK_INT >= 24) {
                    this.preview.imageSize = this.preview.connection.getContentLengthLong();
                }
                else {
                    this.preview.imageSize = ((long)this.preview.connection.getContentLength());
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // Read again because another thread may have disconnected and cleared the field
            // meanwhile.
            if(this.preview.connection != null) {
                this.preview.connection.disconnect();
                this.preview.connection = null;
            }

            // Called even after an exception, so the info can still show with whatever size was
            // stored.
            this.preview.showImageInfo();
        }
        else {
            if(TextUtils.isEmpty(this.preview.imagePath)) {
                return;
            }

            try {
                this.preview.imageSize = MainUtil.getFileLength(this.preview.context, this.preview.imagePath);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            this.preview.showImageInfo();
        }
    }
}
