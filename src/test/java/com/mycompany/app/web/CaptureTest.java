package com.mycompany.app.web;

import android.content.Context;
import android.os.Looper;

import com.mycompany.app.pref.PrefPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's "capture": the visible page is saved as a JPG under the name and folder asked.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void captureSavesThePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Capture");
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        WebViewActivity activity = WebTestUtil.start();
        // a frame passes, so the page gets its size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.webView.getWidth() > 0);

        // what DialogMenuMain hands on for feature 9 (capture)
        activity.onMenuMainClick(null, 9);
        settle(() -> activity.downEditDialog != null && activity.downEditDialog.applyView != null);
        activity.downEditDialog.applyView.performClick();
        settle(() -> activity.downEditDialog == null);

        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
