/*
 * Checks that preference stores written to disk survive being dropped from memory. Values are
 * saved through PrefSet, PrefUtil or a store's save method. The static instances are then cleared,
 * as in a new process, and a load reads the values back into static fields. Most saves run on a
 * PrefCore save thread, so tests wait with awaitSave before dropping the stores. Saves with commit
 * set are checked without waiting. The tests also cover that load reuses an existing store unless
 * asked to reload, and that an unreadable file leaves mHistoryTime at -1.
 */
package com.mycompany.app.pref;

import android.app.Application;

import com.mycompany.app.main.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefPersistTest {

    /**
     * Waits for the save thread PrefCore starts for a save request.
     */
    private static void awaitSave(PrefCore core) throws InterruptedException {
        // Polls up to 500 times at 10 ms (about 5 s) while a save thread exists or a save is
        // running. It returns without failing on timeout, so a slow save shows up in the later
        // assertions.
        for (int i = 0; i < 500 && (core.saveThread != null || core.isSaving); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Drops the stores kept in memory, as a new process would start without them.
     */
    private static void dropStores() {
        PrefWeb.instance = null;
        PrefList.instance = null;
        // Only these four instances are cleared; any other store keeps what earlier tests left in
        // memory.
        PrefSync.instance = null;
        PrefVideo.instance = null;
    }

    @Before
    public void freshStores() {
        // Robolectric gives each test new app folders, while static fields outlive a test.
        dropStores();
    }

    @Test
    public void settingPersistsAcrossReload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As DialogSetHistory applies a new history period.
        PrefWeb.mHistoryTime = 7;
        PrefSet.saveInt(app, 14, PrefWeb.mHistoryTime, "mHistoryTime");
        awaitSave(PrefWeb.getInstance(app, false));

        dropStores();
        // -1 is set first, so the assertion can pass only if the load writes 7 back from the file.
        PrefWeb.mHistoryTime = -1;
        MainApp.resLoaded = false;
        MainApp.loadResources(app, app.getResources());

        assertEquals(7, PrefWeb.mHistoryTime);
    }

    @Test
    public void committedModeIsOnDiskAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PrefSync.secretMode = true;
        PrefSync.secretIndex = 3;
        // CloseCleanupThread saves with commit while the app is closing.
        PrefSync.save(app, true);

        dropStores();
        // The fields are set to different values so that true and 3 can only come back from disk;
        // no awaitSave precedes this load.
        PrefSync.secretMode = false;
        PrefSync.secretIndex = 0;
        PrefSync.load(app, false);
        assertTrue(PrefSync.secretMode);
        assertEquals(3, PrefSync.secretIndex);

        // Turns secret mode back off and saves it, since the static fields outlive this test.
        PrefSync.secretMode = false;
        PrefSync.save(app, true);
    }

    @Test
    public void siteListDetailKeepsItsOwnKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two detail ids are saved with opposite values, so if they shared a key one of the
        // assertions would fail.
        PrefUtil.setDetail(26, app, true);
        PrefUtil.setDetail(28, app, false);
        awaitSave(PrefList.getInstance(app, false));

        dropStores();
        PrefList.load(app, false);
        assertFalse(PrefUtil.getDetail(28));
        assertTrue(PrefUtil.getDetail(26));
    }

    @Test
    public void reloadRereadsTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefVideo.load(app, false);
        assertEquals(0, PrefVideo.rotate);

        // Another writer changed the file: only a reload of the existing store sees it.
        File file = new File(PrefVideo.getInstance(app, false).filePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("{\"mRotate\":2}".getBytes(StandardCharsets.UTF_8));
        }
        PrefVideo.load(app, false);
        // A load with false keeps the store already in memory, so rotate stays 0. A load with true
        // rereads the file and picks up mRotate 2.
        assertEquals(0, PrefVideo.rotate);
        PrefVideo.load(app, true);
        assertEquals(2, PrefVideo.rotate);
    }

    @Test
    public void brokenFileGivesDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The PrefWeb file under files/.pref; "[1, 2" is cut-off JSON that cannot be parsed.
        File file = new File(new File(app.getFilesDir(), ".pref"), "PrefWeb");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("[1, 2".getBytes(StandardCharsets.UTF_8));
        }
        PrefWeb.load(app, false);
        // The broken file must leave mHistoryTime at -1 rather than make the load fail.
        assertEquals(-1, PrefWeb.mHistoryTime);
    }
}
