/*
 * Tests that the local cast server serves app files over HTTP with byte ranges, and that a cast
 * hands the right media details to the receiver. startLocal starts a CastServer at a loopback
 * address and attaches it to the CastLocal singleton. getCacheUrl then gives each file an address,
 * which the tests fetch with HttpURLConnection to check status codes, headers and bytes. The
 * browser tests give WebViewActivity a connected session whose media client records the load
 * request, so the request and the next started activity can be checked. tearDown stops the
 * singleton and clears cast.host so no test inherits another's server or host.
 */
package com.mycompany.app.cast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzas;
import com.google.android.gms.common.api.PendingResult;
import com.mycompany.app.dialog.DialogLoadHmg;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    // 수신기 대역: 받은 재생 요청만 기억한다
    static class Receiver extends RemoteMediaClient {
        /**
         * Stays null until load is called; the browser tests poll it to learn when the cast has
         * reached the receiver.
         */
        MediaLoadRequestData request;

        Receiver() {
            // The superclass constructor needs a zzas, so one built from null is passed; the tests
            // only go through the overridden load.
            super(new zzas(null));
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaLoadRequestData data) {
            // Keeps the request instead of sending it anywhere, so a test can read back the media
            // info, content type and autoplay flag.
            request = data;
            return null;
        }
    }

    /**
     * Kept for the test's duration; CastLocal holds the same instance as its server, and tearDown
     * stops CastLocal.
     */
    private CastServer server;

    @After
    public void tearDown() {
        // CastLocal is a singleton shared by every test, so it is stopped here to keep one test's
        // server and registered files from carrying into the next.
        CastLocal.getInstance().stop();
        // Only localFileCastFromTheBrowserIsServedToTheReceiver sets this property, but clearing
        // it after every test keeps it from leaking into later tests.
        System.clearProperty("cast.host");
    }

    // CastLocal.start 가 하는 대로, 주소만 루프백으로 서버를 띄운다
    private CastLocal startLocal(Application app) throws Exception {
        // The server is started before its fields are filled, and every map starts empty, so each
        // test registers its own files from nothing.
        server = new CastServer();
        server.start();
        server.context = app;
        // Fixed to the loopback address and port that the URL assertions below expect, for example
        // the startsWith check in the last test.
        server.baseUrl = "http://127.0.0.1:8080/";
        server.pathMap = new HashMap<>();
        server.nameMap = new HashMap<>();
        server.cacheMap = new HashMap<>();
        CastLocal local = CastLocal.getInstance();
        // Assigned directly so getCacheUrl registers files on this server rather than on one
        // started some other way.
        local.server = server;
        return local;
    }

    private static byte[] videoBytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte depends on its index, and neighbouring bytes always differ by 31 modulo
            // 256, so a range served from a wrong offset fails the array comparison.
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }

    private static File writeFile(Application app, String name, byte[] data) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private static HttpURLConnection open(String url, String range) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The timeouts make a stalled server fail the test after five seconds instead of hanging
        // it.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        // A null range sends no Range header, which asks for the whole file and a 200 response.
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        return conn;
    }

    private static byte[] body(HttpURLConnection conn) throws Exception {
        // HttpURLConnection.getInputStream throws for error statuses such as 404 or 416, so body
        // is only called after a 200 or 206 check.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at end of stream, so a body of any
            // length is gathered whole.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void localVideoIsServedAndCast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] data = videoBytes(300000);
        // The space in the name makes the served address need percent-encoding.
        File file = writeFile(app, "clip one.mp4", data);
        CastLocal local = startLocal(app);

        String url = local.getCacheUrl(file.getPath(), file.getName());
        assertNotNull(url);
        // the same file keeps its address
        assertEquals(url, local.getCacheUrl(file.getPath(), file.getName()));

        // HTTP ranges include both ends, so 1000-1999 is 1000 bytes, matching copyOfRange(1000,
        // 2000), whose end is exclusive; the Content-Range total is the full 300000.
        HttpURLConnection conn = open(url, "bytes=1000-1999");
        assertEquals(206, conn.getResponseCode());
        assertEquals("bytes 1000-1999/300000", conn.getHeaderField("Content-Range"));
        assertEquals("video/mp4", conn.getContentType());
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 2000), body(conn));

        // Without a Range header the same address returns the whole file with 200, not 206.
        conn = open(url, null);
        assertEquals(200, conn.getResponseCode());
        assertArrayEquals(data, body(conn));

        Receiver receiver = new Receiver();
        // The receiver's load is reached synchronously here, so receiver.request is already set
        // when the assertions run.
        boolean started = CastUtil.startCast(app, "Clip", Collections.singletonList("http://127.0.0.1:8080/thumb.jpg"),
                0, url, receiver);
        assertEquals(true, started);
        assertEquals(url, receiver.request.getMediaInfo().getContentId());
        assertEquals("video/mp4", receiver.request.getMediaInfo().getContentType());
        assertEquals(Boolean.TRUE, receiver.request.getAutoplay());
    }

    @Test
    public void openEndedSuffixAndBadRanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] data = videoBytes(5000);
        File file = writeFile(app, "clip.mp4", data);
        String url = startLocal(app).getCacheUrl(file.getPath(), file.getName());

        // An open-ended range from 4990 runs to the last byte: 4990 to 4999, ten bytes.
        HttpURLConnection conn = open(url, "bytes=4990-");
        assertEquals(206, conn.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(data, 4990, 5000), body(conn));

        // A suffix range counts from the end: the last 100 of 5000 bytes are 4900 to 4999, as the
        // Content-Range shows.
        conn = open(url, "bytes=-100");
        assertEquals(206, conn.getResponseCode());
        assertEquals("bytes 4900-4999/5000", conn.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 4900, 5000), body(conn));

        // a last byte past the end is cut to the end
        conn = open(url, "bytes=4000-9999");
        assertEquals(206, conn.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(data, 4000, 5000), body(conn));

        // The first byte asked for equals the length (5000), so no byte can be served and the
        // answer is 416; body is not read, since that would throw.
        assertEquals(416, open(url, "bytes=5000-").getResponseCode());
    }

    @Test
    public void noDevicesForgetsTheFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = writeFile(app, "clip.mp4", videoBytes(100));
        CastLocal local = startLocal(app);
        String url = local.getCacheUrl(file.getPath(), file.getName());
        assertEquals(200, open(url, null).getResponseCode());

        // reset drops the registered files, so the old address now gives 404.
        local.reset();
        assertEquals(404, open(url, null).getResponseCode());
        // the server itself keeps running for the next file
        String next = local.getCacheUrl(file.getPath(), "other.mp4");
        assertEquals(200, open(next, null).getResponseCode());
    }

    // 연결된 세션 대역: 수신기를 돌려준다
    static class ReceiverSession extends CastSession {
        /**
         * One receiver per session, so each browser test reads the request that its own cast
         * produced.
         */
        final Receiver receiver = new Receiver();

        ReceiverSession(Context context) {
            super(context, "cast", "session", new CastOptions.Builder().build(), null, null);
        }

        @Override
        public boolean isConnected() {
            // Reports connected regardless of any device, so the activity goes on to load media
            // through getRemoteMediaClient.
            return true;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return receiver;
        }
    }

    @Test
    public void castFromPageOpensExpandedControls() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Idling the main looper runs the work that the activity's setup posted, before the
        // session is attached.
        shadowOf(Looper.getMainLooper()).idle();
        ReceiverSession session = new ReceiverSession(activity);
        activity.castSession = session;

        // the browser casts a media address: its cast image dialog finds the images shown for it (the
        // hidden page loads nothing here, so the finder's result is handed in)
        String url = "http://127.0.0.1:8080/a1b2/clip.mp4";
        String image = "http://127.0.0.1:8080/a1b2/photo.jpg";
        // The media address is cast directly; the image dialog it opens must report its images
        // before the load request is sent.
        activity.castMedia(url);
        // the dialog's view, and with it the finder, is inflated off the main thread
        for (int i = 0; i < 1000 && ((DialogLoadHmg) activity.castImgDialog).task == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ((DialogLoadHmg) activity.castImgDialog).task.listener.onLoaded(Collections.singletonList(image), null, 1);

        assertEquals(url, session.receiver.request.getMediaInfo().getContentId());
        assertEquals(image, session.receiver.request.getMediaInfo().getMetadata().getImages().get(0).getUrl().toString());
        // Robolectric records each startActivity call; the next one must be the expanded controls
        // screen that opens after a cast.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ExpandedControlsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void localFileCastFromTheBrowserIsServedToTheReceiver() throws Exception {
        // this machine has no site-local address: the setting names it
        System.setProperty("cast.host", "127.0.0.1");
        // Built from the launch intent so the activity starts as it does from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ReceiverSession session = new ReceiverSession(activity);
        activity.castSession = session;
        byte[] data = videoBytes(200000);
        File file = writeFile(activity.getApplication(), "my video.mp4", data);

        // the browser's cast of a media address (download dialog, video list)
        activity.castMedia(android.net.Uri.fromFile(file).toString());
        // The cast of a local file completes asynchronously, so the test waits on the recorded
        // request with the same ten-second bound.
        for (int i = 0; i < 1000 && session.receiver.request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String url = session.receiver.request.getMediaInfo().getContentId();
        // The served address uses the host set above and percent-encodes the space in the file
        // name as %20.
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/") && url.endsWith("/my%20video.mp4"));
        assertEquals("video/mp4", session.receiver.request.getMediaInfo().getContentType());
        // A range of 1000 bytes from the middle of the 200000-byte file checks that the address
        // the receiver got serves the right bytes.
        HttpURLConnection conn = open(url, "bytes=100000-100999");
        assertEquals(206, conn.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(data, 100000, 101000), body(conn));
        assertEquals(ExpandedControlsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
