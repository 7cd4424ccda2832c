/*
 * Drives audio playback end to end. MainUtil.openFile builds the intent for MainMusicActivity. The
 * test registers media info for that intent's Uri with ShadowMediaPlayer, then starts the
 * activity. It checks that the player plays, pauses on the app's pause broadcast and resumes from
 * its play button. Each step waits with settle because the player's state changes through posted
 * callbacks.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void audioPlaysAndPauseBroadcastPausesIt() throws Exception {
        File file = ListTestUtil.writeFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3"),
                new byte[64]);
        // The program opens audio through MainUtil.openFile, which starts the player.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MainUtil.openFile(host, file.getAbsolutePath(), "audio/mpeg", false, true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainMusicActivity.class.getName(), intent.getComponent().getClassName());
        Uri uri = intent.getData();
        // Registers a 60000 ms duration with no preparation delay for the same data source the
        // activity will set, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        MainMusicActivity music = Robolectric.buildActivity(MainMusicActivity.class, intent).setup().get();
        // mediaPlayer and prepared are checked first, so isPlaying is never called on a null
        // player.
        settle(() -> music.mediaPlayer != null && music.prepared && music.mediaPlayer.isPlaying());
        assertTrue(music.mediaPlayer.isPlaying());

        // Another player's pause broadcast pauses this one.
        music.sendBroadcast(new Intent("com.mycompany.app.soulbrowser.ACTION_MUSIC_PAUSE")
                .setPackage(music.getPackageName()));
        // The broadcast is delivered through the looper, so the pause only shows after settle has
        // run it.
        settle(() -> !music.mediaPlayer.isPlaying());
        assertFalse(music.mediaPlayer.isPlaying());
        assertTrue(music.paused);

        // The play button resumes it.
        music.playButton.performClick();
        settle(() -> music.mediaPlayer.isPlaying());
        assertTrue(music.mediaPlayer.isPlaying());
    }
}
