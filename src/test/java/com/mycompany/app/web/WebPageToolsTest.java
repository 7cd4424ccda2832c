/*
 * Exercises the browser's page tools on a page fetched from a real local HTTP server: view source,
 * print, desktop mode, and the image grid that hands off to the image viewer. The server serves
 * one fixed page on a free loopback port, so the source dialog shows real markup. The print
 * service is replaced by ShadowPrintService, which records the job name. All steps share one
 * activity and run in order. The server is stopped in finally whatever the outcome.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.mycompany.app.data.DataUrl;
import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.mycompany.app.web.WebTestUtil.ran;
import static com.mycompany.app.web.WebTestUtil.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebTestUtil.ScriptShadow.class, WebPageToolsTest.ShadowPrintService.class})
public class WebPageToolsTest {

    /** The system's print service, which Robolectric lacks: it takes the job's name. */
    @Implements(PrintManager.class)
    public static class ShadowPrintService {
        /**
         * Static and never reset here, so it stays set for later tests in the same run; the print
         * wait below relies on it starting null.
         */
        static String jobName;

        /**
         * Only the job name is kept; the adapter and attributes are ignored and no job is
         * returned.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobName = name;
            return null;
        }
    }

    @Test
    public void viewSourceDesktopModeAndPageImagesInTheViewer() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default;
        // binding to loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page.html", exchange -> {
            // The title Src is what the source dialog is checked for later, and the img tag gives
            // the page an image.
            byte[] body = "<html><head><title>Src</title></head><body><img src=\"a.jpg\"></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The body length is sent as a fixed content length, so writing the bytes and closing
            // the exchange completes the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The port is read back from the bound server, because it was chosen by the OS.
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/page.html";
            WebViewActivity activity = WebTestUtil.start();
            activity.loadUrl(url, null);
            settle(() -> url.equals(activity.currentUrl));

            // view source
            activity.showViewSrc();
            // The source text is filled in asynchronously, so the wait lasts until the message
            // actually contains the title, not just until the dialog exists.
            settle(() -> activity.viewSrcDialog != null && activity.viewSrcDialog.messageView != null
                    && activity.viewSrcDialog.messageView.getText().toString().contains("<title>Src</title>"));
            assertTrue(activity.viewSrcDialog.messageView.getText().toString().contains("<title>Src</title>"));
            activity.viewSrcDialog.dismiss();

            // print: the main menu's entry asks the job's name, then hands the page to the print service
            activity.onMenuMainClick(null, 16);
            // The dialog's edit text holds the job name, so whatever is typed before apply is what
            // ShadowPrintService records.
            settle(() -> activity.printDialog != null && activity.printDialog.mApplyView != null);
            activity.printDialog.mEditText.setText("Src page");
            activity.printDialog.mApplyView.performClick();
            settle(() -> ShadowPrintService.jobName != null);
            assertEquals("Src page", ShadowPrintService.jobName);

            // desktop mode: the switch in the dialog, applied when it closes
            activity.showDeskDialog();
            settle(() -> activity.deskDialog != null);
            // The flag is set directly on the dialog instead of through its switch; the activity
            // reads it on dismiss.
            activity.deskDialog.deskMode = true;
            activity.deskDialog.dismiss();
            // Desktop mode counts as applied when the WebView's flag is set and its user agent
            // equals MainUtil.getDeskAgent.
            settle(() -> activity.webView.deskMode);
            assertTrue(activity.webView.deskMode);
            assertEquals(MainUtil.getDeskAgent(activity), activity.webView.getSettings().getUserAgentString());

            // the page's images: the grid asks the page, then a tap opens the viewer there
            activity.runAction(null, com.mycompany.app.wview.WebFltView.ACTION_PAGE_IMAGES);
            // The wait needs both the grid's list view and a recorded script containing
            // document.images, which is the query sent to the page.
            settle(() -> activity.mWebGridDialog != null && activity.mWebGridDialog.listView != null && ran("document.images"));
            // setImages takes newline-separated URLs, as the page would answer, so these two lines
            // give an imageList of size 2.
            activity.mWebGridDialog.setImages("https://img.test/a.jpg\nhttps://img.test/b.jpg");
            assertEquals(2, activity.mWebGridDialog.imageList.size());
            // openImage(1) opens the second image: 1 goes out as EXTRA_INDEX, and DataUrl's shared
            // urlList holds b.jpg at that position.
            activity.mWebGridDialog.openImage(1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(12, started.getIntExtra("EXTRA_TYPE", 0));
            assertEquals(1, started.getIntExtra("EXTRA_INDEX", -1));
            assertEquals("https://img.test/b.jpg", DataUrl.getInstance().urlList.get(1));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
