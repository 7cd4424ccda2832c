/*
 * Opens a three-page album, a zipped archive and a web page's images in the image viewer under
 * Robolectric, and drives it as a user would, with volume keys and synthetic two-finger touches.
 * Each test first sets the view-mode preferences, which decide the viewer class that viewWrapper
 * holds. It then waits on the control view's pageCount and pageIndex and on the loading cover
 * before acting, because loads finish on other threads. The album tests share setUp's folder and
 * DataAlbum lists, the archive tests build theirs through ViewerTestUtil, and the GIF test runs
 * its own loopback server. pressKey and pinch feed input straight into the activity, and event
 * builds each touch sample.
 */
package com.mycompany.app.image;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;
import com.mycompany.app.wview.WebFltView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An album opened from the list (EXTRA_TYPE 1, its list position) in each of the four view
 * modes: the pages load, the volume keys turn to the next and the previous page, two fingers
 * zoom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewModesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File album = new File(app.getCacheDir(), "album");
        // mkdirs returns false when the folder survives from an earlier test, so an existing
        // directory is accepted too.
        assertTrue(album.mkdirs() || album.isDirectory());
        // Three 40 by 60 pages in distinct colours, named 01 to 03.
        ViewerTestUtil.makePng(new File(album, "01.png"), 0xFFFF0000, 40, 60);
        ViewerTestUtil.makePng(new File(album, "02.png"), 0xFF00FF00, 40, 60);
        ViewerTestUtil.makePng(new File(album, "03.png"), 0xFF0000FF, 40, 60);
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.path = album.getAbsolutePath();
        item.title = "album";
        // A single album whose path is the folder; EXTRA_INDEX 0 in viewAlbum picks this entry.
        DataAlbum.getInstance().itemList = new ArrayList<>(Collections.singletonList(item));
        DataAlbum.getInstance().pathList = new ArrayList<>(Collections.singletonList(item.path));
        // The key checks need volume keys to turn pages; with mReverse false, volume down goes
        // forward and volume up goes back.
        PrefImage.volumeKey = true;
        PrefImage.mReverse = false;
        // no swipe hint over the middle of the page (it would take the pinch)
        PrefImage.showNoti = false;
    }

    @Test
    public void pageEffect() throws Exception {
        viewAlbum(0);
    }

    @Test
    public void pageScroll() throws Exception {
        viewAlbum(1);
    }

    @Test
    public void horizontalList() throws Exception {
        viewAlbum(2);
    }

    @Test
    public void verticalList() throws Exception {
        viewAlbum(3);
    }

    private void viewAlbum(int mode) throws Exception {
        // Setting both orientations makes the result independent of the emulated screen
        // orientation.
        PrefImage.viewModePort = mode;
        PrefImage.viewModeLand = mode;
        Intent intent = MainUtil.getImageIntent(app);
        intent.putExtra("EXTRA_TYPE", 1);
        intent.putExtra("EXTRA_INDEX", 0);
        ActivityController<ImageViewActivity> controller =
                Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible();
        ImageViewActivity activity = controller.get();
        ImageViewControl control = activity.findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("3 pages", () -> control.pageCount == 3);
        // The album opens at its first page.
        assertEquals(0, control.pageIndex);
        // the page count shows before the load ends; the keys wait for the loading cover to go
        View loadCover = activity.findViewById(R.id.load_view);
        ViewerTestUtil.waitFor("loaded", () -> loadCover.getVisibility() != View.VISIBLE);

        // Each press is followed by a wait, because the index changes only after the turn has run
        // on the looper.
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        ViewerTestUtil.waitFor("next page", () -> control.pageIndex == 1);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        ViewerTestUtil.waitFor("previous page", () -> control.pageIndex == 0);

        // Checked before the pinch, so the later isZoomed result can only come from the gesture.
        assertFalse(control.listener.isZoomed());
        View root = activity.findViewById(R.id.main_layout);
        // Rise 1 spreads the fingers along a diagonal through the centre of the layout.
        pinch(activity, root.getWidth() / 2f, root.getHeight() / 2f, 1);
        ViewerTestUtil.waitFor("zoom", () -> control.listener.isZoomed());

        // Takes the activity through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    /**
     * A 3-page archive from the album list in the page-scroll mode: two pages on and one back
     * shows the second page, and a sideways pinch zooms it (the pager takes none of it for a swipe).
     */
    @Test
    public void pageScrollArchiveFromAlbumList() throws Exception {
        PrefImage.viewModePort = 1;
        PrefImage.viewModeLand = 1;
        // Three pages, red, green and blue, with no password, so the zip is not encrypted.
        ImageViewActivity activity = ViewerTestUtil.openArchiveFromAlbumList(null, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF);
        ImageViewControl control = activity.findViewById(R.id.control_view);
        View loadCover = activity.findViewById(R.id.load_view);
        // Both conditions sit in one wait, since the count may be set while the cover still hides
        // the page.
        ViewerTestUtil.waitFor("loaded", () -> control.pageCount == 3 && loadCover.getVisibility() != View.VISIBLE);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        ViewerTestUtil.waitFor("page 2", () -> control.pageIndex == 1);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        ViewerTestUtil.waitFor("page 3", () -> control.pageIndex == 2);
        pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
        ViewerTestUtil.waitFor("page 2 again", () -> control.pageIndex == 1);

        // the pager slides to its page in the frames it draws: the page at its scroll is page 2
        View root = activity.findViewById(R.id.main_layout);
        // Drawing once into an off-screen bitmap lets the pager apply the scroll it runs while
        // drawing, so getScrollX reflects the current page.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ImageViewPageScroll viewer = (ImageViewPageScroll) activity.viewWrapper;
        View shown = null;
        for (int i = 0; i < viewer.mPager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the one filling the
            // view.
            if (viewer.mPager.getChildAt(i).getLeft() == viewer.mPager.getScrollX()) {
                shown = viewer.mPager.getChildAt(i);
            }
        }
        // ViewItem indexes start at 0, so 1 is the second page, which matches pageIndex after
        // down, down, up.
        assertEquals(1, ((MainItem.ViewItem) shown.getTag()).index);

        // Rise 0 keeps both fingers on one horizontal line, the same motion a pager could take for
        // a swipe.
        pinch(activity, root.getWidth() / 2f, root.getHeight() / 2f, 0);
        ViewerTestUtil.waitFor("zoom", () -> control.listener.isZoomed());
    }

    /**
     * A web page's images from the browser's page-images grid (a GIF, then a PNG) in mode 0: the
     * GIF button shows on the GIF page only, and a tap plays the GIF.
     */
    @Test
    public void pageEffectGifButtonOnGifPageOnly() throws Exception {
        // The bytes served for any path ending in .gif; flag 0 is Base64.DEFAULT.
        byte[] gif = Base64.decode("R0lGODlhAQABAIAAAP8AAP///ywAAAAAAQABAAACAkQBADs=", 0);
        byte[] png = Files.readAllBytes(ViewerTestUtil.makePng(new File(app.getCacheDir(), "b.png"), 0xFF0000FF, 20, 30).toPath());
        // A loopback server on a free port, stopped in the finally block even when a wait times
        // out.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".gif") ? gif : png;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            PrefImage.viewModePort = 0;
            PrefImage.viewModeLand = 0;
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The browser starts as it would from the launcher, so the page-images action runs
            // through its own grid dialog.
            WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
            browser.runAction(null, WebFltView.ACTION_PAGE_IMAGES);
            ViewerTestUtil.waitFor("image grid", () -> browser.mWebGridDialog != null && browser.mWebGridDialog.listView != null);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The grid takes URLs separated by newlines: the GIF first, then the PNG.
            browser.mWebGridDialog.setImages(base + "/a.gif\n" + base + "/b.png");
            browser.mWebGridDialog.openImage(0);
            // openImage only records a started intent under Robolectric, so the viewer is built
            // from that intent here.
            ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                    shadowOf(browser).getNextStartedActivity()).setup().visible().get();
            ImageViewControl control = activity.findViewById(R.id.control_view);
            View loadCover = activity.findViewById(R.id.load_view);
            View gifButton = activity.findViewById(R.id.gif_icon);
            // A width above 0 means the button has been laid out, not just marked visible.
            ViewerTestUtil.waitFor("button on the GIF page", () -> control.pageCount == 2
                    && loadCover.getVisibility() != View.VISIBLE && gifButton.getVisibility() == View.VISIBLE && gifButton.getWidth() > 0);
            pressKey(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
            ViewerTestUtil.waitFor("no button on the PNG page", () -> control.pageIndex == 1 && gifButton.getVisibility() == View.GONE);
            pressKey(activity, KeyEvent.KEYCODE_VOLUME_UP);
            ViewerTestUtil.waitFor("button again", () -> control.pageIndex == 0 && gifButton.getVisibility() == View.VISIBLE);
            // A tap on the button makes the page-effect viewer create its GIF view, which the wait
            // checks for.
            gifButton.performClick();
            ViewerTestUtil.waitFor("GIF view", () -> ((ImageViewPageEffect) activity.viewWrapper).mGifView != null);
        } finally {
            server.stop(0);
        }
    }

    /**
     * An archive from the album list in mode 2: the title bar names it, as in the other modes.
     */
    @Test
    public void horizontalListArchiveTitle() throws Exception {
        PrefImage.viewModePort = 2;
        PrefImage.viewModeLand = 2;
        // A single red page is enough for the title to be set.
        ImageViewActivity activity = ViewerTestUtil.openArchiveFromAlbumList(null, 0xFFFF0000);
        ImageViewControl control = activity.findViewById(R.id.control_view);
        ViewerTestUtil.waitFor("title", () -> control.pageCount == 1 && control.titleView.getText().length() > 0);
    }

    private static void pressKey(ImageViewActivity activity, int keyCode) throws Exception {
        // Calls the activity's key handler directly, then runs 500 ms of looper time so the turn
        // can start before the caller's wait.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ViewerTestUtil.idle(500);
    }

    /**
     * Two fingers spread apart around (x, y), rise the slope of their line (0 sideways).
     */
    private static void pinch(ImageViewActivity activity, float x, float y, float rise) {
        // All events share this down time, so together they form one gesture.
        long down = SystemClock.uptimeMillis();
        // Half the distance between the fingers. It grows by 15 in each of ten moves, from 20 to
        // 170, so the fingers part from 40 to 340 pixels apart along x.
        float gap = 20;
        activity.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, gap, rise, 1));
        // The pointer index shifted into the action says that the second finger, index 1, went
        // down; the same encoding marks it going up later.
        activity.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, gap, rise, 2));
        for (int i = 1; i <= 10; i++) {
            gap += 15;
            activity.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y, gap, rise, 2));
        }
        activity.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, gap, rise, 2));
        // The first finger lifts last, with only one pointer left in the event.
        activity.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y, gap, rise, 1));
    }

    private static MotionEvent event(long down, int action, float x, float y, float gap, float rise, int count) {
        // Pointer ids match array positions, 0 and 1, in every event of the gesture.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at (x - gap, y - gap*rise) and pointer 1 at (x + gap, y + gap*rise).
            // With x 100, gap 20 and rise 1, that is (80, y-20) and (120, y+20). With count 1,
            // only pointer 0 is built.
            coords[i].x = x + (i == 0 ? -gap : gap);
            coords[i].y = y + (i == 0 ? -gap : gap) * rise;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is taken now, so later events carry increasing times after the shared
        // down time.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
