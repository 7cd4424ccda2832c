/*
 * Posted by onImageLoaded so that the share task is created and started on the UI thread. It
 * carries the image URL plus one of a file, a bitmap or a picture drawable. The task is stored in
 * mShareTask so that dismiss() or a newer load can mark it cancelled.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;

import java.io.File;

class DialogUrlLink$21 implements Runnable {
    public final DialogUrlLink link;
    public final String url;
    public final File file;
    public final Bitmap bitmap;
    public final PictureDrawable drawable;

    public DialogUrlLink$21(DialogUrlLink link, String url, File file, Bitmap bitmap, PictureDrawable drawable) {
        this.link = link;
        this.url = url;
        this.file = file;
        this.bitmap = bitmap;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        link.mShareTask = new DialogUrlLink.ShareTask(link, url, file, bitmap, drawable);
        link.mShareTask.execute();
    }
}
