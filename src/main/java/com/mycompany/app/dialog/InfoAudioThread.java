/*
 * Reads audio tags off the UI thread with MediaMetadataRetriever, then hands them to InfoAudioTask
 * through loadView.post so the views are only changed on the UI thread. InfoViewListener starts it
 * for mediaType 3 after showing the loading cover.
 */
package com.mycompany.app.dialog;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class InfoAudioThread extends Thread {
    public final DialogInfo dialog;

    public InfoAudioThread(DialogInfo dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Skips the work if the dialog was dismissed before the thread began.
        if (dialog.loadView == null || dialog.item == null) {
            return;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // A source that cannot be opened leaves retriever null. All values then keep their empty
        // defaults, and the task only hides the loading cover.
        try {
            retriever.setDataSource(dialog.context, Uri.parse(dialog.item.url));
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.closeRetriever(retriever);
            retriever = null;
        }

        String title = null;
        String artist = null;
        String album = null;
        String genre = null;
        long duration = 0;
        if (retriever != null) {
            title = MainUtil.cleanMetadata(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_TITLE));
            artist = MainUtil.cleanMetadata(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_ARTIST));
            album = MainUtil.cleanMetadata(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_ALBUM));
            genre = MainUtil.cleanMetadata(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_GENRE));
            String numString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = MainUtil.parseMetaLong(numString);
            // Closed only after every key has been read.
            MainUtil.closeRetriever(retriever);
        }

        // loadView is read again because dismiss may have run during extraction. If it is now
        // null, nothing is posted.
        View view = dialog.loadView;
        if (view == null) {
            return;
        }
        view.post(new InfoAudioTask(this, title, artist, album, genre, duration));
    }
}
