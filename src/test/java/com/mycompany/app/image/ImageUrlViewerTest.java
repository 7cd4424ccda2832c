/*
 * Serves two PNG pages from a loopback HTTP server, hands their URLs to the viewer through the
 * DataUrl singleton and an image intent, and checks that the first page is drawn red and was
 * fetched with the page URL as its Referer. setUp builds the pages and the server before each
 * test, and tearDown stops the server. The server's handler thread fills referers while the test
 * thread reads it. Both view-mode preferences are reset to 0, so the viewer is the page-effect
 * kind the test casts to.
 */
package com.mycompany.app.image;

import android.app.Application;
import android.content.Intent;

import com.mycompany.app.data.DataUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The images of a web page handed over by the browser (DataUrl's list, EXTRA_TYPE 12, as
 * DialogLoadHmg starts it) open in the viewer and load from their server with the page as
 * referer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUrlViewerTest {
    private HttpServer server;
    /**
     * Written from the server's handler thread and read from the test thread, hence a
     * copy-on-write list; String.valueOf records a request without a Referer as the text "null".
     */
    private final List<String> referers = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both pages are 20 by 30, so the pixel checked at (5, 5) lies inside the red one.
        byte[] red = Files.readAllBytes(ViewerTestUtil.makePng(new File(app.getCacheDir(), "r.png"), 0xFFFF0000, 20, 30).toPath());
        byte[] blue = Files.readAllBytes(ViewerTestUtil.makePng(new File(app.getCacheDir(), "b.png"), 0xFF0000FF, 20, 30).toPath());
        // Port 0 lets the system pick a free port, which base then reads back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            referers.add(String.valueOf(exchange.getRequestHeaders().getFirst("Referer")));
            // Any path ending in 2.png, such as /img/2.png, gets the blue page; every other path,
            // /img/1.png included, gets red.
            byte[] body = exchange.getRequestURI().getPath().endsWith("2.png") ? blue : red;
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Mode 0 in both orientations makes viewWrapper an ImageViewPageEffect, which the cast in
        // the test relies on.
        PrefImage.viewModePort = 0;
        PrefImage.viewModeLand = 0;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pageImagesOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataUrl dataUrl = DataUrl.getInstance();
        // A fresh mutable list replaces whatever an earlier test left in the shared singleton;
        // total matches the two URLs.
        dataUrl.urlList = new ArrayList<>(Arrays.asList(base + "/img/1.png", base + "/img/2.png"));
        dataUrl.imgCntItem = new DataUrl.ImgCntItem();
        dataUrl.imgCntItem.total = 2;
        Intent intent = MainUtil.getImageIntent(app);
        intent.putExtra("EXTRA_TYPE", 12);
        intent.putExtra("EXTRA_NAME", "page");
        intent.putExtra("EXTRA_INDEX", 0);
        intent.putExtra("EXTRA_PAGE", 1);
        intent.putExtra("EXTRA_REFERER", base + "/page.html");
        intent.putExtra("EXTRA_PRELOAD", true);
        intent.putExtra("EXTRA_LOAD_TYPE", 2);
        ActivityController<ImageViewActivity> controller =
                Robolectric.buildActivity(ImageViewActivity.class, intent).setup().visible();
        ImageViewControl control = controller.get().findViewById(R.id.control_view);
        // The page count is set before any bitmap is loaded, so the first mesh is waited for
        // separately.
        ViewerTestUtil.waitFor("2 pages", () -> control.pageCount == 2);
        ImageViewPageEffect viewer = (ImageViewPageEffect) controller.get().viewWrapper;
        ViewerTestUtil.waitFor("first image", () -> viewer.mCurlView.getMesh(0) != null
                && viewer.mCurlView.getMesh(0).isLoaded());
        // Red proves that page 0 came from /img/1.png, and the referer check proves that
        // EXTRA_REFERER reached the request headers.
        assertEquals(0xFFFF0000, viewer.mCurlView.getMesh(0).bitmap.getPixel(5, 5));
        assertTrue(referers.contains(base + "/page.html"));
        controller.pause().stop().destroy();
    }
}
