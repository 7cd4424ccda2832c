/*
 * Checks the application's start-up load under Robolectric. With default preferences, MainApp
 * loads sizes, preferences and theme while the app is created. With secret mode saved, onCreate
 * leaves resLoaded false and the load happens only once MainLauncher starts. Both tests read and
 * set static fields, so the second test saves secret mode off at the end to keep later tests on
 * the default path.
 */
package com.mycompany.app.main;

import android.app.Application;
import android.os.Looper;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    @Test
    public void startUpLoadRuns() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        assertSame(app, MainApp.getApp(app));
        // The manifest's application loaded sizes, preferences and theme when it was created.
        assertTrue(MainApp.resLoaded);
        float density = app.getResources().getDisplayMetrics().density;
        // The 48 dp bar height converted to pixels and rounded; at density 1.5 that gives 72.
        assertEquals(Math.round(48 * density), MainApp.barHeight);
        // Preference defaults taken from sizes need the sizes first.
        assertEquals(Math.round(60 * density), PrefVideo.portAreaLeft);
        assertEquals(4, PrefZone.mDownMulti);
    }

    @Test
    public void secretModeLeavesLoadToFirstActivity() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        PrefSync.secretMode = true;
        PrefSync.useSecretPrefs = true;
        PrefSync.save(app, true);
        MainApp.resLoaded = false;

        // onCreate is run again by hand with secret mode saved and resLoaded cleared, so the
        // assertion sees this call's decision and not the earlier start-up load.
        app.onCreate();
        assertFalse(MainApp.resLoaded);

        // MainLauncher runs the guarded load on its worker thread.
        Robolectric.buildActivity(MainLauncher.class).setup();
        // Polls for up to 10 s because the load runs off the main thread; the idle afterwards runs
        // whatever the load posted back.
        long end = System.currentTimeMillis() + 10000;
        while (!MainApp.resLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainApp.resLoaded);

        PrefSync.secretMode = false;
        PrefSync.save(app, true);
    }
}
