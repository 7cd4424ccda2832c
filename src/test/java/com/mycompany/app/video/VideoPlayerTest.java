/*
 * Robolectric tests that open VideoActivity on a local file and drive it the way its controls and
 * request results would. The file's bytes are not a real video: ShadowMediaPlayer is told the
 * path's duration, so the player reports playback. Each test waits for playback, feeds a subtitle
 * file through onRequestResult, waits for the background parse to fill subList, then seeks and
 * reads subView. Static preference fields are set before every test and the shadow's static state
 * is cleared after it, so tests do not leak into one another.
 */
package com.mycompany.app.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.web.WebVideoFull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A local video played as the browser starts it (EXTRA_PATH), with the .srt subtitles the user
 * picks: play, pause, seek (the cue at the new time shows), speed and rotation from their menus.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Written to the cache dir afresh for every test; its path is the EXTRA_PATH key under which
     * ShadowMediaPlayer's media info is registered.
     */
    private File video;
    /**
     * Two cues, Hello from 1000 to 2000 ms and World again from 3000 to 4500 ms, leaving a gap
     * between them.
     */
    private File srt;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        video = new File(app.getCacheDir(), "clip.mp4");
        // Any bytes will do: ShadowMediaPlayer answers from the info registered below, not from
        // the file's content.
        write(video, "not really a video");
        srt = new File(app.getCacheDir(), "clip.srt");
        // The second cue holds an italic tag, so the assertion on World again also checks that
        // markup is stripped.
        write(srt, "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,500\nWorld <i>again</i>\n");
        // MediaInfo(10000, 0) gives a 10000 ms duration and no preparation delay; without an entry
        // for this exact path the shadow has nothing to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // These are static fields, so they keep whatever an earlier test left and must be reset
        // here; showSub must be true for subView to show cues.
        PrefSub.showSub = true;
        PrefVideo.guidePlayer = false;
        PrefVideo.rotate = 0;
    }

    @After
    public void tearDown() {
        // Drops the media info registered in setUp so it does not carry into other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Polls for up to ten seconds of wall time, each round advancing the main looper 50 ms and
     * sleeping 10 ms so background threads get real time to post back; the last assert fails with
     * the given label if the condition never held.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void playsWithSubtitles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("EXTRA_PATH", video.getAbsolutePath());
        intent.putExtra("EXTRA_TYPE", 0);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup().visible();
        VideoActivity activity = controller.get();
        waitFor("playing", activity::isPlaying);
        // Matches the 10000 ms duration registered in setUp.
        assertEquals(10000, activity.getPlayDuration());

        // the user picks the subtitle file
        activity.onRequestResult(VideoActivity.REQUEST_SUB, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        // The subtitle file is parsed off the main thread, so seeks before subList is set would
        // find no cues.
        waitFor("subtitles", () -> activity.subList != null);
        activity.seekToPosition(1500);
        // 1500 ms lies inside the first cue (1000 to 2000 ms).
        assertEquals("Hello", activity.subView.getText().toString());
        activity.seekToPosition(3200);
        // 3200 ms lies inside the second cue, and the italic tag is gone from the shown text.
        assertEquals("World again", activity.subView.getText().toString());
        activity.seekToPosition(2500);
        // 2500 ms falls between the two cues, so the view is cleared, not left showing Hello.
        assertEquals("", activity.subView.getText().toString());

        // onControlPlay toggles the state: this call pauses, the one below resumes.
        activity.onControlPlay();
        assertFalse(activity.isPlaying());
        // the last seek lands first (the player seeks asynchronously)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int paused = activity.getPlayPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms of looper time with no change in position proves playback really stopped.
        assertEquals(paused, activity.getPlayPosition());
        activity.onControlPlay();
        assertTrue(activity.isPlaying());

        activity.onControlMenu(VideoControl.MENU_SPEED, activity.controlView);
        // Menu item id 4 must select speedValues[4], so the ids of the speed menu follow the order
        // of that array.
        assertTrue(activity.speedMenu.getMenu().performIdentifierAction(4, 0));
        assertEquals(WebVideoFull.speedValues[4], activity.playSpeed, 0f);

        activity.onControlMenu(VideoControl.MENU_ROTATE, activity.controlView);
        // Item id 2 stores 2 in PrefVideo.rotate and requests user landscape orientation.
        assertTrue(activity.rotateMenu.getMenu().performIdentifierAction(2, 0));
        assertEquals(2, PrefVideo.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());

        // Runs the lifecycle to the end so the player and its background work are released.
        controller.pause().stop().destroy();
    }

    @Test
    public void smiBlankSyncEndsCue() throws Exception {
        File smi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.smi");
        // The SAMI sync at 2000 ms carries only a non-breaking space, which must end the Hello cue
        // and not show as a blank line.
        write(smi, "<SAMI><BODY>\n<SYNC Start=1000><P Class=KRCC>Hello\n<SYNC Start=2000><P Class=KRCC>&nbsp;\n"
                + "<SYNC Start=3000><P Class=KRCC>World\n</BODY></SAMI>\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("EXTRA_PATH", video.getAbsolutePath());
        intent.putExtra("EXTRA_TYPE", 0);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup().visible();
        VideoActivity activity = controller.get();
        waitFor("playing", activity::isPlaying);
        activity.onRequestResult(VideoActivity.REQUEST_SUB, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(smi)));
        waitFor("subtitles", () -> activity.subList != null);
        activity.seekToPosition(1500);
        assertEquals("Hello", activity.subView.getText().toString());
        activity.seekToPosition(2500);
        // 2500 ms falls after the blank sync, so the text is empty.
        assertEquals("", activity.subView.getText().toString());
        activity.seekToPosition(3500);
        assertEquals("World", activity.subView.getText().toString());
        controller.pause().stop().destroy();
    }
}
