/*
 * Robolectric test of DialogListGdrive, whose rows come from a Drive client pointed at an
 * HttpServer on loopback. The server answers every request with the same JSON list of FILES
 * entries, built before the dialog opens. Once the rows are bound, the test drags MyScrollBar's
 * thumb from its middle to the bottom of the bar in ten steps and waits until the RecyclerView has
 * scrolled to its end.
 */
package com.mycompany.app.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.mycompany.app.dialog.DialogListGdrive;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.setting.SettingBackup;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Google Drive folder list of the backup screen: a MyRecyclerView in a full-window dialog
 * with a MyScrollBar over it. The rows come from a Drive server on loopback; dragging the
 * scroll thumb scrolls the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScrollTest {
    /**
     * Forty rows give the list enough to scroll, so there is a last row to reach.
     */
    static final int FILES = 40;

    /**
     * Kept in a field so tearDown can stop it even if the test fails midway.
     */
    HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void driveListShowsRowsAndScrollsByItsThumb() throws Exception {
        // Names are zero-padded below ten, so i = 3 gives backup03.dat and i = 12 gives
        // backup12.dat; each entry except the first is prefixed with a comma.
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (int i = 0; i < FILES; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"id").append(i).append("\",\"name\":\"backup")
                    .append(i < 10 ? "0" : "").append(i).append(".dat\",\"mimeType\":\"application/octet-stream\",")
                    .append("\"size\":\"1024\",\"modifiedTime\":\"2024-01-01T00:00:00.000Z\"}");
        }
        final byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; the root URL below reads the real one back from
        // the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on the root path answers every request with the same body, whatever the
        // query.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        SettingBackup backup = Robolectric.buildActivity(SettingBackup.class).setup().get();
        GdriveManager manager = new GdriveManager();
        // Passing null as the request initializer sends requests without any credentials.
        manager.drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .setApplicationName("test").build();
        backup.gdriveManager = manager;
        final DialogListGdrive dialog = new DialogListGdrive(backup, manager, path -> {
        });

        // Waits until all FILES rows are in the adapter and at least one row view is attached.
        waitFor("rows shown", () -> dialog.recyclerView != null && dialog.recyclerView.getAdapter() != null
                && dialog.recyclerView.getAdapter().getItemCount() >= FILES && dialog.recyclerView.getChildCount() > 0);
        assertTrue(dialog.isShowing());
        assertEquals(0, dialog.recyclerView.computeVerticalScrollOffset());
        final MyScrollBar bar = dialog.scrollBar;
        // refresh brings the bar to full alpha, so it is visible and can take the drag.
        bar.refresh();
        assertEquals(1.0f, bar.getAlpha(), 0.01f);

        // drag the thumb from the top to the bottom of the bar
        float x = bar.getWidth() - bar.barWidth / 2.0f;
        float y = bar.getThumbTop() + bar.getThumbHeight() / 2;
        long time = SystemClock.uptimeMillis();
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)));
        // The down event must land on the thumb, which sets isDragging.
        assertTrue(bar.isDragging);
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    x, y + i * bar.getHeight() / 10.0f, 0));
            // Idling after each move lets the list apply the scroll the bar asked for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, bar.getHeight(), 0));
        waitFor("list scrolled", () -> dialog.recyclerView.computeVerticalScrollOffset() > 0);
        // The up event must end dragging.
        assertTrue(!bar.isDragging);
        // the last row is on screen and the divider marks the scrolled list
        waitFor("last row shown", () -> !dialog.recyclerView.canScrollVertically(1));
        assertTrue(dialog.recyclerView.dividerShown);
    }
}
