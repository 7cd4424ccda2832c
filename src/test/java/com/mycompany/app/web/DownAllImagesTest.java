/*
 * Serves one image through DownTestUtil's local server, sends downloads to a files-dir folder, and
 * runs feature 8 from the main menu on a page from that server. The image-gathering script's call
 * is answered by hand through WebTestUtil.answer, and the resulting list dialog is applied. The
 * test then waits for the download to report a result and compares the saved bytes with what was
 * served. tearDown stops the server even when the test fails.
 */
package com.mycompany.app.web;

import android.content.Context;

import com.mycompany.app.down.DownTestUtil;
import com.mycompany.app.pref.PrefPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main menu's "download all images": the page's images are gathered and downloaded into the
 * chosen folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class DownAllImagesTest {
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        util.stop();
    }

    @Test
    public void downloadsThePageImages() throws Exception {
        // 2000 bytes of the pattern i*7, wrapped to a byte (i = 37 gives 259, stored as 3), so a
        // cut or altered download fails the byte comparison.
        byte[] data = new byte[2000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        util.files.put("/img/a.png", data);
        String base = util.start();
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        util.bindService();

        WebViewActivity activity = WebTestUtil.start();
        // Page start and finish are reported by hand, so the activity takes page.html on the test
        // server as its loaded page.
        activity.onPageStart(base + "/page.html");
        activity.onPageFinish(base + "/page.html");
        // what DialogMenuMain hands on for feature 8 (downall_image)
        activity.onMenuMainClick(null, 8);
        // ScriptShadow records the gathering script's call. The answer is a JSON string of two
        // lines whose second line is the image URL.
        settle(() -> WebTestUtil.ScriptShadow.answers.containsKey(WebEmgTask.IMG_JS));
        WebTestUtil.answer(WebEmgTask.IMG_JS, "\"0\\n" + base + "/img/a.png\"");
        settle(() -> activity.downListDialog != null && activity.downListDialog.applyView != null);

        activity.downListDialog.applyView.performClick();
        // Waits until the download reports a result before looking for the file.
        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".png"));
        // The file may land directly in the folder or in its first subfolder, so both places are
        // searched.
        if (saved == null || saved.length == 0) {
            File[] subs = dir.listFiles(File::isDirectory);
            saved = subs == null || subs.length == 0 ? null : subs[0].listFiles((d, name) -> name.endsWith(".png"));
        }
        assertTrue(saved != null && saved.length == 1);
        assertArrayEquals(data, Files.readAllBytes(saved[0].toPath()));
    }
}
