/*
 * Drives the browser's capture features from the main menu. With feature 9, a naming dialog opens,
 * and its apply button saves the page as a JPG into the folder in PrefPath.mUriDown. With feature
 * 10, a capture dialog opens; its edit button hands an image file to EditorActivity, and the
 * dialog closes when the editor's result comes back. Both tests let 100 ms of main-looper time
 * pass before capturing.
 */
package com.mycompany.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.pref.PrefPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // A fresh folder under the app's files dir. PrefPath.mUriDown is a static field, so
        // assigning it sends the save here.
        File dir = new File(app.getFilesDir(), "Capture");
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        WebViewActivity activity = WebTestUtil.start();
        // a frame passes, so the page gets its size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A zero width would mean the page was not laid out and there is nothing to capture.
        assertTrue(activity.webView.getWidth() > 0);

        // what DialogMenuMain hands on for feature 9 (capture)
        activity.onMenuMainClick(null, 9);
        // applyView exists only once the dialog has built its view, so the click waits for both.
        settle(() -> activity.downEditDialog != null && activity.downEditDialog.applyView != null);
        activity.downEditDialog.applyView.performClick();
        // The dialog's reference going null is taken as the point after which the file is on disk.
        settle(() -> activity.downEditDialog == null);

        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        // Exactly one non-empty .jpg must be in the folder.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void photoEditorOpensThePageInTheEditorAndTakesItsResult() throws Exception {
        WebViewActivity activity = WebTestUtil.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // what DialogMenuMain hands on for feature 10 (photo editor)
        activity.onMenuMainClick(null, 10);
        settle(() -> activity.captureDialog != null && activity.captureDialog.editView != null);
        DialogCapture capture = activity.captureDialog;
        assertNotNull("capture dialog", capture);
        // The captured bitmap has the web view's width, so it covers the visible page across.
        assertEquals(activity.webView.getWidth(), capture.bitmap.getWidth());
        capture.editView.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started for a result, with EXTRA_PATH naming a file that already holds the
        // capture.
        assertTrue(new File(editor.getStringExtra("EXTRA_PATH")).length() > 0);

        // the editor saved: the browser hands its result to the capture dialog, which closes
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        settle(() -> activity.captureDialog == null);
        assertTrue(activity.captureDialog == null);
    }
}
