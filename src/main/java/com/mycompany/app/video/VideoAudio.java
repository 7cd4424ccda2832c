/*
 * Plays a separate audio track through a MediaPlayer, kept in step with a video whose position and
 * play state come from the AudioListener. setAudio frees any earlier player, stores the paths and
 * offset, and prepares the new track in the background. Once it is prepared, syncPlay seeks to the
 * video position plus audioSync, then starts or pauses the track according to canPlayAudio. The
 * prepared flag guards syncPlay and pause until preparation finishes. release clears both the
 * player and the flag, so setAudio can be called again at any time.
 */
package com.mycompany.app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A separate audio track played along with the video (a dubbed or louder track picked by the
 * user), shifted by audioSync ms and kept at the video's position.
 */
public class VideoAudio {
    public interface AudioListener {
        int getCurrentPosition();

        boolean canPlayAudio();
    }

    public final Context context;
    public final AudioListener listener;
    public MediaPlayer player;
    public String videoPath;
    public String audioPath;
    public int audioSync;
    public boolean prepared;

    public VideoAudio(Context context, AudioListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loads the track; play starts it at once when the video plays.
     */
    public final void setAudio(String videoPath, int sync, String audioPath, boolean play) {
        // Freeing first means a repeated call never keeps two players, and an empty path turns the
        // track off.
        release();
        this.videoPath = videoPath;
        this.audioPath = audioPath;
        this.audioSync = sync;
        // The fields are stored before this check, so an empty path leaves player null and
        // syncPlay and pause do nothing.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        try {
            player = new MediaPlayer();
            if (audioPath.startsWith("content://")) {
                player.setDataSource(context, Uri.parse(audioPath));
            } else {
                player.setDataSource(audioPath);
            }
            // Runs once preparation ends, so the track joins the video at the position it has
            // then, not the position it had when setAudio was called.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (play && listener != null) {
                    syncPlay(listener.getCurrentPosition());
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in setDataSource or prepareAsync drops the half-built player, so player
            // stays null.
            release();
        }
    }

    /**
     * Puts the track at the video's position (plus audioSync); plays it only while the video plays
     * and the track is in use.
     */
    public final void syncPlay(int position) {
        if (player == null || !prepared) {
            return;
        }
        try {
            if (listener != null && listener.canPlayAudio()) {
                // The seek happens on every call, even while the track is playing, so each call
                // corrects drift. Example: video at 1000 ms with audioSync -1500 gives -500, which
                // is clamped to 0.
                player.seekTo(Math.max(0, position + audioSync));
                if (!player.isPlaying()) {
                    player.start();
                }
            } else if (player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pause() {
        try {
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        // Reset even without a player, so a later syncPlay waits for the next prepared callback.
        prepared = false;
    }
}
