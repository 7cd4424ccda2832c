/*
 * onCreate reads the intent, builds the whole view tree in code (texture, subtitle text,
 * brightness bar and controls) and calls initPlayer, which prepares a MediaPlayer asynchronously.
 * Every playback call does nothing until the prepared flag is set. While playing, EventHandler
 * polls the position every 200 ms to move the bar and choose the subtitle cue, and the optional
 * VideoAudio track is resynced on every start and seek. Subtitle files load on a background thread
 * through SubTask, and the result comes back to the main thread through mainLayout.post. Each
 * popup and dialog is kept in a field, so it can be dismissed before a new one opens and closed in
 * onDestroy, which also releases both players.
 */
package com.mycompany.app.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogSeekSub;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.subtitle.Subtitle;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyProgressVideo;
import com.mycompany.app.web.WebVideoFull;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The video player: plays EXTRA_PATH (a file, content uri or stream URL; EXTRA_TYPE 1 an HLS list)
 * on a TextureView with its own controls, subtitles (SubRip or SAMI, picked by the user and
 * remembered per video), a separate audio track, speed, rotation and size ratio; downloads the
 * video, and hands it to a cast device when one is connected.
 */
public class VideoActivity extends CastActivity implements VideoControl.ControlListener {
    /**
     * Request codes for startRequest; onRequestResult tells results apart by them. A settings
     * result reloads the subtitle preferences, while REQUEST_SUB and REQUEST_AUDIO each return a
     * picked uri.
     */
    public static final int REQUEST_SETTING = 1;
    public static final int REQUEST_SUB = 9;
    public static final int REQUEST_AUDIO = 16;

    public Context context;
    public FrameLayout mainLayout;
    public View mainView;
    public FrameLayout videoFrame;
    public TextureView textureView;
    public TextView subView;
    public VideoControl controlView;
    public MyProgressVideo brightView;
    public MyFadeFrame guideView;
    public View overlayView;
    public GestureDetector gesture;
    public Handler handler;
    public Runnable systemRunnable;

    // playback
    public String videoPath;
    /**
     * Referer from EXTRA_REFERER, handed to the download dialog along with the path.
     */
    public String pageUrl;
    /**
     * A value of 1 marks an HLS playlist and picks the MIME type for casting and downloading. Any
     * other value is cast as video/mp4 and downloaded with a MIME type taken from the path.
     */
    public int videoType;
    public MediaPlayer player;
    public Surface surface;
    /**
     * Set only by the prepared callback. isPlayerReady checks it, so commands issued before
     * preparation are ignored and position and duration read as 0.
     */
    public boolean prepared;
    /**
     * Guard for applyVideoSize so the layout is computed once per change. Preparation, a video
     * size change and a configuration change each clear it to force a new pass.
     */
    public boolean sizeApplied;
    public int viewWidth;
    public int viewHeight;
    /**
     * Kept across preparation: a speed other than 1.0 chosen early is applied by the prepared
     * callback.
     */
    public float playSpeed = 1.0f;
    public boolean isLocked;
    public long requestTime;

    // subtitles and audio
    public String subPath;
    /**
     * Subtitle offset in milliseconds, subtracted from the play position before the cue lookup.
     * With subSync 500, position 10,000 looks up the cue at 9,500.
     */
    public int subSync;
    /**
     * Index of the chosen track in subList. updateSubtitle reads track 0 when the index is out of
     * range, and loading a new file resets an out-of-range value to 0.
     */
    public int subLang;
    /**
     * Index of the cue last shown. -1 forces updateSubtitle to set the text again, which seeking,
     * loading and visibility changes rely on.
     */
    public int subIndex = -1;
    /**
     * One list of cues for each track found in the subtitle file.
     */
    public List<List<Subtitle.SubItem>> subList;
    public SubTask subTask;
    public VideoAudio videoAudio;
    /**
     * Tells the shared offset dialog whether it edits the audio offset or the subtitle offset.
     */
    public boolean seekAudio;

    // menus and dialogs
    public boolean activityLaunched;
    public boolean downStarted;
    public boolean setDownShown;
    public DownReceiver downReceiver;
    /**
     * An open popup is held here so a second tap dismisses the old one first; each close method
     * nulls its field.
     */
    public PopupMenu rotateMenu;
    public PopupMenu ratioMenu;
    public PopupMenu speedMenu;
    public PopupMenu subMenu;
    public PopupMenu langMenu;
    public PopupMenu audioMenu;
    public MyDialogBottom rightDialog;
    public MyDialogBottom subGuideDialog;
    public DialogSeekSub seekDialog;
    public DialogDownUrl downUrlDialog;
    public DialogSetDown setDownDialog;
    public DialogCapture captureDialog;

    /**
     * Message 0: the position moved; the bar and the subtitle follow, again in 200 ms while
     * playing.
     */
    public static class EventHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a finished activity alive.
         */
        public final WeakReference<VideoActivity> activityRef;

        public EventHandler(VideoActivity activity) {
            // Main looper, because handleMessage touches views and the player.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoActivity activity = activityRef.get();
            // Polling stops once the player is gone, and any message other than 0 is ignored.
            if (activity == null || msg.what != 0 || activity.player == null) {
                return;
            }
            int position = activity.getPlayPosition();
            activity.setPlayProgress(position);
            activity.updateSubtitle(position);
            // The loop reschedules itself only while playing. startPlay sends message 0 again to
            // restart it after a pause.
            if (activity.isPlaying()) {
                sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    /**
     * Reads the subtitle file off the main thread; a task dropped meanwhile (subTask no longer it)
     * stops there.
     */
    public static class SubTask {
        public final WeakReference<VideoActivity> activityRef;
        public final boolean notify;
        public final String path;
        public boolean isCancelled;

        public SubTask(VideoActivity activity, boolean notify) {
            activityRef = new WeakReference<>(activity);
            this.notify = notify;
            // Path captured when the task is made, so a later change to subPath does not change
            // what this task reads.
            this.path = activity.subPath;
        }

        public final void startTask() {
            VideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Subtitle.SubtitleListener listener = new VideoActivity$SubTask$1(activity);
            Context context = activity.context;
            // Subtitle.load runs on a plain thread. Its result is posted back to mainLayout, so
            // fields and views change only on the main thread.
            new Thread(() -> {
                List<List<Subtitle.SubItem>> tracks = Subtitle.load(context, path, listener);
                VideoActivity host = activityRef.get();
                if (host == null || host.mainLayout == null) {
                    return;
                }
                host.mainLayout.post(() -> {
                    // onDestroy and a newer pick both set isCancelled, and a newer task replacing
                    // subTask also makes this one stale. Either way only the latest result is
                    // applied.
                    if (isCancelled || host.subTask != SubTask.this) {
                        return;
                    }
                    host.subTask = null;
                    // A null result means the file could not be read. The toast shows only when
                    // notify is set, which is the case for the pick made in onRequestResult.
                    if (tracks == null) {
                        if (notify) {
                            MainUtil.showToast(host.context, R.string.invalid_path);
                        }
                        return;
                    }
                    host.subList = tracks;
                    // A saved track index beyond the new file's tracks falls back to 0; for
                    // example, subLang 2 with a single track becomes 0.
                    if (host.subLang >= tracks.size()) {
                        host.subLang = 0;
                    }
                    // -1 makes updateSubtitle draw the current cue from the new list, even if the
                    // index matches the old one.
                    host.subIndex = -1;
                    host.updateSubtitle(host.getPlayPosition());
                    if (notify && PrefSub.guideSub) {
                        host.showSubGuide();
                    }
                });
            }).start();
        }
    }

    /**
     * A download from the player finished.
     */
    public class DownReceiver extends BroadcastReceiver {
        public final VideoActivity this$0;

        public DownReceiver() {
            this$0 = VideoActivity.this;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Intents with any other action, or a null intent, are ignored.
            if (intent == null || !"com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE".equals(intent.getAction())) {
                return;
            }
            // Type, id and name are read with defaults of 0 and null when missing, and handed to
            // VideoActivity$DownReceiver$1, which is then started.
            new VideoActivity$DownReceiver$1(this, intent.getIntExtra("EXTRA_TYPE", 0),
                    intent.getLongExtra("EXTRA_ID", 0L), false, intent.getStringExtra("EXTRA_NAME")).start();
        }
    }

    /**
     * A cast device is ready: the video goes to it, and once it plays there the expanded
     * controls take over.
     */
    public class VideoCastListener implements CastActivity.MyCastListener {
        public final VideoActivity this$0;

        public VideoCastListener() {
            this$0 = VideoActivity.this;
        }

        @Override
        public void onCastReady() {
            // Only network URLs are sent to the cast device; local files and content uris keep
            // playing here.
            if (castContext == null || !android.webkit.URLUtil.isNetworkUrl(videoPath)) {
                return;
            }
            CastSession session = castContext.getSessionManager().getCurrentCastSession();
            // Without a current session or a remote client there is nothing to cast to.
            RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
            if (client == null) {
                return;
            }
            MediaInfo info = new MediaInfo.Builder(videoPath)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(videoType == 1 ? "application/x-mpegurl" : "video/mp4")
                    .build();
            // The callback is registered before load so it sees the state changes the load causes.
            client.registerCallback(new VideoActivity$VideoCastListener$1(this, client));
            client.load(new MediaLoadRequestData.Builder().setMediaInfo(info)
                    .setCurrentTime(getPlayPosition()).build());
            pausePlay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mode is set before super.onCreate runs.
        mode = 1;
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        startRequest(REQUEST_SETTING, null);
        startRequest(REQUEST_SUB, null);
        startRequest(REQUEST_AUDIO, null);
        startRequest(18, null);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("EXTRA_PATH");
        // A view intent that carries only a data uri still plays, because the uri string becomes
        // the path.
        if (TextUtils.isEmpty(videoPath) && intent.getData() != null) {
            videoPath = intent.getData().toString();
        }
        pageUrl = intent.getStringExtra("EXTRA_REFERER");
        videoType = intent.getIntExtra("EXTRA_TYPE", 0);
        handler = new EventHandler(this);
        MainUtil.applyRotation(this);

        mainLayout = new FrameLayout(this);
        mainLayout.setBackgroundColor(0xFF000000);
        videoFrame = new FrameLayout(this);
        mainView = videoFrame;
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(new VideoActivity$3(this));
        // -1 is MATCH_PARENT. applyVideoSize later replaces this size with the result for the
        // chosen ratio and keeps the centre gravity.
        videoFrame.addView(textureView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        mainLayout.addView(videoFrame, -1, -1);
        subView = new TextView(this);
        subView.setTextColor(0xFFFFFFFF);
        subView.setGravity(Gravity.CENTER);
        // A saved text size of zero or less falls back to 18.
        subView.setTextSize(PrefSub.textSize > 0 ? PrefSub.textSize : 18);
        // -2 is WRAP_CONTENT, so the subtitle takes only the height of its text at the bottom.
        mainLayout.addView(subView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        brightView = new MyProgressVideo(this);
        brightView.setListener(new VideoActivity$4(this));
        brightView.setVisibility(View.GONE);
        // The bar stays hidden until it is used and sits at full height on the start edge.
        mainLayout.addView(brightView, new FrameLayout.LayoutParams(-2, -1, Gravity.START));
        controlView = new VideoControl(this);
        controlView.setListener(this);
        controlView.seekView.setListener(new VideoActivity$5(this));
        controlView.setTitle(MainUtil.getFileName(context, videoPath));
        mainLayout.addView(controlView, -1, -1);
        setContentView(mainLayout);
        gesture = new GestureDetector(this, new VideoActivity$6(this));
        // Reapplies the same system UI flags as the call below; kept in a field for reuse.
        systemRunnable = () -> MainUtil.setSystemUi(getWindow(), false, false, true, false);
        mainView.setOnSystemUiVisibilityChangeListener(new VideoActivity$46(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new VideoActivity$47(this));
        MainUtil.setSystemUi(getWindow(), false, false, true, false);
        // VideoCastListener receives onCastReady once a cast device is ready.
        setupCastContext(controlView, new VideoCastListener());
        applySubVisible();

        // This check runs before initPlayer, whose startsWith call would throw on a null path.
        if (TextUtils.isEmpty(videoPath)) {
            MainUtil.showToast(context, R.string.invalid_path);
            finish();
            return;
        }
        if (PrefVideo.guidePlayer) {
            // The guide layout is inflated asynchronously, and VideoActivity$7 receives the
            // result.
            new AsyncLayoutInflater(this).inflate(R.layout.video_player_guide, mainLayout, new VideoActivity$7(this));
        }
        // saved subtitle and audio track of this video
        new VideoActivity$60(this).start();
        initPlayer();
    }

    /**
     * Prepares the player for the video; the picture goes to the surface once there is one.
     */
    public final void initPlayer() {
        // A repeat call only attaches the surface, for example when the texture's surface arrives
        // after the player was built.
        if (player != null) {
            if (surface != null) {
                player.setSurface(surface);
            }
            return;
        }
        mainLayout.post(new VideoActivity$35(this));
        // requestTime marks when preparation started. The prepared and error callbacks set it back
        // to 0, and VideoActivity$36 runs 5 seconds later.
        requestTime = System.currentTimeMillis();
        mainLayout.postDelayed(new VideoActivity$36(this), 5000);
        try {
            player = new MediaPlayer();
            if (videoPath.startsWith("content://")) {
                player.setDataSource(context, Uri.parse(videoPath));
            } else {
                player.setDataSource(videoPath);
            }
            // The surface may not exist yet; the early return above attaches it on a later call.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnPreparedListener(mp -> {
                // Order matters: prepared must be true before applyVideoSize, applySpeed and
                // startPlay run, since each returns early otherwise.
                prepared = true;
                requestTime = 0;
                setLoading(false);
                sizeApplied = false;
                applyVideoSize(this, true);
                if (Float.compare(playSpeed, 1.0f) != 0) {
                    applySpeed(this, playSpeed);
                }
                startPlay();
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                // A new video size clears the guard, so the ratio layout is computed again for the
                // new dimensions.
                sizeApplied = false;
                applyVideoSize(this, true);
            });
            // At the end, the separate audio track pauses with the video and the controls show the
            // stopped state.
            player.setOnCompletionListener(mp -> {
                controlView.setPlaying(false);
                controlView.showControl(true);
                if (videoAudio != null) {
                    videoAudio.pause();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                requestTime = 0;
                setLoading(false);
                MainUtil.showToast(context, R.string.play_error);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.setLooping(PrefVideo.loop);
            // prepareAsync returns at once; playback starts from the prepared callback.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setLoading(false);
            MainUtil.showToast(context, R.string.play_error);
        }
    }

    public final boolean isPlayerReady() {
        return player != null && prepared;
    }

    public final boolean isPlaying() {
        return isPlayerReady() && player.isPlaying();
    }

    /**
     * Reads 0 before preparation, so the bar and subtitle start at the beginning.
     */
    public final int getPlayPosition() {
        return isPlayerReady() ? player.getCurrentPosition() : 0;
    }

    public final int getPlayDuration() {
        return isPlayerReady() ? player.getDuration() : 0;
    }

    public final void startPlay() {
        if (!isPlayerReady()) {
            return;
        }
        player.start();
        controlView.setPlaying(true);
        // Removing pending messages first keeps a single poll loop; without it, each start would
        // add another 200 ms chain.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        if (videoAudio != null) {
            // The audio track is moved to the video's position so both start together.
            videoAudio.syncPlay(getPlayPosition());
        }
    }

    public final void pausePlay() {
        if (!isPlayerReady()) {
            return;
        }
        // The controls and the audio track are updated even if the player was already stopped.
        if (player.isPlaying()) {
            player.pause();
        }
        controlView.setPlaying(false);
        if (videoAudio != null) {
            videoAudio.pause();
        }
    }

    public final void togglePlay() {
        if (isPlaying()) {
            pausePlay();
        } else {
            startPlay();
        }
    }

    public final void seekToPosition(int position) {
        if (!isPlayerReady()) {
            return;
        }
        // The target is clamped to the range 0 to duration: -3,000 becomes 0, and duration plus
        // 5,000 becomes the duration.
        player.seekTo(Math.max(0, Math.min(position, getPlayDuration())));
        setPlayProgress(position);
        // -1 makes the cue redraw even when the new position falls in the same cue index.
        subIndex = -1;
        updateSubtitle(position);
        if (videoAudio != null) {
            videoAudio.syncPlay(position);
        }
    }

    public final void setPlayProgress(int position) {
        if (controlView != null) {
            controlView.setProgress(position, getPlayDuration());
        }
    }

    public final void setLoading(boolean loading) {
        if (controlView != null && loading) {
            controlView.showControl(false);
        }
    }

    /**
     * Speed on the player (off the main thread: the call can block).
     */
    public static void applySpeed(VideoActivity activity, float speed) {
        MediaPlayer player = activity.player;
        if (player == null || !activity.prepared) {
            return;
        }
        try {
            PlaybackParams params = new PlaybackParams().setSpeed(speed);
            // The playing state is read first because setting params on a paused player starts it;
            // pausing again keeps a paused video paused.
            boolean playing = player.isPlaying();
            player.setPlaybackParams(params);
            if (!playing) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the picture out for the ratio setting (MainConst.zoomModeTitleIds: 0 fit, 1 fill the
     * screen, 2 the video's own size).
     */
    public static void applyVideoSize(VideoActivity activity, boolean force) {
        if (activity.player == null || !activity.prepared || activity.videoFrame == null || activity.sizeApplied) {
            return;
        }
        int videoWidth = activity.player.getVideoWidth();
        int videoHeight = activity.player.getVideoHeight();
        int frameWidth = activity.videoFrame.getWidth();
        int frameHeight = activity.videoFrame.getHeight();
        // A zero size means the video or the layout is not measured yet. The guard stays clear, so
        // a later call can retry.
        if (videoWidth <= 0 || videoHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        activity.viewWidth = frameWidth;
        activity.viewHeight = frameHeight;
        int width;
        int height;
        // Fill ignores the aspect ratio, so a 4:3 video is stretched to the frame's shape; the
        // own-size mode may overflow the frame.
        if (PrefVideo.ratio == 1) {
            width = frameWidth;
            height = frameHeight;
        } else if (PrefVideo.ratio == 2) {
            width = videoWidth;
            height = videoHeight;
        } else {
            // Fit uses the smaller of the two scales so the whole picture stays visible. A
            // 1920x1080 video in a 1080x1920 frame gets scale min(0.5625, 1.78) = 0.5625, which
            // gives 1080x608.
            float scale = Math.min((float) frameWidth / videoWidth, (float) frameHeight / videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.textureView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        activity.textureView.setLayoutParams(params);
        activity.sizeApplied = true;
    }

    /**
     * The cue of the chosen track at position (plus the sync offset).
     */
    public final void updateSubtitle(int position) {
        if (subView == null) {
            return;
        }
        // With no subtitles, or with subtitles switched off, the text is cleared rather than left
        // on screen.
        if (subList == null || subList.isEmpty() || !PrefSub.showSub) {
            subView.setText(null);
            return;
        }
        // An out-of-range subLang reads track 0 instead of throwing.
        List<Subtitle.SubItem> track = subList.get(subLang < subList.size() ? subLang : 0);
        // The offset shifts the lookup time, not the cues: position 10,000 with subSync -500
        // searches at 10,500.
        int index = Subtitle.findIndex(track, position - subSync);
        // -1 (no cue, or asked to refresh) always sets the text again
        if (index == subIndex && index != -1) {
            return;
        }
        subIndex = index;
        subView.setText(index == -1 ? null : track.get(index).text);
    }

    public final void applySubVisible() {
        if (subView != null) {
            subView.setVisibility(PrefSub.showSub ? View.VISIBLE : View.GONE);
        }
        // -1 forces the cue text to be set again after the visibility change.
        subIndex = -1;
        updateSubtitle(getPlayPosition());
    }

    public final void showSubGuide() {
        // At most one guide at a time, and none once the activity is finishing or destroyed.
        if (subGuideDialog != null || isActivityClosed()) {
            return;
        }
        subGuideDialog = new MyDialogBottom(this);
        subGuideDialog.setBotView(R.layout.dialog_guide, new VideoActivity$33(this));
        subGuideDialog.setOnDismissListener(new VideoActivity$34(this));
    }

    public static void showSeekDialog(VideoActivity activity, boolean audio) {
        // Any open offset dialog closes first. The new dialog starts from the track's audioSync (0
        // without a track) or from subSync.
        activity.closeSeekDialog();
        activity.seekAudio = audio;
        int offset = audio ? (activity.videoAudio == null ? 0 : activity.videoAudio.audioSync) : activity.subSync;
        activity.seekDialog = new DialogSeekSub(activity, audio ? R.string.audio : R.string.subtitle, offset,
                new VideoActivity$58(activity));
        activity.seekDialog.setOnDismissListener(new VideoActivity$59(activity));
    }

    public final void showZoneGuide(boolean show) {
        if (show && PrefZone.guideZone && controlView != null) {
            controlView.showControl(true);
        }
    }

    public final boolean isActivityClosed() {
        return isFinishing() || isDestroyed();
    }

    public final boolean isFullMode() {
        return controlView == null || controlView.isHidden(null);
    }

    /**
     * Before the first download the rights notice shows (until its box is checked).
     */
    public final boolean isDownBlocked() {
        // Once the notice has been turned off for good, downloads open directly.
        if (!PrefRead.guideDown) {
            return false;
        }
        // The notice is built only while none is open, so a repeat tap returns true without
        // stacking a second dialog.
        if (rightDialog == null) {
            rightDialog = new MyDialogBottom(this);
            rightDialog.setBotView(R.layout.dialog_guide, new VideoActivity$27(this));
            rightDialog.setOnDismissListener(new VideoActivity$28(this));
        }
        // Returns true on every call while guideDown is set, so the caller skips openDownload.
        return true;
    }

    public final void onRightDialogClosed() {
        // The download opens only when the notice closed with guideDown now false, meaning its box
        // was checked.
        if (!PrefRead.guideDown) {
            openDownload();
        }
    }

    public final void openDownload() {
        // Only one download dialog at a time, and none on a closing activity.
        if (downUrlDialog != null || isActivityClosed()) {
            return;
        }
        // HLS gets the playlist MIME type; other videos get one derived from the path.
        String mime = videoType == 1 ? "application/x-mpegurl" : MainUtil.getMimeType(videoPath);
        downUrlDialog = new DialogDownUrl(this, videoPath, pageUrl, null, null, mime, 0L, 5, 0, null, null, false, false,
                new VideoActivity$29(this));
        downUrlDialog.setOnDismissListener(new VideoActivity$30(this));
    }

    public final void onDownStarted(boolean started) {
        downStarted = started;
        if (started) {
            MainUtil.showToast(context, R.string.down_start);
        }
    }

    // VideoControl.ControlListener

    @Override
    public void onControlBack() {
        finish();
    }

    @Override
    public void onControlPlay() {
        togglePlay();
    }

    @Override
    public void onControlShown(boolean shown) {
        MainUtil.setSystemUi(getWindow(), false, shown && MainUtil.isLandscape(this), true, false);
    }

    /**
     * The control's menus, each a popup shown after the layout pass.
     */
    @Override
    public void onControlMenu(int type, View view) {
        if (view == null) {
            return;
        }
        // The download entry opens no popup, so auto-hide is left on.
        if (type == VideoControl.MENU_DOWN) {
            if (!isDownBlocked()) {
                openDownload();
            }
            return;
        }
        // Auto-hide stays off while a popup is up; each close method turns it back on.
        controlView.setAutoHide(false);
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), view);
        Menu menu = popup.getMenu();
        if (type == VideoControl.MENU_ROTATE) {
            // Dismisses any rotate popup left from an earlier tap before the new one takes the
            // field.
            closeRotateMenu();
            menu.add(0, 0, 0, R.string.rotation).setCheckable(true).setChecked(PrefVideo.rotate == 0);
            menu.add(0, 1, 0, R.string.view_port).setCheckable(true).setChecked(PrefVideo.rotate == 1);
            menu.add(0, 2, 0, R.string.view_land).setCheckable(true).setChecked(PrefVideo.rotate == 2);
            popup.setOnMenuItemClickListener(new VideoActivity$37(this));
            popup.setOnDismissListener(new VideoActivity$38(this));
            rotateMenu = popup;
            mainLayout.post(new VideoActivity$39(this));
        } else if (type == VideoControl.MENU_RATIO) {
            closeRatioMenu();
            for (int i = 0; i < MainConst.zoomModeTitleIds.length; i++) {
                // Item ids equal indexes into zoomModeTitleIds, the same numbering PrefVideo.ratio
                // uses for the check mark.
                menu.add(0, i, 0, MainConst.zoomModeTitleIds[i]).setCheckable(true).setChecked(PrefVideo.ratio == i);
            }
            popup.setOnMenuItemClickListener(new VideoActivity$40(this));
            popup.setOnDismissListener(new VideoActivity$41(this));
            ratioMenu = popup;
            mainLayout.post(new VideoActivity$42(this));
        } else if (type == VideoControl.MENU_SPEED) {
            closeSpeedMenu();
            for (int i = 0; i < WebVideoFull.speedValues.length; i++) {
                float speed = WebVideoFull.speedValues[i];
                // Exact float compare: a check mark appears only when playSpeed equals one of the
                // listed speedValues.
                menu.add(0, i, 0, speed + "x").setCheckable(true).setChecked(Float.compare(playSpeed, speed) == 0);
            }
            popup.setOnMenuItemClickListener(new VideoActivity$43(this));
            popup.setOnDismissListener(new VideoActivity$44(this));
            speedMenu = popup;
            mainLayout.post(new VideoActivity$45(this));
        } else if (type == VideoControl.MENU_SUB) {
            closeSubMenu();
            menu.add(0, 0, 0, R.string.subtitle);
            menu.add(0, 1, 0, R.string.setting);
            // Item ids 0 to 4 are what VideoActivity$52 receives; item 2 carries the on/off state
            // of the subtitles.
            menu.add(0, 2, 0, R.string.subtitle).setCheckable(true).setChecked(PrefSub.showSub);
            menu.add(0, 3, 0, R.string.sub_sync);
            menu.add(0, 4, 0, R.string.locale);
            popup.setOnMenuItemClickListener(new VideoActivity$52(this, view));
            popup.setOnDismissListener(new VideoActivity$53(this));
            subMenu = popup;
            mainLayout.post(new VideoActivity$54(this));
        } else if (type == VideoControl.MENU_AUDIO) {
            closeAudioMenu();
            menu.add(0, 0, 0, R.string.audio);
            // Item 1 shows whether the separate audio track is on.
            menu.add(0, 1, 0, R.string.audio).setCheckable(true).setChecked(PrefSub.useAudio);
            menu.add(0, 2, 0, R.string.sub_sync);
            popup.setOnMenuItemClickListener(new VideoActivity$48(this));
            popup.setOnDismissListener(new VideoActivity$49(this));
            audioMenu = popup;
            mainLayout.post(new VideoActivity$50(this));
        }
    }

    public final void closeRotateMenu() {
        if (rotateMenu != null) {
            rotateMenu.dismiss();
            rotateMenu = null;
        }
        // Auto-hide comes back on even when no popup was open; the other close methods do the
        // same.
        controlView.setAutoHide(true);
    }

    public final void closeRatioMenu() {
        if (ratioMenu != null) {
            ratioMenu.dismiss();
            ratioMenu = null;
        }
        controlView.setAutoHide(true);
    }

    public final void closeSpeedMenu() {
        if (speedMenu != null) {
            speedMenu.dismiss();
            speedMenu = null;
        }
        controlView.setAutoHide(true);
    }

    public final void closeSubMenu() {
        if (subMenu != null) {
            subMenu.dismiss();
            subMenu = null;
        }
        controlView.setAutoHide(true);
    }

    public final void closeLangMenu() {
        if (langMenu != null) {
            langMenu.dismiss();
            langMenu = null;
        }
        controlView.setAutoHide(true);
    }

    public final void closeAudioMenu() {
        if (audioMenu != null) {
            audioMenu.dismiss();
            audioMenu = null;
        }
        controlView.setAutoHide(true);
    }

    public final void closeSeekDialog() {
        if (seekDialog != null) {
            seekDialog.dismiss();
            seekDialog = null;
        }
    }

    public final void closeRightDialog() {
        if (rightDialog != null) {
            rightDialog.dismiss();
            rightDialog = null;
        }
    }

    public final void closeSubGuideDialog() {
        if (subGuideDialog != null) {
            subGuideDialog.dismiss();
            subGuideDialog = null;
        }
    }

    public final void closeDownUrlDialog() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    public final void closeSetDownDialog() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
        setDownShown = false;
        MainUtil.setDialogMode(this, false);
    }

    // activity

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Any result means the launched screen has returned, so onPause may pause playback again.
        activityLaunched = false;
        // The download dialog sees every result first; if it handles the result, nothing below
        // runs.
        if (downUrlDialog != null && downUrlDialog.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // A new subtitle file resets the offset and track, cancels any running load, and saves the
        // path with those zero values for this video.
        if (requestCode == REQUEST_SUB && data != null && data.getData() != null) {
            subPath = data.getData().toString();
            subSync = 0;
            subLang = 0;
            if (subTask != null) {
                subTask.isCancelled = true;
            }
            subTask = new SubTask(this, true);
            subTask.startTask();
            com.mycompany.app.db.book.DbBookSub.saveSubInfo(subSync, subLang, context, videoPath, subPath);
        } else if (requestCode == REQUEST_AUDIO && data != null && data.getData() != null) {
            // The audio object is made once and reused. Each pick replaces its source, and the
            // last argument tells it whether the video is playing now.
            if (videoAudio == null) {
                videoAudio = new VideoAudio(context, new VideoActivity$51(this));
            }
            videoAudio.setAudio(videoPath, 0, data.getData().toString(), isPlaying());
            com.mycompany.app.db.book.DbBookSub.saveAudioSync(0, context, videoPath, videoAudio.audioPath);
        } else if (requestCode == REQUEST_SETTING) {
            // Settings may have changed the show flag, so visibility and the current cue are
            // redone.
            PrefSub.loadSettings(context, true);
            applySubVisible();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures are off while the guide overlay is up; the event still reaches the views either
        // way.
        if (gesture != null && guideView == null) {
            gesture.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            togglePlay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The frame changes size on rotation. The guard is cleared and the layout is recomputed in
        // a posted pass, once the frame has its new size.
        sizeApplied = false;
        if (mainLayout != null) {
            mainLayout.post(() -> applyVideoSize(this, true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback continues while activityLaunched is set or while in picture-in-picture.
        if (!activityLaunched && !isInPictureInPictureMode()) {
            pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Queued position polls are dropped before the player is released.
            handler.removeMessages(0);
        }
        if (subTask != null) {
            // The load thread may still finish; isCancelled turns its posted result into a no-op.
            subTask.isCancelled = true;
            subTask = null;
        }
        if (downReceiver != null) {
            unregisterReceiver(downReceiver);
            downReceiver = null;
        }
        closeSeekDialog();
        closeRightDialog();
        closeSubGuideDialog();
        closeDownUrlDialog();
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
        if (videoAudio != null) {
            videoAudio.release();
            videoAudio = null;
        }
        // release frees the player, and the field is nulled so the handler and the getters treat
        // it as gone.
        if (player != null) {
            player.release();
            player = null;
        }
        if (controlView != null) {
            controlView.release();
        }
        super.onDestroy();
    }
}
