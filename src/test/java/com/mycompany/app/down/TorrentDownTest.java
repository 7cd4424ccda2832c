/*
 * Opens a magnet link through MainTorrentLauncher with the download service bound, applies the
 * dialog it shows and checks the completion broadcast. The test expects the broadcast's type to be
 * 4 and its id to point to a downloads row holding the magnet URL. No server is started, so no
 * teardown is needed.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainTorrentLauncher;
import com.mycompany.app.pref.PrefPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: a magnet link opened through MainTorrentLauncher reaches the download dialog and is queued
 * as a torrent download. jlibtorrent's native library is not on this class path, so the download
 * takes the code's failure path and ends failed (state 4), on any machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TorrentDownTest {
    private final DownTestUtil util = new DownTestUtil();

    @Test
    public void queuesMagnetLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        dir.mkdirs();
        // The folder is set before the launcher starts, so the dialog has a place to save to.
        PrefPath.mUriDown = dir.getPath();
        util.bindService();
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=clip";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(magnet));
        MainTorrentLauncher launcher = Robolectric.buildActivity(MainTorrentLauncher.class, intent).setup().get();
        // the magnet is not read as a file: the dialog takes it as a torrent as it is
        assertTrue(DownTestUtil.waitFor(() -> launcher.downUrlDialog != null
                && launcher.downUrlDialog.applyView != null && launcher.downUrlDialog.downType == 13));
        launcher.downUrlDialog.applyView.performClick();

        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        Intent result = util.lastResult();
        assertEquals(4, result.getIntExtra("EXTRA_TYPE", 0));
        // The id in the broadcast leads back to the stored magnet URL, unchanged.
        assertEquals(magnet, DbBookDown.getDownUrl(app, result.getLongExtra("EXTRA_ID", 0)));
        // Applying the dialog also finishes the launcher.
        assertTrue(launcher.isFinishing());
    }
}
