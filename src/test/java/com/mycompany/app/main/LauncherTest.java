/*
 * Opens MainLauncher with a file path and a type, as a notification would, and checks that it
 * hands the file to a viewing app and finishes. With no path it must just finish. start() waits
 * until the launcher either finishes or shows its open dialog, so both outcomes can be checked
 * right after it returns.
 */
package com.mycompany.app.main;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static MainLauncher start(String path, String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLauncher.class);
        intent.putExtra("EXTRA_NOTI", path);
        intent.putExtra("EXTRA_TYPE", type);
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, intent).setup().get();
        settle(() -> launcher.isFinishing() || launcher.openDialog != null);
        return launcher;
    }

    @Test
    public void notificationOpensTheFileByItsType() throws Exception {
        // The file name ends in .bin, so the started intent's video type can only come from the
        // extra.
        File file = ListTestUtil.writeFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.bin"),
                "data".getBytes());
        MainLauncher launcher = start(file.getAbsolutePath(), "video/mp4");
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("video/mp4", started.getType());
        assertNotNull(started.getData());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noFileEndsTheLauncher() throws Exception {
        MainLauncher launcher = start(null, null);
        assertTrue(launcher.isFinishing());
        // No activity was started, so the launcher ended without opening anything.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
