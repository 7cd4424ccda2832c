/*
 * Runs off the UI thread to fill in the preview's imageSize and imageType before the save dialog
 * appears. For a web address it sends a HEAD request; for anything else it reads the file length.
 * It then posts MainImagePreview$29$1 to the cover view, provided the activity still has one.
 */
package com.mycompany.app.main.image;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainUtil;

import java.net.HttpURLConnection;

/**
 * Before the download dialog opens, a web image's size and type are read from the server; the
 * dialog then opens on the UI thread (MainImagePreview$29$1).
 */
class MainImagePreview$29 extends Thread {
    public final MainImagePreview preview;

    public MainImagePreview$29(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void run() {
        String url = this.preview.imagePath;
        if (URLUtil.isNetworkUrl(url)) {
            HttpURLConnection connection = MainUtil.getHttpConnection(0, 0, url, this.preview.referer, false);
            if (connection != null) {
                try {
                    // HEAD asks only for headers, so the image body is not downloaded just to
                    // learn its size and type.
                    connection.setRequestMethod("HEAD");
                    connection.connect();
                    long size = connection.getContentLengthLong();
                    // getContentLengthLong returns -1 when the server sends no length, so a value
                    // from earlier is kept in that case.
                    if (size > 0) {
                        this.preview.imageSize = size;
                    }
                    String type = MainUtil.getContentType(connection);
                    // An empty type leaves the type that onCreate guessed from the path.
                    if (!TextUtils.isEmpty(type)) {
                        this.preview.imageType = type;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the catch, so the connection is released even when the request
                // fails.
                connection.disconnect();
            }
        } else if (this.preview.imageSize <= 0) {
            // A local length is read only when no size is known yet.
            this.preview.imageSize = MainUtil.getFileLength(this.preview.context, url);
        }
        // onDestroy sets coverView to null, so after the activity is destroyed nothing is posted.
        // The type is passed as it stands at this moment.
        if (this.preview.coverView != null) {
            this.preview.coverView.post(new MainImagePreview$29$1(this, this.preview.imageType));
        }
    }
}
