/*
 * Runs on its own thread to decide whether a download link is a torrent, and writes the result
 * into fields of the owning DialogDownUrl. When it finishes, it posts DialogDownUrl$21$1 onto the
 * dialog's root view so the UI follow-up runs on the main thread. A magnet link is marked as a
 * torrent at once. Any other link is read in full, from the network when URLUtil calls it a
 * network URL and through MainUtil.getInputStream otherwise, then bdecoded with jlibtorrent. A
 * parsed torrent sets downType 13, a name and a total size; a failure or an empty body sets
 * downType 0.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.frostwire.jlibtorrent.FileStorage;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.frostwire.jlibtorrent.swig.file_storage;
import com.frostwire.jlibtorrent.swig.libtorrent_jni;
import com.frostwire.jlibtorrent.swig.torrent_info;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.torrent.TorrentUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

class DialogDownUrl$21 extends Thread {
    public final DialogDownUrl dialog;

    public DialogDownUrl$21(DialogDownUrl downUrl) {
        this.dialog = downUrl;
    }

    @Override
    public final void run() {
        // Without a root view there is nowhere to post the result, so the whole check is skipped.
        if (this.dialog.rootView == null) {
            return;
        }
        // This plain form of the URL is used for every check below, and on the non-torrent path it
        // is also written back to downUrl.
        String u = MainUtil.getPlainUrl(this.dialog.downUrl);
        // A magnet link holds no torrent to read: TorrentStream fetches its metadata when the
        // download starts.
        if (u != null && u.startsWith("magnet:")) {
            // The magnet path sets no name or size; only the type changes before the UI is told.
            this.dialog.downType = 13;
            View view = this.dialog.rootView;
            if (view != null) {
                view.post(new DialogDownUrl$21$1(this));
            }
            return;
        }
        Context context = this.dialog.context;
        String strUserAgent = this.dialog.userAgent;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        HttpURLConnection connUrl = null;
        TorrentUtil.TorrentItem torrentItem = null;
        try {
            if (URLUtil.isNetworkUrl(u)) {
                connUrl = MainUtil.getHttpConnection(-1, -1, u, strUserAgent, false);
                connUrl.setDoInput(true);
                connUrl.connect();
                inputStream = connUrl.getInputStream();
            } else {
                inputStream = MainUtil.getInputStream(context, u);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The body is copied in 1024-byte chunks until read returns -1, so the whole file is
            // held in memory at once.
            byte[] tmpBuf = new byte[1024];
            while (true) {
                int read = inputStream.read(tmpBuf, 0, 1024);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(tmpBuf, 0, read);
            }
            // The buffer variable is reused for the complete body. A zero-length body skips
            // parsing and leaves torrentItem null.
            tmpBuf = byteArrayOutputStream.toByteArray();
            if (tmpBuf.length > 0) {
                // parse the torrent and sum up the size of all its files
                TorrentInfo info = TorrentInfo.bdecode(tmpBuf);
                FileStorage storage = info.files();
                file_storage fileStorage = storage.swig();
                int fileCount = fileStorage.num_files();
                long fileSize = 0L;
                // Each file's size is added into a long, so torrents with files of 100 and 250
                // bytes give a downSize of 350.
                for (int i = 0; i < fileCount; i++) {
                    fileSize += fileStorage.file_size(i);
                }
                torrentItem = new TorrentUtil.TorrentItem();
                torrentItem.info = info;
                torrent_info torrentInfo = info.swig();
                torrentItem.name = torrentInfo.name();
                torrentItem.size = fileSize;
            }
        } catch (LinkageError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleanup follows the try block because every caught failure falls through to this point.
        // Each close has its own try, so one failing close does not skip the others.
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (connUrl != null) {
            connUrl.disconnect();
        }
        if (torrentItem == null) {
            // The non-torrent result is type 0 with the plain URL.
            this.dialog.downType = 0;
            this.dialog.downUrl = u;
        } else {
            this.dialog.downType = 13;
            String torrentTarget = this.dialog.downUrl;
            this.dialog.downUrl = !TextUtils.isEmpty(torrentTarget) && !torrentTarget.startsWith("torrent:")
                    ? "torrent:".concat(torrentTarget) : torrentTarget;
            this.dialog.torrentName = torrentItem.name;
            this.dialog.downSize = torrentItem.size;
            // Only torrents fetched from the network keep torrentUrl and the parsed TorrentInfo.
            // DialogDownUrl$25$1 later caches them in TorrentUtil.infoMap, while a local torrent
            // keeps only its name and size.
            if (URLUtil.isNetworkUrl(u)) {
                this.dialog.torrentUrl = u;
                this.dialog.torrentInfo = torrentItem.info;
            }
        }
        // The root view is read again because the blocking read may have outlasted the view; when
        // it is gone, no UI update is posted.
        View rootView = this.dialog.rootView;
        if (rootView == null) {
            return;
        }
        rootView.post(new DialogDownUrl$21$1(this));
    }
}
