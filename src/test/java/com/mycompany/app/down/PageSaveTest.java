package com.mycompany.app.down;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: a page is saved as a web archive (DialogDownPage hands the name with ".mht" to the
 * browser) and its source as a text file (DialogSaveSource), which the downloads list records.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSaveTest {

    private static WebViewActivity startBrowser(File dir) {
        Context app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesPageAsArchive() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        String[] saved = new String[2];
        DialogDownPage dialog = new DialogDownPage(activity, "https://example.org/news", "News page", null,
                (url, name) -> {
                    saved[0] = url;
                    saved[1] = name;
                });
        assertTrue(DownTestUtil.waitFor(() -> dialog.applyView != null));
        dialog.editText.setText("News page");
        dialog.applyView.performClick();
        assertTrue(DownTestUtil.waitFor(() -> saved[1] != null));
        assertEquals("https://example.org/news", saved[0]);
        assertEquals("News page.mht", saved[1]);
    }

    @Test
    public void savesSourceAsText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        String[] saved = new String[1];
        DialogSaveSource dialog = new DialogSaveSource(activity, "source", null,
                Arrays.asList("<html>", "<body>hello</body>", "</html>"), (url, path) -> saved[0] = path);
        assertTrue(DownTestUtil.waitFor(() -> dialog.mApplyView != null));
        dialog.mEditText.setText("source.txt");
        dialog.mApplyView.performClick();
        assertTrue(DownTestUtil.waitFor(() -> saved[0] != null));
        File file = new File(dir, "source.txt");
        assertEquals(file.getPath(), saved[0]);
        assertEquals("<html>\n<body>hello</body>\n</html>\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Cursor cursor = DbBookDown.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _name FROM DbBookDown_table WHERE _path=?", new String[] {file.getPath()});
        assertTrue(cursor.moveToFirst());
        assertEquals("source.txt", cursor.getString(0));
        cursor.close();
    }
}
