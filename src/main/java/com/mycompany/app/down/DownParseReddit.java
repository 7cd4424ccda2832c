/*
 * Provides two static helpers: one decodes a stored video and audio address pair into an M3u8Item,
 * the other wraps a single string in a list.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

public class DownParseReddit {
    /**
     * Expects exactly video and audio address joined by "<,>". "isNull" means no audio, and url
     * stays unset.
     */
    public static MainDownSvc.M3u8Item parseRedditItem(String encoded) {
        String decoded = MainDownSvc.getItemText(encoded);
        if (TextUtils.isEmpty(decoded)) return null;
        String[] parts = decoded.split("<,>");
        String userAgent;
        if (parts == null || parts.length != 2) return null;
        if (parts[0] == null) return null;
        userAgent = parts[0];
        // parts[0] is stored as videoUrl and parts[1] as audioUrl.
        String referer = "isNull".equals(parts[1]) ? null : parts[1];
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.videoUrl = userAgent;
        item.audioUrl = referer;
        return item;
    }

    /**
     * Returns a one-element list, or null for a null or empty value rather than an empty list.
     */
    public static ArrayList<String> wrapInList(String value) {
        if (TextUtils.isEmpty(value)) return null;
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
