/*
 * Covers MainTxtView, the text viewer, opened three ways: from a local file through
 * MainUtil.openFile, from the browser's current page served by a loopback HttpServer, and from the
 * downloads list. The viewer loads lines on a task and fills mAdapter, whose list has an extra
 * empty row at each end. Three text lines therefore give five items, and line n sits at index n.
 * The last test also checks that the first tap dismisses the pinch guide. That dismissal is stored
 * under mGuidePinch, so the guide does not come back.
 */
package com.mycompany.app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mycompany.app.image.ViewerTestUtil;
import com.mycompany.app.list.DownListTest;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.mycompany.app.main.ListTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TxtViewTest {

    @Test
    public void openFileShowsItsLines() throws Exception {
        File file = ListTestUtil.writeFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt"),
                "first line\nsecond line\nthird line".getBytes(StandardCharsets.UTF_8));
        // The program opens texts through MainUtil.openFile, which starts the viewer.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MainUtil.openFile(host, file.getAbsolutePath(), "text/plain", false, true));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainTxtView.class.getName(), intent.getComponent().getClassName());

        // The viewer reads the file Uri from the openFile intent. setup runs create, start and
        // resume, and the lines arrive later through posted work.
        MainTxtView view = Robolectric.buildActivity(MainTxtView.class, intent).setup().get();
        // the lines come with an empty row before and after them
        settle(() -> view.mAdapter != null && view.mAdapter.getItemCount() == 5);
        assertEquals(5, view.mAdapter.getItemCount());
        // Index 2 holds the second text line because index 0 is the leading empty row.
        assertEquals("second line", view.mAdapter.mList.get(2));
    }

    @Test
    public void textViewerShowsTheCurrentPageAndSavesItsSource() throws Exception {
        // A one-element array lets the handler lambda, which runs on the server's thread, hand the
        // Referer header back to the test.
        String[] referer = new String[1];
        // Port 0 lets the system pick a free loopback port, which is read back from getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/notes.txt", exchange -> {
            referer[0] = exchange.getRequestHeaders().getFirst("Referer");
            byte[] body = "alpha\nbeta\ngamma".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/notes.txt";
            WebViewActivity browser = WebTestUtil.start();
            browser.loadUrl(url, null);
            // what DialogMenuMain hands on for feature 50 (text viewer)
            browser.onMenuMainClick(null, 50);
            Intent intent = shadowOf(browser).getNextStartedActivity();
            assertEquals(MainTxtView.class.getName(), intent.getComponent().getClassName());
            // The viewer is handed the page URL as EXTRA_PATH rather than a file Uri, so it
            // fetches the text itself from the server.
            assertEquals(url, intent.getStringExtra("EXTRA_PATH"));

            MainTxtView view = Robolectric.buildActivity(MainTxtView.class, intent).setup().get();
            settle(() -> view.mAdapter != null && view.mAdapter.getItemCount() == 5);
            assertEquals("beta", view.mAdapter.mList.get(2));
            // The viewer's own request must have sent the page URL as its Referer.
            assertEquals(url, referer[0]);
            view.mSaveIcon.performClick();
            // mSaveDialog is set once the save icon has opened the save-source dialog.
            assertNotNull("save source dialog", view.mSaveDialog);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void missingFileShowsNoLines() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTxtView.class);
        intent.setData(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.txt")));
        MainTxtView view = Robolectric.buildActivity(MainTxtView.class, intent).setup().get();
        // mLoadTask returns to null when loading ends, whether or not the file was found; the
        // adapter may then be absent or empty.
        settle(() -> view.mLoadTask == null);
        assertTrue(view.mAdapter == null || view.mAdapter.getItemCount() == 0);
    }

    /**
     * Taps the first row of the downloads list, then builds the viewer from the intent that tap
     * started and waits until its load task has finished.
     */
    private static MainTxtView openFromDownloads(MainListDown downloads) throws Exception {
        ListTestUtil.tap(downloads.listView, (MainItem.ChildItem) downloads.listView.listAdapter.childList.get(0));
        MainTxtView view = Robolectric.buildActivity(MainTxtView.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        settle(() -> view.mAdapter != null && view.mLoadTask == null);
        return view;
    }

    @Test
    public void pinchGuideGoesOnFirstTapForGood() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            text.append("line ").append(i).append('\n');
        }
        // Sixty lines are stored as the saved download lines.txt, more than fit on screen, so the
        // list has room to scroll.
        DownListTest.saved("lines.txt", text.toString());
        WebViewActivity browser = WebTestUtil.start();
        // The menu click started here launches the downloads list, which is built next from the
        // started intent.
        browser.onMenuMainClick(null, 4);
        MainListDown downloads = Robolectric.buildActivity(MainListDown.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // isBusy false means the list has finished reading, so the single row is ready to tap.
        settle(() -> downloads.listView.listAdapter != null && downloads.listView.listAdapter.getItemCount() == 1
                && !downloads.listView.isBusy());
        MainTxtView view = openFromDownloads(downloads);
        settle(() -> view.mGuideView != null);
        assertTrue(view.mGuideView.isShown());

        // a tap fades the guide out, then a swipe up scrolls the lines
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 300, 0));
        // Runs 500 ms of looper time so the fade can finish; the guide view is dropped when it
        // ends.
        ViewerTestUtil.idle(500);
        assertNull(view.mGuideView);
        time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 400, 0));
        // Ten moves of 25 px each drag the finger 250 px upward over 100 ms before it lifts at
        // 150. Afterwards the list can scroll back up, which is the -1 direction.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 160, 400 - i * 25, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 160, 150, 0));
        assertTrue(view.mListView.canScrollVertically(-1));

        // The stored flag is read after finish, and a second viewer opened from the same list
        // shows no guide, so the dismissal outlasts the activity.
        view.finish();
        assertFalse(PrefRead.getInstance(view, false).getBoolean("mGuidePinch", true));
        assertNull(openFromDownloads(downloads).mGuideView);
    }
}
