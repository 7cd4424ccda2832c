/*
 * Background thread that collects the current image's width, height and byte size and then calls
 * showImageInfo. For remote images it opens an HTTP connection with the referer, takes the content
 * length as the size and decodes only the bounds from the stream. The connection is stored in the
 * preview's shared field, so another thread can disconnect it, and any older one is dropped first.
 * For local paths it gets the dimensions and file length from MainUtil instead.
 */
package com.mycompany.app.main.image;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;

class MainImagePreview$16 extends Thread {
    public final MainImagePreview preview;

    public MainImagePreview$16(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void run() {
        if(this.preview.isRemote) {
            if(TextUtils.isEmpty(this.preview.imagePath)) {
                return;
            }

            // An earlier connection left in the shared field is closed first, so only the newest
            // request stays live.
            if(this.preview.connection != null) {
                this.preview.connection.disconnect();
                this.preview.connection = null;
            }

            HttpURLConnection connection = MainUtil.getHttpConnection(0, 0, this.preview.imagePath, this.preview.referer, false);
            this.preview.connection = connection;
            // Without a connection the thread stops without showing any info.
            if(connection == null) {
                return;
            }

            InputStream stream = null;
            try {
                connection.setDoInput(true);
                this.preview.connection.connect();
                // getContentLengthLong exists from API 24 on; older versions fall back to the int
                // length. Both report -1 when the server sends no length.
                if(Build.VERSION.SDK_INT >= 24) {
                    this.preview.imageSize = this.preview.connection.getContentLengthLong();
                }
                else {
                    this.preview.imageSize = ((long)this.preview.connection.getContentLength());
                }

                stream = this.preview.connection.getInputStream();
                // read only the bounds to get the image size
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decoding fills outWidth and outHeight without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapUtil.decodeStream(stream, options);
                this.preview.imageWidth = options.outWidth;
                this.preview.imageHeight = options.outHeight;
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // This cleanup sits outside the try, so the stream is closed and the connection
            // released even after a read error.
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // The field is read again because another thread may already have disconnected it and
            // set it to null.
            if(this.preview.connection != null) {
                this.preview.connection.disconnect();
                this.preview.connection = null;
            }

            // Info is shown even after an exception, using whatever values were stored before it.
            this.preview.showImageInfo();
        }
        else {
            if(TextUtils.isEmpty(this.preview.imagePath)) {
                return;
            }

            try {
                MainUtil.SizeItem item = MainUtil.getImageSize(this.preview.context, this.preview.imagePath);
                if(item == null) {
                    return;
                }

                this.preview.imageWidth = item.width;
                this.preview.imageHeight = item.height;
                // A zero dimension ends the thread before reading the file length and before
                // showImageInfo, so no info line appears.
                if(this.preview.imageWidth == 0 || this.preview.imageHeight == 0) {
                    return;
                }

                this.preview.imageSize = MainUtil.getFileLength(this.preview.context, this.preview.imagePath);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            this.preview.showImageInfo();
        }
    }
}
