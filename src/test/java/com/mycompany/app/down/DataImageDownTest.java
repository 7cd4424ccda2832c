/*
 * Tests saving downloads end to end in a Robolectric browser activity. The sources are a base64
 * data: URL, a blob: URL whose bytes come back through the page's JavaScript bridge, and page
 * images fetched from DownTestUtil's local HTTP server, saved either file by file or packed into
 * one zip. startBrowser points the download and zip folders at each test's own directory. The
 * tests poll with waitFor because saving runs off the test thread, and payloads come from image so
 * saved bytes can be compared exactly.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.mycompany.app.dialog.DialogDownList;
import com.mycompany.app.dialog.DialogDownZip;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: a data: URL is saved as the file it holds; a page's images are saved one by one
 * (DialogDownList, through MainDownSvc) or into one zip file (DialogDownZip).
 */
@RunWith(RobolectricTestRunner.class)
public class DataImageDownTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with its own utility and an
     * empty file map.
     */
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next test can start its own server and
        // binding.
        util.stop();
    }

    /**
     * The folders are created and stored in PrefPath, and the service is bound, before the
     * activity is built, so its startup already sees them. Idling the main looper then runs the
     * work the activity posted while starting.
     */
    private WebViewActivity startBrowser(File dir) {
        Context app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        PrefPath.mUriDown = dir.getPath();
        PrefPath.mUriZip = dir.getPath();
        util.bindService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds deterministic bytes, each the low eight bits of i * seed + 3. For seed 7, index 40
     * gives 283, which is stored as 27. The bytes only have to compare equal, and different seeds
     * keep the files apart.
     */
    private static byte[] image(int seed, int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * seed + 3);
        }
        return data;
    }

    @Test
    public void savesDataUrl() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        byte[] png = image(7, 5000);
        String url = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        WebViewActivity.startDownload(activity, url, null, "image/png", 0, true);
        assertTrue(DownTestUtil.waitFor(() -> activity.mDialogDownUrl != null
                && activity.mDialogDownUrl.applyView != null));
        activity.mDialogDownUrl.editText.setText("dot.png");
        activity.mDialogDownUrl.applyView.performClick();
        File file = new File(dir, "dot.png");
        // The write finishes on another thread, so the test waits for the full length before it
        // compares the content.
        assertTrue(DownTestUtil.waitFor(() -> file.length() == png.length));
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }

    /**
     * A blob: address of the loaded page: its script hands the data back through the bridge the
     * page had when it loaded (under Robolectric no script runs, so the test plays the page's part).
     */
    @Test
    public void savesBlobUrl() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        assertTrue(DownTestUtil.waitFor(() -> activity.webView != null));
        // Takes the object the WebView registered under the name android before the download
        // starts; it is cast to WebAppInterface later.
        Object bridge = shadowOf(activity.webView).getJavascriptInterface("android");
        WebViewActivity.startDownload(activity, "blob:https://example.com/5f2c", null, "image/png", 0, true);
        assertTrue(DownTestUtil.waitFor(() -> activity.mDialogDownUrl != null
                && activity.mDialogDownUrl.applyView != null));
        activity.mDialogDownUrl.editText.setText("clip.png");
        activity.mDialogDownUrl.applyView.performClick();
        assertTrue(DownTestUtil.waitFor(() -> activity.dialogDownBlob != null
                && activity.dialogDownBlob.messageView != null));
        // The script sent to the page must hand the reader's result to android.onBlobData, which
        // the test then calls by hand with a data URL.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("android.onBlobData(r.result)"));
        byte[] png = image(9, 3000);
        ((WebViewActivity.WebAppInterface) bridge).onBlobData("data:image/png;base64,"
                + Base64.encodeToString(png, Base64.NO_WRAP));
        File file = new File(dir, "clip.png");
        // Waits until the blob dialog has gone and the file has its full length.
        assertTrue(DownTestUtil.waitFor(() -> activity.dialogDownBlob == null && file.length() == png.length));
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void savesPageImages() throws Exception {
        util.files.put("/img/a.png", image(3, 700));
        util.files.put("/img/b.jpg", image(5, 900));
        String base = util.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        WebViewActivity activity = startBrowser(dir);
        List<String> urls = Arrays.asList(base + "/img/a.png", base + "/img/b.jpg");
        DialogDownList dialog = new DialogDownList(activity, "page", urls, base + "/page.html", null);
        assertTrue(DownTestUtil.waitFor(() -> dialog.applyView != null));
        dialog.applyView.performClick();
        // Waits until the utility records a result, then reads every file under the folder,
        // subfolders included, keyed by file name.
        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        Map<String, byte[]> saved = new HashMap<>();
        collect(dir, saved);
        assertArrayEquals(image(3, 700), saved.get("a.png"));
        assertArrayEquals(image(5, 900), saved.get("b.jpg"));
    }

    @Test
    public void zipsPageImages() throws Exception {
        util.files.put("/img/a.png", image(3, 700));
        util.files.put("/img/b.png", image(11, 1300));
        String base = util.start();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Zip");
        WebViewActivity activity = startBrowser(dir);
        List<String> urls = new ArrayList<>(Arrays.asList(base + "/img/a.png", base + "/img/b.png"));
        DialogDownZip dialog = new DialogDownZip(activity, "pics", urls, base + "/page.html", null);
        assertTrue(DownTestUtil.waitFor(() -> dialog.findViewById(R.id.apply_view) != null));
        dialog.findViewById(R.id.apply_view).performClick();
        File zip = new File(dir, "pics.zip");
        List<byte[]> entries = new ArrayList<>();
        // Each try reopens the zip from the start and clears what the last try read. A missing or
        // half-written file throws and counts as not done yet, and only two complete entries end
        // the wait.
        assertTrue(DownTestUtil.waitFor(() -> {
            entries.clear();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    entries.add(read(in));
                }
            } catch (Exception e) {
                return false;
            }
            return entries.size() == 2;
        }));
        // Entries are matched by content, so their order and names inside the zip don't matter.
        assertTrue(entries.stream().anyMatch(e -> Arrays.equals(e, image(3, 700))));
        assertTrue(entries.stream().anyMatch(e -> Arrays.equals(e, image(11, 1300))));
    }

    /**
     * listFiles gives null for a missing folder, which adds nothing. If two files in different
     * folders share a name, only the one read last is kept.
     */
    private static void collect(File dir, Map<String, byte[]> files) throws Exception {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                collect(file, files);
            } else {
                files.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
    }

    /**
     * Reads the current zip entry to its end; ZipInputStream returns -1 there until the next
     * getNextEntry call.
     */
    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
