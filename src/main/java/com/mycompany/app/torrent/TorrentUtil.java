/*
 * A shared static instance holding a map from string keys to parsed TorrentInfo, plus TorrentItem,
 * a plain holder pairing one TorrentInfo with a name and a size.
 */
package com.mycompany.app.torrent;

import com.frostwire.jlibtorrent.TorrentInfo;

import java.util.HashMap;

/**
 * Torrent metadata the download dialog already parsed, kept by source URL so the download does
 * not fetch and parse it again.
 */
public class TorrentUtil {
    public static TorrentUtil instance;
    public HashMap<String, TorrentInfo> infoMap;

    public static class TorrentItem {
        public TorrentInfo info;
        public String name;
        public long size;
    }
}
