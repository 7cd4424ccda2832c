/*
 * Serves in-memory byte arrays from a loopback HTTP server, binds the download service under
 * Robolectric and collects the broadcasts it sends when a download completes. A test fills files,
 * slow and cut, calls start for the base URL, calls bindService before starting a download, then
 * polls with waitFor until lastResult is set, and calls stop at the end. The server's handler runs
 * on HttpServer threads and reads files and slow, and it consumes entries from cut. The broadcast
 * receiver appends to results only while waitFor idles the main looper.
 */
package com.mycompany.app.down;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.mycompany.app.main.MainDownSvc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Loopback files for the download tests, the download service bound the way MainApp binds it,
 * and the completion broadcasts it sends.
 */
public class DownTestUtil {
    /**
     * Request path to response body; a path not in the map gets a 404 with no body.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Paths served a piece at a time, so that a download is seen running. */
    public final List<String> slow = new ArrayList<>();
    /** Paths whose next answer without a range ends after this many bytes. */
    public final Map<String, Integer> cut = new HashMap<>();
    /**
     * Every completion broadcast in arrival order, appended by the receiver that bindService
     * registers.
     */
    public final List<Intent> results = new ArrayList<>();
    public HttpServer server;
    public MainDownSvc service;

    /**
     * Condition polled by waitFor after each idle of the main looper.
     */
    public interface Check {
        boolean check();
    }

    public String start() throws Exception {
        // Port 0 takes any free port on loopback only; the returned base has no trailing slash, so
        // paths are appended with their leading "/".
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers GET and HEAD from files, honouring a single "bytes=from-to" range. For example,
     * "bytes=100-" on a 1000-byte body gives from 100, to 999, code 206, Content-Range "bytes
     * 100-999/1000" and length 900, and "bytes=0-4999" is clamped to 999.
     */
    private void serve(HttpExchange exchange) throws java.io.IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath());
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            // The limit of -1 keeps the empty part of an open range such as "100-"; without it
            // parts would have one element and parts[1] would throw.
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(parts[1]));
            }
            code = 206;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        // The floor of 0 covers a start past the end: from 1200 on 1000 bytes gives 0, not -200,
        // so nothing is written.
        int length = Math.max(0, to - from + 1);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("Content-Length", Integer.toString(length));
            // -1 sends the headers with no body, and Content-Length still announces the size.
            exchange.sendResponseHeaders(code, -1);
        } else {
            // A cut applies only to a request without a range, and remove makes it one-shot. With
            // a cut of 5000 on 20000 bytes, the first GET ends after 5000 bytes, and a following
            // "bytes=5000-" request gets the remaining 15000.
            Integer cutAt = range == null ? cut.remove(exchange.getRequestURI().getPath()) : null;
            int end = cutAt == null ? length : cutAt;
            // a cut answer goes unsized (chunked), so that it ends cleanly at the cut
            exchange.sendResponseHeaders(code, cutAt == null ? length : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Slow paths are written in 8192-byte pieces with a 40 ms pause after each; other
                // paths are written in one piece.
                int step = slow.contains(exchange.getRequestURI().getPath()) ? 8192 : length;
                for (int i = 0; i < end; i += step) {
                    out.write(data, from + i, Math.min(step, end - i));
                    out.flush();
                    if (step < length) {
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            } catch (java.io.IOException e) {
                // the client went away
            }
        }
        exchange.close();
    }

    /**
     * The service MainApp binds by class name, reachable through bindService.
     */
    public MainDownSvc bindService() {
        // create() runs the service's onCreate before it is used.
        Context app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MainDownSvc.class).create().get();
        ComponentName name = new ComponentName(app, MainDownSvc.class);
        // Any bindService for this component name now receives the service's own binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent()));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE"), Context.RECEIVER_NOT_EXPORTED);
        return service;
    }

    public Intent lastResult() {
        // Null until the first broadcast arrives.
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    /**
     * At most 1500 rounds of 50 ms simulated looper time plus 20 ms real sleep: about 75 s of
     * looper time and at least 30 s of wall time before it returns false.
     */
    public static boolean waitFor(Check check) throws Exception {
        for (int i = 0; i < 1500; i++) {
            // the service posts on the main looper, some of it delayed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (check.check()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public void stop() {
        if (server != null) {
            // stop(0) does not wait for open exchanges; the null check allows stop when start
            // never ran.
            server.stop(0);
        }
    }
}
