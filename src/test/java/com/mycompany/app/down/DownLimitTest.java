/*
 * Sets the limit to one active download, then starts a slow large file followed by a small fast
 * one directly through MainApp. It checks that the results arrive in start order and that both
 * files are saved whole. mDownLimit is static state, so tearDown sets it back to 0 and also stops
 * the test server.
 */
package com.mycompany.app.down;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With a limit of one download at a time (mDownLimit), a second link waits until the first is
 * saved, then starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLimitTest {
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        util.stop();
        PrefZone.mDownLimit = 0;
    }

    @Test
    public void secondWaitsForFirst() throws Exception {
        // 120000 bytes are served slowly and 1000 bytes at full speed, so the order of results
        // shows whether b waited.
        byte[] big = new byte[120000];
        byte[] small = new byte[1000];
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        for (int i = 0; i < small.length; i++) small[i] = (byte) (i * 3);
        util.files.put("/a.bin", big);
        util.slow.add("/a.bin");
        util.files.put("/b.bin", small);
        String base = util.start();
        // Set before either start so both downloads see a limit of one.
        PrefZone.mDownLimit = 1;
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        util.bindService();
        File dir = new File(app.getFilesDir(), "Download");
        // Save targets in the download folder, and each item's path is where its file is written.
        MainUri.UriItem a = MainUri.createUriItem(app, dir.getPath(), null, "a.bin");
        MainUri.UriItem b = MainUri.createUriItem(app, dir.getPath(), null, "b.bin");
        app.startDown(base + "/a.bin", null, a, true);
        app.startDown(base + "/b.bin", null, b, true);
        // Waits for two result intents, where index 0 is the first to arrive.
        assertTrue(DownTestUtil.waitFor(() -> util.results.size() >= 2));
        // the small file could not pass the big one
        assertEquals(a.path, DbBookDown.getSavePath(app, util.results.get(0).getLongExtra("EXTRA_ID", 0)));
        // The second result must carry type 3, the same value the completion checks in
        // DownLinkTest expect.
        assertEquals(3, util.results.get(1).getIntExtra("EXTRA_TYPE", 0));
        assertArrayEquals(big, Files.readAllBytes(new File(a.path).toPath()));
        assertArrayEquals(small, Files.readAllBytes(new File(b.path).toPath()));
    }
}
