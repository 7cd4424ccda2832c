/*
 * Helpers for the viewer tests: they write one-colour PNG pages, zip them, pump the main looper
 * until a condition holds, and open an archive through the browser's album list. waitFor
 * interleaves paused-looper time with real sleeps, so work on background threads and the callbacks
 * posted back to the main thread can both proceed. openArchiveFromAlbumList writes
 * cache/comic.zip, which BookShelfTest's provider serves, then drives the browser and the album
 * list until the viewer's intent can be built.
 */
package com.mycompany.app.image;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.mycompany.app.list.BookShelfTest;
import com.mycompany.app.main.ListTestUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.web.WebViewActivity;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the viewer tests: tiny pages and waiting for the viewer's background work.
 */
public final class ViewerTestUtil {
    private ViewerTestUtil() {
    }

    /**
     * A small one-colour PNG page.
     */
    public static File makePng(File file, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel takes the colour, so tests can read any pixel back; for lossless PNG the
        // quality value 100 is ignored.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main looper (and time on it) until the condition holds; the viewer's loads run on
     * other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The 20-second deadline is in wall-clock time, because background loads run in real time,
        // not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the paused main looper 50 ms ahead, which runs posted tasks and any
            // delayed ones due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives background threads real time between checks.
            Thread.sleep(20);
        }
        // One last check after the deadline, failing with the awaited thing named in the message.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Zips the pages, encrypted with the password when one is given.
     */
    public static void zip(File zip, ArrayList<File> pages, String password) throws Exception {
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        // With a null password the entries are only deflated.
        if (password != null) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            params.setPassword(password);
        }
        new ZipFile(zip).addFiles(pages, params);
    }

    /**
     * An archive opened as a user does: the browser from the launcher, its album feature (main
     * menu 23), the album list's title popup set to compressed files, a tap on the archive. The
     * folder scan lists it by its content:// address (BookShelfTest's provider serves
     * cache/comic.zip); its pages are one-colour PNGs, encrypted when a password is given.
     */
    public static ImageViewActivity openArchiveFromAlbumList(String password, int... colors) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "comic-pages");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        ArrayList<File> pages = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Pages are named 01.png, 02.png and so on, in colour order.
            pages.add(makePng(new File(dir, "0" + (i + 1) + ".png"), colors[i], 40, 60));
        }
        // Written to cache/comic.zip because ShelfProvider.openFile maps the listed comic.zip
        // document to that file.
        zip(new File(app.getCacheDir(), "comic.zip"), pages, password);
        Robolectric.setupContentProvider(BookShelfTest.ShelfProvider.class, BookShelfTest.AUTHORITY);
        // Both folders point at the provider's tree, so the album scan and the compressed-file
        // list read its rows.
        PrefPath.cmpPath = BookShelfTest.TREE;
        PrefPath.albumPath = BookShelfTest.TREE;

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        browser.onMenuMainClick(null, 23);
        MainListAlbum albums = Robolectric.buildActivity(MainListAlbum.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        MainListView list = albums.listView;
        // The list must be ready before scanFolder, so the wait needs an adapter and a list that
        // is not busy.
        waitFor("album list", () -> list.listAdapter != null && !list.isBusy());
        albums.scanFolder();
        list.titleButton.performClick();
        waitFor("kind popup", () -> list.listPopup != null);
        list.listPopup.getMenu().performIdentifierAction(2, 0);
        // An array slot lets the lambda hand the found item back out.
        MainItem.ChildItem[] archive = new MainItem.ChildItem[1];
        waitFor("archive listed", () -> {
            // The wait needs listType 3 and a list that is not busy, so the search runs over the
            // compressed-file list and not over the album list shown first.
            if (list.listType == 3 && !list.isBusy() && list.listAdapter.childList != null) {
                for (Object obj : list.listAdapter.childList) {
                    if ("comic.zip".equals(((MainItem.ChildItem) obj).name)) {
                        archive[0] = (MainItem.ChildItem) obj;
                    }
                }
            }
            return archive[0] != null;
        });
        ListTestUtil.tap(list, archive[0]);
        Intent intent = shadowOf(albums).getNextStartedActivity();
        // The viewer is returned already created and visible; the caller waits for its pages.
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
