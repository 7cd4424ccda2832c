/*
 * Reads video width, height, rotation and duration off the UI thread with MediaMetadataRetriever.
 * It then posts them to loadView as an InfoVideoTask, which writes into the size and time views
 * passed in. InfoViewListener starts it for type 29 items with mediaType 2.
 */
package com.mycompany.app.dialog;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainUtil;

class InfoVideoThread extends Thread {
    public final DialogInfo dialog;
    public final TextView sizeView;
    public final TextView timeView;

    public InfoVideoThread(DialogInfo dialog, TextView sizeView, TextView timeView) {
        this.dialog = dialog;
        this.sizeView = sizeView;
        this.timeView = timeView;
    }

    @Override
    public final void run() {
        // Skips the work if the dialog was dismissed before the thread began.
        if (dialog.loadView == null || dialog.item == null) {
            return;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If the source cannot be opened, all four values stay 0, and the task only hides the
            // loading cover.
            retriever.setDataSource(dialog.context, Uri.parse(dialog.item.url));
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.closeRetriever(retriever);
            retriever = null;
        }

        int width = 0;
        int height = 0;
        int rotation = 0;
        long duration = 0;
        if (retriever != null) {
            String numString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            width = MainUtil.parseInt(numString);
            numString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            height = MainUtil.parseInt(numString);
            numString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rotation = MainUtil.parseInt(numString);
            numString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = MainUtil.parseMetaLong(numString);
            MainUtil.closeRetriever(retriever);
        }

        // loadView is read again because dismiss may have run during extraction. If it is now
        // null, nothing is posted.
        View view = dialog.loadView;
        if (view == null) {
            return;
        }
        view.post(new InfoVideoTask(this, width, height, rotation, duration));
    }
}
