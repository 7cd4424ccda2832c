package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

public class DownParseReddit {
    /**
     * Expects exactly user agent and referer joined by "<,>". "isNull" means no referer, and url
     * stays unset.
     */
    public static MainDownSvc.M3u8Item parseRedditItem(String encoded) {
        String decoded = MainUtil.decodeText(encoded);
        if (TextUtils.isEmpty(decoded)) return null;
        String[] parts = decoded.split("<,>");
        String userAgent;
        if (parts == null || parts.length != 2) return null;
        if (parts[0] == null) return null;
        userAgent = parts[0];
        String referer = "isNull".equals(parts[1]) ? null : parts[1];
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.userAgent = userAgent;
        item.referer = referer;
        return item;
    }

    /**
     * Returns null for empty input, otherwise a one-element list.
     */
    public static ArrayList<String> wrapInList(String value) {
        if (TextUtils.isEmpty(value)) return null;
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
