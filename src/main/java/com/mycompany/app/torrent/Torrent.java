package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.TorrentHandle;
import com.frostwire.jlibtorrent.TorrentInfo;

/**
 * One torrent of a TorrentStream: its metadata and, once the session added it, its handle.
 */
public class Torrent {
    public TorrentInfo info;
    public TorrentHandle handle;

    public Torrent(TorrentInfo info) {
        this.info = info;
    }
}
