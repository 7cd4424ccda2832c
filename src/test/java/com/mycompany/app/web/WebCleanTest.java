/*
 * Checks ad filtering end to end. A local HTTP server serves LIST, MainFilterDown saves it at
 * MainUtil.getFilterPath, and WebClean loads it for the browser. With blockAds on, the web view
 * client's shouldInterceptRequest blocks or passes requests by the list's network rules. applyAds
 * injects element-hiding CSS, which ScriptShadow records so ran can find it. Another test cuts an
 * update short through MainFilterDown's stop check, and a third stores a user rule in DbBookUser.
 * The WebClean and DbBookUser singletons are reset by hand where a test needs them rebuilt.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainFilterDown;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefWeb;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTestUtil.ScriptShadow.class)
public class WebCleanTest {
    private static final String LIST = "! Title: test list\n||ads.test^\n/banner/*$third-party\n@@||ads.test/ok.js\n"
            + "example.test##.sidebar-ad\n##.banner-ad\nexample.test#@#.banner-ad\n";

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request gets the whole list in UTF-8 with its exact length, and then the exchange
        // is closed.
        server.createContext("/list.txt", exchange -> {
            byte[] body = LIST.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * A subresource GET that is not the main frame and has no redirect, gesture or headers, so
     * only the URL and the current page decide the filter's answer.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void subscribedListBlocksRequestsAndHidesElements() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The list URL uses the same loopback address and the port this test's server bound.
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/list.txt";
        // the list picked in the filter settings, brought up to date, as the filter screens do
        PrefPdf.mFilterInit = false;
        PrefPdf.mFilterDay = 0;
        DbBookFilter.insertItem(context, url, "test list");
        // The download must succeed and leave the file at getFilterPath before the browser starts,
        // so WebClean can load it.
        assertTrue(new MainFilterDown(null).downloadFilter(context, url, url));
        assertTrue(new File(MainUtil.getFilterPath(context, url)).exists());

        PrefWeb.blockAds = true;
        WebViewActivity activity = WebTestUtil.start();
        // Requests are checked only once the list is in mFilter.loaded under its URL.
        settle(() -> WebClean.getInstance().mFilter != null && WebClean.getInstance().mFilter.loaded.containsKey(url));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        activity.loadUrl("https://www.example.test/", null);
        client.onPageStarted(activity.webView, "https://www.example.test/", null);
        settle(() -> "www.example.test".equals(activity.pageHost));

        // The domain rule blocks ads.test. The answer is a response with an empty body, so read
        // returns -1 at once, rather than null.
        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView, request("https://ads.test/ad.js"));
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // cdn.other.test is a different site from the page, so the $third-party banner rule blocks
        // it.
        assertNotNull(client.shouldInterceptRequest(activity.webView, request("https://cdn.other.test/banner/1.png")));
        // The @@ exception lets ok.js through even though ads.test is blocked.
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://ads.test/ok.js")));
        // A banner from the page's own site is first party, so the $third-party rule leaves it
        // alone.
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://www.example.test/banner/1.png")));
        // No rule matches, and null lets the web view load the request normally.
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://cdn.example.test/app.js")));

        // the page's hiding style: its site's rule, not the generic one it excepts
        WebTestUtil.ScriptShadow.scripts.clear();
        // The script list is cleared first, so only what applyAds runs for this page is seen.
        activity.webView.applyAds("https://www.example.test/", "https://www.example.test/", true);
        settle(() -> ran(".sidebar-ad{display:none !important;}"));
        assertTrue(ran(".sidebar-ad{display:none !important;}"));
        assertFalse(ran(".banner-ad{"));
    }

    @Test
    public void updateCutOffByCloseKeepsTheSavedList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/list.txt";
        // A first full download leaves LIST in the saved file.
        assertTrue(new MainFilterDown(null).downloadFilter(context, url, url));
        File saved = new File(MainUtil.getFilterPath(context, url));

        // the browser closes while the next update is being read
        int[] checks = {0};
        assertFalse(new MainFilterDown(() -> ++checks[0] > 2).downloadFilter(context, url, url));
        assertEquals(LIST, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void userFilterRuleWithAttributeHidesElements() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Nulling both singletons makes getInstance build them again, so the row inserted below is
        // read.
        WebClean.instance = null;
        DbBookUser.instance = null;
        // a line of the user's own filter, stored in use as the filter editor stores it
        ContentValues values = new ContentValues();
        // A generic ## rule whose selector is an attribute match in quotes.
        values.put("_path", "##div[class^=\"promo-\"]");
        values.put("_time", System.currentTimeMillis());
        values.put("_use", 1);
        DbUtil.insert(DbBookUser.getInstance(context).getWritableDatabase(), "DbBookUser_table", values);

        PrefWeb.blockAds = true;
        try {
            WebViewActivity activity = WebTestUtil.start();
            settle(() -> WebClean.getInstance().userFilter != null);
            WebTestUtil.ScriptShadow.scripts.clear();
            activity.webView.applyAds("https://www.example.test/", "https://www.example.test/", true);
            // The rule must come out as CSS with its selector and quotes unchanged.
            settle(() -> ran("div[class^=\"promo-\"]{display:none !important;}"));
            assertTrue(ran("div[class^=\"promo-\"]{display:none !important;}"));
        } finally {
            // Reset even on failure, so later tests build their own WebClean.
            WebClean.instance = null;
        }
    }
}
