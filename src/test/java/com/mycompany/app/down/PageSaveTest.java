/*
 * Drives the real browser activity under Robolectric to save a page as an archive and its source
 * as text. Each test checks the bytes written and the row added to the downloads table.
 * startBrowser points PrefPath.mUriDown at a Download folder under the app's files before the
 * activity starts. The archive test installs a WebView shadow that writes fixed bytes wherever
 * saveWebArchive is asked to write. Both tests look up rows by exact path in DbBookDown_table.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogSaveSource;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: a page is saved as a web archive (main menu "save page": DialogDownPage hands the name
 * with ".mht" to the browser, which has the engine write it and moves it into the download folder)
 * and its source as a text file (DialogSaveSource), which the downloads list records.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSaveTest {

    /**
     * Sets the download folder before the activity is built, creating it first; the final idle
     * runs work that setup posted to the main looper.
     */
    private static WebViewActivity startBrowser(File dir) {
        Context app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fixed archive bytes; the test checks both their length and their content in the saved file.
     */
    private static final byte[] ARCHIVE = "MIME-Version: 1.0\r\n\r\n<html>news</html>\r\n".getBytes(StandardCharsets.UTF_8);

    /**
     * The WebView engine's part, which Robolectric leaves out: it writes the page as a web archive
     * where it is asked to and hands the path back.
     */
    @Implements(WebView.class)
    public static class ShadowArchiveWebView extends ShadowWebView {
        @Implementation
        protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
            try {
                Files.write(new File(basename).toPath(), ARCHIVE);
                callback.onReceiveValue(basename);
            } catch (Exception e) {
                callback.onReceiveValue(null);
            }
        }
    }

    @Test
    @Config(shadows = ShadowArchiveWebView.class)
    public void savesPageAsArchive() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        // The menu action needs the activity's webView, which the test waits for.
        assertTrue(DownTestUtil.waitFor(() -> activity.webView != null));
        // the main menu's "save page"
        activity.onMenuMainClick(null, 15);
        DialogDownPage dialog = activity.downPageDialog;
        assertNotNull(dialog);
        // The dialog's views are ready only once applyView is set.
        assertTrue(DownTestUtil.waitFor(() -> dialog.applyView != null));
        dialog.editText.setText("News page");
        dialog.applyView.performClick();
        // The name typed into the dialog plus ".mht", inside the download folder.
        File file = new File(dir, "News page.mht");
        // Waits on the exact length because the file appears at this path later than the click;
        // the full content is compared next.
        assertTrue(DownTestUtil.waitFor(() -> file.length() == ARCHIVE.length));
        assertArrayEquals(ARCHIVE, Files.readAllBytes(file.toPath()));
        // The downloads row is polled separately, since it may be written after the file.
        assertTrue(DownTestUtil.waitFor(() -> hasDownRow(app, file)));
    }

    /**
     * True only if a row exists for this exact path and its _name equals the file's name; the
     * cursor is closed on both outcomes.
     */
    private static boolean hasDownRow(Context app, File file) {
        Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _name FROM DbBookDown_table WHERE _path=?", new String[] {file.getPath()});
        boolean found = cursor.moveToFirst() && file.getName().equals(cursor.getString(0));
        cursor.close();
        return found;
    }

    @Test
    public void savesSourceAsText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        // A one-element array lets the callback lambda hand the saved path back.
        String[] saved = new String[1];
        DialogSaveSource dialog = new DialogSaveSource(activity, "source", null,
                Arrays.asList("<html>", "<body>hello</body>", "</html>"), (url, path) -> saved[0] = path);
        assertTrue(DownTestUtil.waitFor(() -> dialog.mApplyView != null));
        dialog.mEditText.setText("source.txt");
        dialog.mApplyView.performClick();
        assertTrue(DownTestUtil.waitFor(() -> saved[0] != null));
        File file = new File(dir, "source.txt");
        assertEquals(file.getPath(), saved[0]);
        // Every line is followed by "\n", the last one included.
        assertEquals("<html>\n<body>hello</body>\n</html>\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The source save must also add a row to the downloads table under its path.
        Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _name FROM DbBookDown_table WHERE _path=?", new String[] {file.getPath()});
        assertTrue(cursor.moveToFirst());
        assertEquals("source.txt", cursor.getString(0));
        cursor.close();
    }
}
