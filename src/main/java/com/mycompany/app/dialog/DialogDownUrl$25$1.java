/*
 * Runs on the UI thread after DialogDownUrl$25 has created a download target, and hands that
 * target to the dialog's listener through onDownUrl. A remote torrent in torrent mode is passed as
 * torrentUrl. Every other case first sets the known size, caches any parsed TorrentInfo in the
 * TorrentUtil singleton, and may wrap the URL in a "mix:" form.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.frostwire.jlibtorrent.TorrentInfo;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.torrent.TorrentUtil;

import java.util.HashMap;

class DialogDownUrl$25$1 implements Runnable {
    public final DialogDownUrl$25 dialogTask;

    public DialogDownUrl$25$1(DialogDownUrl$25 task) {
        this.dialogTask = task;
    }

    @Override
    public final void run() {
        MainUri.UriItem uriItem = this.dialogTask.dialog.uriItem;
        // The field is cleared before use, so each UriItem is delivered at most once, even if this
        // runnable were posted twice.
        this.dialogTask.dialog.uriItem = null;
        if (uriItem == null) {
            return;
        }
        // In torrent mode for a remote file, the download source is torrentUrl and none of the
        // size, cache or mix steps below apply.
        if (this.dialogTask.dialog.isTorrentMode && !this.dialogTask.dialog.isLocalFile) {
            if (this.dialogTask.dialog.listener != null) {
                this.dialogTask.dialog.listener.onDownUrl(this.dialogTask.dialog.torrentUrl, uriItem, this.dialogTask.dialog.downType, !this.dialogTask.dialog.boostDown, this.dialogTask.dialog.pageUrl, this.dialogTask.dialog.userAgent);
            }
            return;
        }
        // A size of zero or less means it is unknown, so the size the UriItem already holds is
        // kept.
        if (this.dialogTask.dialog.downSize > 0) {
            uriItem.size = this.dialogTask.dialog.downSize;
        }
        if (this.dialogTask.dialog.torrentInfo != null) {
            // The singleton is created lazily with double-checked locking on TorrentUtil.class, so
            // concurrent callers share one instance.
            if (TorrentUtil.instance == null) {
                synchronized (TorrentUtil.class) {
                    if (TorrentUtil.instance == null) {
                        TorrentUtil.instance = new TorrentUtil();
                    }
                }
            }
            TorrentUtil torrentUtil = TorrentUtil.instance;
            String torrentUrl = this.dialogTask.dialog.torrentUrl;
            TorrentInfo torrentInfo = this.dialogTask.dialog.torrentInfo;
            try {
                if (torrentUtil.infoMap == null) {
                    torrentUtil.infoMap = new HashMap<>();
                }
                // The map is keyed by the torrent's network URL, so the download can reuse the
                // TorrentInfo parsed by DialogDownUrl$21 instead of fetching it again.
                torrentUtil.infoMap.put(torrentUrl, torrentInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // downUrl may already carry the "torrent:" prefix that DialogDownUrl$21 added.
        String curUrl = this.dialogTask.dialog.downUrl;
        if (this.dialogTask.dialog.urlType == 14) {
            uriItem.data = curUrl;
        }
        if (!TextUtils.isEmpty(this.dialogTask.dialog.mixUrl)) {
            String mixUrl = this.dialogTask.dialog.mixUrl;
            if (!(TextUtils.isEmpty(mixUrl) || !mixUrl.startsWith("https://"))) {
                mixUrl = mixUrl.substring(6);
                curUrl = "mix:" + mixUrl + "<,>" + curUrl;
            }
        }
        if (this.dialogTask.dialog.listener != null) {
            // The inverted boostDown is passed as the fourth argument on both delivery paths.
            this.dialogTask.dialog.listener.onDownUrl(curUrl, uriItem, this.dialogTask.dialog.downType, !this.dialogTask.dialog.boostDown, this.dialogTask.dialog.pageUrl, this.dialogTask.dialog.userAgent);
        }
    }
}
