/*
 * Plays the audio at the intent's data URI in a bottom-anchored window with play/pause and close
 * buttons, a seek bar and elapsed and total time labels. startPlayer builds a fresh MediaPlayer
 * and a PlayTask; the task sets the data source and reads a title in the background, then calls
 * prepareAsync, and the prepared listener starts playback. updateProgress redraws the bar and
 * labels and reschedules itself through EventHandler about once a second, aligned to whole seconds
 * of the position. The flags prepared, paused, error, seeking and seekPosition are shared by the
 * listeners, key handling and seek bar, and decide what each redraw shows. Before starting
 * playback it sends a package-local pause broadcast, and its own receiver pauses playback when a
 * broadcast it did not send arrives.
 */
package com.mycompany.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

import java.lang.ref.WeakReference;

public class MainMusicActivity extends MainActivity {
    /**
     * Only message code EventHandler acts on; it is removed before each reschedule so at most one
     * refresh is pending.
     */
    private static final int UPDATE_MESSAGE = 0;
    public Context context;
    public Uri uri;
    public String title;
    public MyButtonImage playButton;
    public MyButtonImage closeButton;
    public TextView nameView;
    public SeekBar seekBar;
    public TextView totalTimeView;
    public TextView currentTimeView;
    public PlayTask playTask;
    public MediaPlayer mediaPlayer;
    /**
     * Handoff slot: stopPlayer parks the outgoing player here, and the release thread reads it and
     * clears it.
     */
    public MediaPlayer releasingPlayer;
    public EventHandler handler;
    public EventReceiver receiver;
    /**
     * Set only by onPrepared; every duration and position query below is guarded by it.
     */
    public boolean prepared;
    public boolean error;
    public boolean paused;
    /**
     * True while the user drags the seek bar; it freezes updateProgress and turns media keys into
     * no-ops.
     */
    public boolean seeking;
    // -1 when no seek is pending
    public int seekPosition;
    public boolean ignorePauseBroadcast;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        uri = getIntent().getData();
        // Without a data URI there is nothing to play, so the activity closes at once.
        if (uri == null) {
            MainUtil.showToast(this, R.string.invalid_path);
            finish();
            return;
        }
        
        if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode
                && !MainApp.resLoaded) {
            MainApp.loadResources(context, getResources());
        }
        MainUtil.prepareContext(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the window to the bottom of the screen.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setContentView(R.layout.music_dialog);
        playButton = findViewById(R.id.icon_play);
        closeButton = findViewById(R.id.icon_close);
        nameView = findViewById(R.id.name_view);
        seekBar = findViewById(R.id.seek_bar);
        totalTimeView = findViewById(R.id.total_time);
        currentTimeView = findViewById(R.id.current_time);
        if (MainApp.isDark) {
            getWindow().getDecorView().setBackgroundColor(-14606047);
            playButton.setImageResource(R.drawable.baseline_play_arrow_dark_24);
            closeButton.setImageResource(R.drawable.outline_close_dark_24);
            nameView.setTextColor(-328966);
            totalTimeView.setTextColor(-328966);
            currentTimeView.setTextColor(-328966);
            seekBar.setProgressDrawable(MainUtil.getDrawable(
                    context, R.drawable.seek_progress_d));
            seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_d));
        } else {
            playButton.setImageResource(R.drawable.baseline_play_arrow_black_24);
            closeButton.setImageResource(R.drawable.outline_close_black_24);
            nameView.setTextColor(-16777216);
            totalTimeView.setTextColor(-16777216);
            currentTimeView.setTextColor(-16777216);
            seekBar.setProgressDrawable(MainUtil.getDrawable(
                    context, R.drawable.seek_progress_b));
            seekBar.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_b));
        }
        // Draws the track continuously under the thumb instead of leaving a gap around it.
        seekBar.setSplitTrack(false);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayPause();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing before finish stops the refresh timer, receiver and player at once
                // rather than in a later lifecycle callback.
                release();
                finish();
            }
        });
        // The bar counts in thousandths of the duration; updateProgress lowers the max for short
        // or unknown durations.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Returning true swallows touches while either button is pressed, so pressing a button
        // cannot also start a drag on the bar.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return closeButton != null
                        && (closeButton.isPressed() || playButton.isPressed());
            }
        });

        handler = new EventHandler(this);
        if (receiver == null) {
            receiver = new EventReceiver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.mycompany.app.soulbrowser.ACTION_MUSIC_PAUSE");
            registerReceiver(receiver, iFilter);
        }
        startPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release can run more than once: the handler and receiver are nulled after the first
        // pass, and stopPlayer returns early once the player is gone.
        release();
        if (playButton != null) {
            playButton.release();
            playButton = null;
        }
        if (closeButton != null) {
            closeButton.release();
            closeButton = null;
        }
        context = null;
        uri = null;
        title = null;
        nameView = null;
        seekBar = null;
        totalTimeView = null;
        currentTimeView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When closing, tears down playback here rather than waiting for onDestroy, and clears the
        // shared current-activity slot.
        if (isFinishing()) {
            release();
            MainUtil.currentActivity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // While dragging, media keys are consumed but ignored, so the play state cannot
                // change under the user's finger.
                if (seeking) {
                    return true;
                }
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (seeking) {
                    return true;
                }
                paused = false;
                updatePlayback(true, false);
                return true;
            // STOP is handled like PAUSE: the player is only paused, so the position is kept.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (seeking) {
                    return true;
                }
                paused = true;
                updatePlayback(false, false);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the refresh timer first, then the broadcast receiver, and then discards the player.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(UPDATE_MESSAGE);
            handler = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        stopPlayer();
    }

    public void togglePlayPause() {
        // After an error the whole player is rebuilt; otherwise an unprepared or paused player
        // counts as not playing. A tap before preparation sets paused to false, and onPrepared
        // then starts playback.
        if (error) {
            startPlayer();
        } else {
            boolean playing;
            if (!prepared || paused) {
                playing = false;
            } else {
                playing = mediaPlayer.isPlaying();
            }
            if (playing) {
                paused = true;
                updatePlayback(false, false);
            } else {
                paused = false;
                updatePlayback(true, false);
            }
        }
    }

    public void startPlayer() {
        // Discards any previous player and resets all flags; the listeners are attached before
        // PlayTask runs, so none of its callbacks can be missed.
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                updatePlayback(true, false);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public void onSeekComplete(MediaPlayer mp) {
                // The seek target is cleared so updateProgress reads the player's real position
                // again; playback resumes only if not paused.
                seekPosition = -1;
                updatePlayback(true, false);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Ignores completion from a player that was discarded or never prepared.
                if (mediaPlayer == null || !prepared) {
                    return;
                }
                // At the end of the track: pause, rewind to zero and set seekPosition to 0, so the
                // bar reads zero until the seek completes. onSeekComplete then does not restart
                // playback because paused is true.
                paused = true;
                updatePlayback(false, false);
                if (prepared) {
                    seekPosition = 0;
                    mediaPlayer.seekTo(0);
                }
                updateProgress();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                error = true;
                updateProgress();
                MainUtil.showToast(MainMusicActivity.this, R.string.play_error);
                return true;
            }
        });
        if (playTask != null) {
            playTask.cancelled = true;
        }
        playTask = null;
        playTask = new PlayTask(this);
        playTask.execute();
    }

    /**
     * play starts the player only when not paused, while false pauses it. post defers the redraw
     * through seekBar.post, which the receiver's background thread relies on.
     */
    public void updatePlayback(boolean play, boolean post) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (play) {
            if (!paused) {
                // Playback resumes from the player's own position, so any pending seek target is
                // dropped.
                seekPosition = -1;
                // the receiver skips this broadcast of our own
                ignorePauseBroadcast = true;
                Intent intent = new Intent("com.mycompany.app.soulbrowser.ACTION_MUSIC_PAUSE");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (!post) {
            updateProgress();
            return;
        }
        if (seekBar == null) {
            return;
        }
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    /**
     * Any pending tick is removed first, so only one timer runs. While dragging, nothing is
     * redrawn or rescheduled, and onStopTrackingTouch restarts the timer. After an error the
     * labels show zero and no tick is scheduled until startPlayer runs again.
     */
    public void updateProgress() {
        if (handler == null || seekBar == null) {
            return;
        }
        handler.removeMessages(UPDATE_MESSAGE);
        if (seeking) {
            return;
        }
        if (error) {
            updatePlayButton();
            String time = formatTime(0, 0);
            seekBar.setMax(0);
            seekBar.setProgress(0);
            totalTimeView.setText(time);
            currentTimeView.setText(time);
            return;
        }
        boolean doing;
        // Before preparation, or while a seek is in flight, the labels show zero and the check
        // repeats every second.
        if (prepared && seekPosition == -1) {
            doing = true;
        } else {
            doing = false;
        }
        if (!doing) {
            String time = formatTime(0, 0);
            seekBar.setMax(0);
            seekBar.setProgress(0);
            totalTimeView.setText(time);
            currentTimeView.setText(time);
            handler.sendEmptyMessageDelayed(UPDATE_MESSAGE, 1000);
            return;
        }
        updatePlayButton();
        int duration = 0;
        if (prepared) {
            duration = mediaPlayer.getDuration();
            if (duration < 0) {
                duration = 0;
            }
        }
        int position = 0;
        if (prepared) {
            position = seekPosition;
            if (position == -1) {
                if (mediaPlayer != null) {
                    position = mediaPlayer.getCurrentPosition();
                    if (position < 0) {
                        position = 0;
                    }
                } else {
                    position = 0;
                }
            }
        }
        // The next tick lands on the next whole second of the position: at 12345 ms it fires 1000
        // - 345 = 655 ms later.
        handler.sendEmptyMessageDelayed(UPDATE_MESSAGE, 1000 - position % 1000);
        if (duration <= 0) {
            seekBar.setMax(0);
            seekBar.setProgress(0);
            totalTimeView.setText("00:00");
            currentTimeView.setText("00:00");
        } else if (duration < 1000) {
            seekBar.setMax(duration);
            if (position > duration) {
                seekBar.setProgress(duration);
            } else {
                seekBar.setProgress(position);
            }
            totalTimeView.setText("00:01");
            currentTimeView.setText("00:00");
        } else {
            seekBar.setMax(1000);
            if (position > duration) {
                seekBar.setProgress(1000);
            } else {
                // For example, a position of 45000 in a duration of 180000 gives round(45000 *
                // 1000 / 180000) = 250.
                int progress = Math.round(
                        position * 1000.0F / duration);
                seekBar.setProgress(progress);
            }
            totalTimeView.setText(formatTime(duration, duration));
            currentTimeView.setText(formatTime(duration, position));
        }
    }

    /**
     * Nulls mediaPlayer and resets the flags before any release work, so later callbacks and
     * redraws see no player at once.
     */
    public void stopPlayer() {
        if (playTask != null) {
            playTask.cancelled = true;
        }
        playTask = null;
        prepared = false;
        error = false;
        paused = false;
        seekPosition = -1;
        // The old player is stopped and released on a new thread, reached through releasingPlayer.
        final MediaPlayer releasing = mediaPlayer;
        releasingPlayer = releasing;
        mediaPlayer = null;
        if (releasing == null) {
            return;
        }
        // stop and release the old player off the main thread
        Thread thread = new Thread() {
            @Override
            public void run() {
                final MediaPlayer player = releasingPlayer;
                releasingPlayer = null;
                if (player == null) {
                    return;
                }
                player.stop();
                player.release();
            }
        };
        thread.start();
    }

    /**
     * Icon priority: error first, then the play icon while paused, otherwise the pause icon.
     */
    public void updatePlayButton() {
        if (playButton == null) {
            return;
        }
        if (error) {
            playButton.setImageResource(MainApp.isDark
                    ? R.drawable.outline_error_dark_24
                    : R.drawable.outline_error_black_24);
            playButton.setVisibility(View.VISIBLE);
        } else if (paused) {
            playButton.setImageResource(MainApp.isDark
                    ? R.drawable.baseline_play_arrow_dark_24
                    : R.drawable.baseline_play_arrow_black_24);
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setImageResource(MainApp.isDark
                    ? R.drawable.baseline_pause_dark_24
                    : R.drawable.baseline_pause_black_24);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the labels during a drag and leaves the bar's progress alone. For example,
     * progress 500 of a 240000 ms track shows 120000 ms elapsed.
     */
    public void updateTime(int progress) {
        if (seekBar == null) {
            return;
        }
        int duration = 0;
        if (prepared) {
            duration = mediaPlayer.getDuration();
            if (duration < 0) {
                duration = 0;
            }
        }
        if (duration <= 0) {
            updatePlayButton();
            seekBar.setMax(0);
            totalTimeView.setText("00:00");
            currentTimeView.setText("00:00");
        } else if (duration < 1000) {
            seekBar.setMax(1);
            totalTimeView.setText("00:01");
            currentTimeView.setText("00:00");
        } else {
            seekBar.setMax(1000);
            int position1 = Math.round(progress / 1000.0F * duration);
            totalTimeView.setText(formatTime(duration, duration));
            currentTimeView.setText(formatTime(duration, position1));
        }
    }

    /**
     * Holds the activity weakly and fills in the data source away from the main thread. The
     * cancelled flag set by startPlayer and stopPlayer is checked only before any work begins.
     */
    public static class PlayTask extends MyAsyncTask {
        public final WeakReference<MainMusicActivity> activityRef;
        public boolean hasError;
        public boolean titleSet;

        public PlayTask(MainMusicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void doInBackground() {
            if (activityRef == null) {
                return;
            }
            MainMusicActivity activity = activityRef.get();
            if (activity == null || cancelled) {
                return;
            }
            Uri uri = activity.uri;
            if (uri == null) {
                return;
            }
            MediaPlayer player = activity.mediaPlayer;
            if (player == null) {
                return;
            }
            try {
                // A failure here is only recorded; onPostExecute turns it into the error state.
                player.setDataSource(activity.context, uri);
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            // A title is derived from the URI only when none is set, and titleSet tells
            // onPostExecute to show it.
            if (TextUtils.isEmpty(activity.title)) {
                activity.title = MainUtil.getFileName(activity.context, uri.toString());
                titleSet = true;
            }
        }

        @Override
        public void onPostExecute() {
            if (activityRef == null) {
                return;
            }
            MainMusicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.playTask = null;
            if (titleSet && activity.nameView != null) {
                activity.nameView.setText(activity.title);
            }
            // A failed data source, or a player discarded while the task ran, shows the error icon
            // and zeroed times with a toast.
            if (hasError || activity.mediaPlayer == null) {
                activity.error = true;
                activity.updateProgress();
                MainUtil.showToast(activity, R.string.play_error);
                return;
            }
            try {
                // Preparation finishes later in onPrepared, which then starts playback.
                activity.mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Shows zeros and starts the one-second polling until preparation completes.
            activity.updateProgress();
        }

        @Override
        public void onCancelled() {
            if (activityRef == null) {
                return;
            }
            MainMusicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.playTask = null;
        }
    }

    /**
     * Runs on the main looper and holds the activity weakly, so pending ticks do not keep a
     * destroyed activity alive.
     */
    public static class EventHandler extends Handler {
        public final WeakReference<MainMusicActivity> activityRef;

        public EventHandler(MainMusicActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainMusicActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_MESSAGE:
                    activity.updateProgress();
                    break;
            }
        }
    }

    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops exactly one delivery, the one this activity sent itself before starting
            // playback.
            if (ignorePauseBroadcast) {
                ignorePauseBroadcast = false;
                return;
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Pauses on a separate thread with post set to true, so the redraw is handed
                    // back to the seek bar's thread.
                    paused = true;
                    updatePlayback(false, true);
                }
            };
            thread.start();
        }
    }

    public static String formatTime(int allTime, int currentTime) {
        return MainUtil.getTimeText(allTime, currentTime);
    }

    public final SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(
                SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Only user drags update the labels; progress set by updateProgress is ignored here.
            int progress1 = seekBar.getProgress();
            updateTime(progress1);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The buttons are disabled while dragging and enabled again when the drag ends.
            seeking = true;
            if (closeButton != null) {
                closeButton.setClickable(false);
                playButton.setClickable(false);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (MainMusicActivity.this.seekBar == null) {
                return;
            }
            if (seeking) {
                seeking = false;
                updateTime(MainMusicActivity.this.seekBar.getProgress());
                int progress = MainMusicActivity.this.seekBar.getProgress();
                int duration = 0;
                if (prepared) {
                    duration = mediaPlayer.getDuration();
                    if (duration < 0) {
                        duration = 0;
                    }
                }
                // Converts thousandths back to milliseconds: progress 500 of a 200000 ms track
                // seeks to 100000. Setting seekPosition keeps the labels at zero until
                // onSeekComplete.
                int seekTo = Math.round(
                        progress / 1000.0F * duration);
                if (prepared) {
                    seekPosition = seekTo;
                    mediaPlayer.seekTo(seekPosition);
                }
                if (closeButton != null) {
                    closeButton.setClickable(true);
                    playButton.setClickable(true);
                }
            }
            updatePlayButton();
            // Restarts the refresh timer that updateProgress stopped scheduling during the drag.
            if (handler != null) {
                handler.removeMessages(UPDATE_MESSAGE);
                handler.sendEmptyMessageDelayed(UPDATE_MESSAGE, 1000);
            }
        }
    };
}
