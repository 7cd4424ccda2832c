/*
 * Downloads one torrent with its own jlibtorrent session and reports each stage to a
 * TorrentListener. start runs startSession on a new thread, which creates and starts the session
 * and then gets the metadata. A magnet link is fetched through the session, a cached TorrentInfo
 * comes from TorrentUtil, and anything else is read with readData. It then calls onMetadata and
 * begins the download into savePath. Session alerts reach onAlert, which turns them into listener
 * calls. The volatile stopped flag is shared by the caller, the worker thread and the alert
 * callbacks; it is checked after each slow step, and once set it silences callbacks.
 */
package com.mycompany.app.torrent;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.frostwire.jlibtorrent.AlertListener;
import com.frostwire.jlibtorrent.SessionManager;
import com.frostwire.jlibtorrent.TorrentHandle;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.frostwire.jlibtorrent.alerts.Alert;
import com.frostwire.jlibtorrent.alerts.AlertType;
import com.frostwire.jlibtorrent.alerts.TorrentAlert;
import com.mycompany.app.main.MainUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one torrent (a .torrent address, file or magnet link) into a folder with its own
 * jlibtorrent session, and reports to a TorrentListener. Where the native library can't load,
 * the listener is told onFail.
 */
public class TorrentStream {
    /**
     * Callbacks come from the thread that start creates or from the session's alert callbacks, not
     * from the caller's thread.
     */
    public interface TorrentListener {
        void onMetadata(Torrent torrent);

        void onStarted(Torrent torrent);

        void onComplete(Torrent torrent);

        /**
         * Reached only through fail, which also stops the stream right after.
         */
        void onFail();

        void onProgress(Torrent torrent, float progress);

        void onRemove();
    }

    public final String savePath;
    public final TorrentListener listener;
    /**
     * Set before the session starts so that a stop during startup can still reach it; stop sets it
     * back to null.
     */
    public volatile SessionManager session;
    public Torrent torrent;
    public volatile boolean stopped;

    public TorrentStream(String savePath, TorrentListener listener) {
        this.savePath = savePath;
        this.listener = listener;
    }

    public void start(final Context context, final String url, final String referer) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // LinkageError is caught as well because a failed native library load is an
                    // Error, which the Exception catch would miss.
                    startSession(context, url, referer);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail();
                } catch (LinkageError e) {
                    // no native library for this machine
                    e.printStackTrace();
                    fail();
                }
            }
        }.start();
    }

    public void startSession(Context context, String url, String referer) throws Exception {
        SessionManager manager = new SessionManager();
        // The listener is registered before start so that no early alert is missed.
        session = manager;
        manager.addListener(new AlertListener() {
            @Override
            public int[] types() {
                return new int[] {AlertType.ADD_TORRENT.swig(), AlertType.PIECE_FINISHED.swig(),
                        AlertType.TORRENT_FINISHED.swig(), AlertType.TORRENT_ERROR.swig(),
                        AlertType.FILE_ERROR.swig(), AlertType.TORRENT_REMOVED.swig()};
            }

            @Override
            public void alert(Alert<?> alert) {
                onAlert(alert);
            }
        });
        manager.start();
        // start can be slow, so a stop that came in meanwhile is honoured here and the session is
        // shut down.
        if (stopped) {
            manager.stop();
            return;
        }
        TorrentInfo info;
        if (url.startsWith("magnet:")) {
            // Waits up to 60 seconds for the metadata and gives null on timeout, which is treated
            // like a failed read.
            byte[] data = manager.fetchMagnet(url, 60);
            if (data == null || stopped) {
                fail();
                return;
            }
            info = TorrentInfo.bdecode(data);
        } else {
            info = null;
            TorrentUtil util = TorrentUtil.instance;
            if (util != null && util.infoMap != null) {
                // remove rather than get, so a cached TorrentInfo is used once and then dropped
                // from the map.
                info = util.infoMap.remove(url);
            }
            if (info == null) {
                byte[] data = readData(context, url, referer);
                if (data == null) {
                    fail();
                    return;
                }
                info = TorrentInfo.bdecode(data);
            }
        }
        torrent = new Torrent(info);
        // The listener may call stop from inside onMetadata, so stopped is checked again before
        // the download begins.
        listener.onMetadata(torrent);
        if (stopped) {
            return;
        }
        manager.download(info, new File(savePath));
    }

    public void onAlert(Alert<?> alert) {
        // torrent is only set after the metadata arrives, so alerts that come earlier are dropped;
        // the local copy keeps one value through the checks below.
        Torrent torrent = this.torrent;
        if (torrent == null || stopped) {
            return;
        }
        AlertType type = alert.type();
        if (type == AlertType.ADD_TORRENT) {
            TorrentHandle handle = ((TorrentAlert<?>) alert).handle();
            torrent.handle = handle;
            // The handle is resumed at once, so the download begins without waiting for the
            // caller.
            handle.resume();
            listener.onStarted(torrent);
        } else if (type == AlertType.PIECE_FINISHED) {
            if (torrent.handle != null) {
                // status().progress() is a fraction from 0 to 1, so 0.25 means a quarter done.
                listener.onProgress(torrent, torrent.handle.status().progress());
            }
        } else if (type == AlertType.TORRENT_FINISHED) {
            listener.onComplete(torrent);
        } else if (type == AlertType.TORRENT_REMOVED) {
            listener.onRemove();
        } else {
            fail();
        }
    }

    public static byte[] readData(Context context, String url, String referer) {
        HttpURLConnection conn = null;
        InputStream input = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = null;
        try {
            // Network addresses go over HTTP with the referer; any other string is opened as local
            // content through MainUtil.
            if (URLUtil.isNetworkUrl(url)) {
                conn = MainUtil.getHttpConnection(-1, -1, url, referer, false);
                conn.setDoInput(true);
                conn.connect();
                input = conn.getInputStream();
            } else {
                input = MainUtil.getInputStream(context, url);
            }
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer, 0, 1024)) != -1) {
                output.write(buffer, 0, read);
            }
            data = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainUtil.closeStream(input);
        if (conn != null) {
            conn.disconnect();
        }
        // A failed or empty read both give null, so the caller's single null check covers both
        // cases.
        return data == null || data.length == 0 ? null : data;
    }

    public void fail() {
        // A failure after stop is not reported, so a user stop never shows up as onFail.
        if (stopped) {
            return;
        }
        listener.onFail();
        stop();
    }

    public void stop() {
        stopped = true;
        // The session is taken and cleared in one place, so a second stop finds null and returns
        // without stopping it twice.
        final SessionManager manager = session;
        session = null;
        if (manager == null) {
            return;
        }
        // Removing and stopping can block, so they run on their own thread instead of the
        // caller's.
        new Thread() {
            @Override
            public void run() {
                try {
                    Torrent torrent = TorrentStream.this.torrent;
                    if (torrent != null && torrent.handle != null) {
                        manager.remove(torrent.handle);
                    }
                    manager.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (LinkageError e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
