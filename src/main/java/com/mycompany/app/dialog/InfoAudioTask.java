/*
 * Applies the audio metadata read by InfoAudioThread. It runs on the UI thread because it is
 * posted through loadView. It hides the loading cover, then for each of title, artist, album and
 * genre that has text, it reveals the matching row and sets its value. The time row appears only
 * for a positive duration. Each row follows one pattern, including the recolor under
 * MainApp.isDark, so a new field would copy that pattern with its own view ids.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class InfoAudioTask implements Runnable {
    public final InfoAudioThread owner;
    public final String title;
    public final String artist;
    public final String album;
    public final String genre;
    public final long duration;

    public InfoAudioTask(InfoAudioThread owner, String title, String artist, String album, String genre, long duration) {
        this.owner = owner;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Both fields are null after dismiss, so results that arrive after the dialog closed are
        // dropped.
        if (owner.dialog.dialogView == null || owner.dialog.loadView == null) {
            return;
        }
        owner.dialog.loadView.setVisibility(View.GONE);

        // A null or empty string leaves its row untouched, so that row keeps whatever visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            owner.dialog.dialogView.findViewById(R.id.mtitle_view).setVisibility(
                    View.VISIBLE);
            TextView infoView = owner.dialog.dialogView.findViewById(
                    R.id.mtitle_info);
            // The dark theme colors are applied only to the rows being shown, each row setting its
            // own label and value.
            if (MainApp.isDark) {
                TextView nameView = owner.dialog.dialogView.findViewById(
                        R.id.mtitle_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            infoView.setText(title);
        }

        if (!TextUtils.isEmpty(artist)) {
            owner.dialog.dialogView.findViewById(R.id.artist_view).setVisibility(
                    View.VISIBLE);
            TextView infoView = owner.dialog.dialogView.findViewById(
                    R.id.artist_info);
            if (MainApp.isDark) {
                TextView nameView = owner.dialog.dialogView.findViewById(
                        R.id.artist_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            infoView.setText(artist);
        }

        if (!TextUtils.isEmpty(album)) {
            owner.dialog.dialogView.findViewById(R.id.album_view).setVisibility(
                    View.VISIBLE);
            TextView infoView = owner.dialog.dialogView.findViewById(
                    R.id.album_info);
            if (MainApp.isDark) {
                TextView nameView = owner.dialog.dialogView.findViewById(
                        R.id.album_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            infoView.setText(album);
        }

        if (!TextUtils.isEmpty(genre)) {
            owner.dialog.dialogView.findViewById(R.id.genre_view).setVisibility(
                    View.VISIBLE);
            TextView infoView = owner.dialog.dialogView.findViewById(
                    R.id.genre_info);
            if (MainApp.isDark) {
                TextView nameView = owner.dialog.dialogView.findViewById(
                        R.id.genre_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            infoView.setText(genre);
        }

        // Duration stays 0, the thread's default, when the source could not be opened, so no time
        // is shown then.
        if (duration > 0) {
            owner.dialog.dialogView.findViewById(R.id.time_view).setVisibility(
                    View.VISIBLE);
            TextView infoView = owner.dialog.dialogView.findViewById(
                    R.id.time_info);
            if (MainApp.isDark) {
                TextView nameView = owner.dialog.dialogView.findViewById(
                        R.id.time_name);
                nameView.setTextColor(-6184543);
                infoView.setTextColor(-328966);
            }
            infoView.setText(MainUtil.getTimeText(duration, duration));
        }
    }
}
