/*
 * Exercises single-link downloads from the offer dialog to the save, the progress notification,
 * the database row, the completion intent, the tap that opens the file and the downloads list. It
 * also covers the post sheet that lists videos and the resume of a cut response. DownTestUtil
 * serves the byte arrays, can slow a path or cut it short, binds the service and records result
 * intents. Tests either go through WebViewActivity.startDownload and its dialog or call
 * MainApp.startDown with a UriItem directly. Every wait polls, because saving runs on other
 * threads.
 */
package com.mycompany.app.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainLauncher;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.web.WebSnsTwit;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: a link the page hands to the browser's download listener is offered in DialogDownUrl
 * (name and size), then saved by MainDownSvc into the download folder with its progress in a
 * notification, recorded in DbBookDown and announced by ACTION_DOWN_COMPLETE; a tap on the finished
 * notification opens the file through MainLauncher, and the downloads list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLinkTest {
    private final DownTestUtil util = new DownTestUtil();

    @After
    public void tearDown() {
        util.stop();
    }

    @Test
    public void downloadsLink() throws Exception {
        // 300000 patterned bytes, so any gap, repeat or reordering in the saved file fails the
        // byte comparison.
        byte[] data = new byte[300000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 13 + i / 7);
        }
        util.files.put("/files/report.pdf", data);
        // Served slowly, so a progress notification can be seen before the save ends.
        util.slow.add("/files/report.pdf");
        String url = util.start() + "/files/report.pdf";
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "Download");
        dir.mkdirs();
        // The download folder is set before launch so the saved file lands in dir.
        PrefPath.mUriDown = dir.getPath();
        util.bindService();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The disposition supplies the file name and the length supplies the size, and the dialog
        // shows both.
        WebViewActivity.startDownload(activity, url, "attachment; filename=\"report.pdf\"", "application/pdf",
                data.length, true);
        assertTrue(DownTestUtil.waitFor(() -> activity.mDialogDownUrl != null
                && activity.mDialogDownUrl.applyView != null));
        DialogDownUrl dialog = activity.mDialogDownUrl;
        assertEquals("report.pdf", dialog.editText.getText().toString());
        assertEquals(MainUtil.getSizeText(data.length), dialog.sizeView.getText().toString());

        dialog.applyView.performClick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An array lets the polling lambda record progress seen on any pass, not only the last
        // one.
        boolean[] progress = new boolean[1];
        assertTrue(DownTestUtil.waitFor(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                // Both the maximum and the current progress above 0 mean a partly done
                // notification was posted.
                if (notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0
                        && notification.extras.getInt(Notification.EXTRA_PROGRESS) > 0) {
                    progress[0] = true;
                }
            }
            return util.lastResult() != null;
        }));
        assertTrue(progress[0]);
        Intent result = util.lastResult();
        // The finished save reports type 3.
        assertEquals(3, result.getIntExtra("EXTRA_TYPE", 0));
        File file = new File(dir, "report.pdf");
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // EXTRA_ID picks the database row, and its save path must be the file written above.
        String saved = DbBookDown.getSavePath(app, result.getLongExtra("EXTRA_ID", 0));
        assertNotNull(saved);
        assertEquals(file.getPath(), saved);

        // a tap on the finished notification opens the file through MainLauncher
        assertTrue(DownTestUtil.waitFor(() -> finishedNoti(manager) != null));
        // The pending intent's saved intent is used to build the launcher, in the same way a tap
        // would start it.
        Intent tap = shadowOf(finishedNoti(manager).contentIntent).getSavedIntent();
        assertEquals(MainLauncher.class.getName(), tap.getComponent().getClassName());
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class, tap).setup().get();
        // The launcher starts a view activity and finishes, and the intent it started is read back
        // afterwards.
        assertTrue(DownTestUtil.waitFor(launcher::isFinishing));
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is passed as a view URI whose last segment is the file name, with the type the
        // download declared.
        assertEquals("report.pdf", view.getData().getLastPathSegment());

        // the downloads list shows it
        MainListDown list = Robolectric.buildActivity(MainListDown.class).setup().visible().get();
        // The list fills its rows later, so the view tree is searched until a text view shows the
        // name.
        assertTrue(DownTestUtil.waitFor(() -> hasText(list.getWindow().getDecorView(), "report.pdf")));
    }

    /**
     * A post link of the tweet site: the sheet loads the post out of sight and lists the videos
     * the page's script hands over (under Robolectric the hidden page loads nothing, so the test
     * plays the page's part through the same script bridge and value callback).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postLinkListsItsVideos() throws Exception {
        // The server is needed here only for the URLs placed in the post data.
        String base = util.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String post = "https://x.com/someone/status/1234567890";
        // With no disposition, type or length, the post URL alone makes the dialog open its post
        // sheet.
        WebViewActivity.startDownload(activity, post, null, null, 0L, true);
        assertTrue(DownTestUtil.waitFor(() -> activity.mDialogDownUrl != null
                && activity.mDialogDownUrl.snsLoad != null && activity.mDialogDownUrl.snsLoad.webView != null));
        DialogDownUrl dialog = activity.mDialogDownUrl;
        WebView page = dialog.snsLoad.webView;
        // The hidden page was asked to load the post URL itself.
        assertEquals(post, shadowOf(page).getLastLoadedUrl());

        // Post JSON in the shape onTwitData reads: one media entry whose video has two mp4
        // variants, 640x360 then 1280x720.
        String data = "{\"extended_entities\":{\"media\":[{\"media_url_https\":\"" + base + "/media/abc.jpg\","
                + "\"video_info\":{\"variants\":[{\"content_type\":\"video/mp4\",\"url\":\"" + base
                + "/vid/640x360/clip.mp4\"},{\"content_type\":\"video/mp4\",\"url\":\"" + base
                + "/vid/1280x720/clip.mp4\"}]}}]}}";
        ((WebSnsTwit.WebAppInterface) shadowOf(page).getJavascriptInterface("android")).onTwitData(data);
        // Handing over the data makes the sheet run script on the page. Its callback is then
        // answered with a quoted string holding the image URL.
        assertTrue(DownTestUtil.waitFor(() -> shadowOf(page).getLastEvaluatedJavascriptCallback() != null));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + base + "/media/abc.jpg\"");
        assertTrue(DownTestUtil.waitFor(() -> dialog.listAdapter != null));
        // The rows come out with the 1280x720 variant first, titled by its size, and the 640x360
        // variant second.
        assertEquals(2, dialog.listAdapter.getItemCount());
        assertEquals("1280x720", dialog.itemList.get(0).title);
        assertEquals(base + "/vid/640x360/clip.mp4", dialog.itemList.get(1).url);
        // both rows are laid out on the sheet (real text sizes: native graphics)
        assertTrue(DownTestUtil.waitFor(() -> dialog.listView.getChildCount() == 2));
    }

    /**
     * The first answer ends before the file's length: the rest is fetched by range, and the file
     * is saved whole.
     */
    @Test
    public void resumesCutDownload() throws Exception {
        // The server sends only the first 80000 of the 200000 bytes in its first answer, so the
        // remaining 120000 must come from a range request.
        byte[] data = new byte[200000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7 + i / 11);
        }
        util.files.put("/files/cut.bin", data);
        util.cut.put("/files/cut.bin", 80000);
        String url = util.start() + "/files/cut.bin";
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        util.bindService();
        File dir = new File(app.getFilesDir(), "Download");
        MainUri.UriItem item = MainUri.createUriItem(app, dir.getPath(), null, "cut.bin");
        // Started directly through MainApp with a prepared save target, without the dialog.
        app.startDown(url, null, item, true);

        assertTrue(DownTestUtil.waitFor(() -> util.lastResult() != null));
        assertEquals(3, util.lastResult().getIntExtra("EXTRA_TYPE", 0));
        assertArrayEquals(data, Files.readAllBytes(new File(item.path).toPath()));
    }

    /**
     * Returns the first notification that has a content intent, which is the one a tap can open,
     * or null if none has one yet.
     */
    private static Notification finishedNoti(NotificationManager manager) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentIntent != null) {
                return notification;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
