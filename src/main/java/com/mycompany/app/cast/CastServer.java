/*
 * Serves registered local files and content uris over plain HTTP on port 8080. getServeUrl records
 * a key's path and name and hands out a url; start binds the socket and runs an accept loop on its
 * own thread, handing each connection to serve on a new thread; serve reads one request, finds the
 * path by key, answers with the whole file or one byte range, and closes the connection. The three
 * maps, baseUrl and context are set from outside and must be in place before urls are handed out.
 */
package com.mycompany.app.cast;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;

/**
 * HTTP server for casting local files. The receiver asks for baseUrl + key + "/" + name, and the
 * file registered under that key is sent whole, or in part when a Range header asks for it.
 */
public class CastServer
{
    /**
     * Fixed, so start throws if another socket holds the port.
     */
    public static final int PORT = 8080;

    public Context context;
    /**
     * serve takes the first path segment as the key, so this prefix must point at the server root
     * and end with '/'.
     */
    public String baseUrl;
    // key -> file path or content uri
    public HashMap<String, String> pathMap;
    // key -> file name
    public HashMap<String, String> nameMap;
    // key -> url given out for it
    public HashMap<String, String> cacheMap;

    /**
     * Kept only so stop can close it; the accept loop holds its own reference.
     */
    private ServerSocket serverSocket;

    public final void start() throws Exception
    {
        final ServerSocket socket = new ServerSocket();
        // Set before bind so a quick restart can take the port while old connections are still in
        // TIME_WAIT.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(PORT));
        serverSocket = socket;

        new Thread()
        {
            @Override
            public void run()
            {
                // Runs until stop closes the socket.
                while (!socket.isClosed())
                {
                    try
                    {
                        final Socket client = socket.accept();
                        // One thread per connection, so a slow receiver does not hold up others.
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                serve(client);
                            }
                        }.start();
                    }
                    catch (Exception e)
                    {
                        // Closing the socket makes accept throw; that ends the loop and is not
                        // reported.
                        if (!socket.isClosed())
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    public final void stop()
    {
        if (serverSocket != null)
        {
            try
            {
                serverSocket.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Cleared so a second stop does nothing, and start can bind again afterwards.
            serverSocket = null;
        }
    }

    /**
     * Registers the path under the key and returns its address. The same key keeps its address.
     */
    public final String getServeUrl(String path, String name, String key)
    {
        if (baseUrl == null || pathMap == null || nameMap == null || cacheMap == null)
        {
            return null;
        }
        if (TextUtils.isEmpty(name))
        {
            // An empty name falls back to MainUtil.getFileName of the path.
            name = MainUtil.getFileName(path);
        }
        pathMap.put(key, path);
        nameMap.put(key, name);

        // The url is made once per key and kept even if the name changes later; serve reads only
        // the key, so the old url still finds the new path.
        String url = cacheMap.get(key);
        if (url == null)
        {
            url = baseUrl + key + "/" + Uri.encode(name);
            cacheMap.put(key, url);
        }
        return url;
    }

    private void serve(Socket client)
    {
        try
        {
            InputStream input = client.getInputStream();
            OutputStream output = client.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));

            // request line: METHOD /key/name HTTP/1.1
            String line = reader.readLine();
            if (TextUtils.isEmpty(line))
            {
                return;
            }
            // Example: "GET /c1/a.mp4 HTTP/1.1" splits into method, target and version; only the
            // first two are needed.
            String[] parts = line.split(" ");
            if (parts.length < 2)
            {
                sendStatus(output, "400 Bad Request");
                return;
            }
            // HEAD gets the same headers with no body; any other method is served like GET.
            boolean isHead = "HEAD".equals(parts[0]);
            String range = null;
            // Headers run to the first blank line; only Range is kept, and a later one replaces an
            // earlier one.
            while ((line = reader.readLine()) != null && !line.isEmpty())
            {
                int index = line.indexOf(':');
                if (index > 0 && line.substring(0, index).trim().equalsIgnoreCase("Range"))
                {
                    range = line.substring(index + 1).trim();
                }
            }

            String target = parts[1];
            int query = target.indexOf('?');
            if (query != -1)
            {
                target = target.substring(0, query);
            }
            String[] segments = target.split("/");
            // Example: "/c1/a.mp4" splits into "", "c1" and "a.mp4", so the key is "c1" and the
            // name segment is not used.
            String key = segments.length > 1 ? segments[1] : null;
            String path = null;
            String name = null;
            // Read once into locals so both lookups use the same maps.
            HashMap<String, String> paths = pathMap;
            HashMap<String, String> names = nameMap;
            if (key != null && paths != null && names != null)
            {
                path = paths.get(key);
                name = names.get(key);
            }
            if (TextUtils.isEmpty(path))
            {
                sendStatus(output, "404 Not Found");
                return;
            }

            ParcelFileDescriptor pfd = null;
            InputStream fileInput;
            long total;
            if (path.startsWith("content://"))
            {
                pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
                if (pfd == null)
                {
                    sendStatus(output, "404 Not Found");
                    return;
                }
                // getStatSize gives -1 when the size is not known; the code below then sends no
                // Content-Length, ignores Range and streams to the end.
                total = pfd.getStatSize();
                fileInput = new FileInputStream(pfd.getFileDescriptor());
            }
            else
            {
                File file = new File(path);
                if (!file.isFile())
                {
                    sendStatus(output, "404 Not Found");
                    return;
                }
                total = file.length();
                fileInput = new FileInputStream(file);
            }

            try
            {
                String mime = MainUtil.getMimeType(name);
                if (TextUtils.isEmpty(mime))
                {
                    mime = "application/octet-stream";
                }

                long start = 0;
                // Example: total 0 gives end -1 and a Content-Length of 0.
                long end = total - 1;
                boolean partial = false;
                // bytes=first-last, bytes=first- or bytes=-suffix; a size not known leaves the
                // whole file
                if (range != null && range.startsWith("bytes=") && total > 0)
                {
                    String spec = range.substring(6);
                    int comma = spec.indexOf(',');
                    if (comma != -1)
                    {
                        // Only the first of several ranges is served.
                        spec = spec.substring(0, comma);
                    }
                    int dash = spec.indexOf('-');
                    try
                    {
                        // With no dash, dash is -1 and substring throws, as does a part that is
                        // not a number; the catch keeps partial false and the whole file goes out
                        // as 200.
                        String first = spec.substring(0, dash).trim();
                        String last = spec.substring(dash + 1).trim();
                        if (first.isEmpty())
                        {
                            // Suffix form: total 1000 and "bytes=-200" give start 800, end 999.
                            start = Math.max(0, total - Long.parseLong(last));
                        }
                        else
                        {
                            start = Long.parseLong(first);
                            if (!last.isEmpty())
                            {
                                // Example: total 1000 and "bytes=500-5000" are cut to 500-999.
                                end = Math.min(end, Long.parseLong(last));
                            }
                        }
                        partial = true;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Example: total 1000 with "bytes=1000-" or "bytes=500-100" gets 416 with the
                    // size in Content-Range.
                    if (partial && (start > end || start >= total))
                    {
                        String head = "HTTP/1.1 416 Range Not Satisfiable\r\n"
                                + "Content-Range: bytes */" + total + "\r\n"
                                + "Content-Length: 0\r\n"
                                + "Connection: close\r\n\r\n";
                        output.write(head.getBytes("UTF-8"));
                        output.flush();
                        return;
                    }
                }

                StringBuilder head = new StringBuilder();
                head.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
                head.append("Content-Type: ").append(mime).append("\r\n");
                head.append("Accept-Ranges: bytes\r\n");
                if (total >= 0)
                {
                    // Example: range 800-999 sends Content-Length 200; a full file sends total.
                    head.append("Content-Length: ").append(end - start + 1).append("\r\n");
                }
                if (partial)
                {
                    // Locale.US keeps the numbers in ASCII digits whatever the device language.
                    head.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", start, end, total));
                }
                head.append("Connection: close\r\n\r\n");
                output.write(head.toString().getBytes("UTF-8"));

                if (!isHead)
                {
                    long skipped = 0;
                    // skip may move fewer bytes than asked, so it repeats; a return of 0 or less
                    // stops it so the loop cannot spin at the end of the stream.
                    while (skipped < start)
                    {
                        long count = fileInput.skip(start - skipped);
                        if (count <= 0)
                        {
                            break;
                        }
                        skipped += count;
                    }
                    byte[] buffer = new byte[64 * 1024];
                    // an unknown size (-1) sends up to the end of the stream
                    long left = total >= 0 ? end - start + 1 : Long.MAX_VALUE;
                    while (left > 0)
                    {
                        // The cast fits an int because the value is at most the 64 KiB buffer
                        // length.
                        int read = fileInput.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (read == -1)
                        {
                            break;
                        }
                        output.write(buffer, 0, read);
                        left -= read;
                    }
                }
                output.flush();
            }
            finally
            {
                // Closes the stream and, for a content uri, its descriptor, whether or not the
                // send failed.
                fileInput.close();
                if (pfd != null)
                {
                    pfd.close();
                }
            }
        }
        catch (Exception e)
        {
            // A receiver that drops the connection mid-file ends up here.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // One request per connection, matching the Connection: close header; the socket
                // closes on every way out.
                client.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static void sendStatus(OutputStream output, String status) throws Exception
    {
        // Status-only reply with an empty body; the caller returns right after.
        String head = "HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        output.write(head.getBytes("UTF-8"));
        output.flush();
    }
}
