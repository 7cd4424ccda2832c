/*
 * Static helpers that read video variants out of a social site's escaped page data. findValue
 * pulls out an address after a key, parseVideoItem makes a download row from a variant's WxH path
 * segment, and SortSize orders rows largest first.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownAdapter;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for reading a social site's media data (WebSnsTwit): a value after a key, a video
 * variant's size from its address, and the order of variants (largest first).
 */
public class WebSnsTask {

    public interface SnsTaskListener {
        void onTaskDone(List<MainDownAdapter.DownListItem> list);
    }

    public static class SortSize implements Comparator<MainDownAdapter.DownListItem> {
        @Override
        public int compare(MainDownAdapter.DownListItem a, MainDownAdapter.DownListItem b) {
            // Comparing b before a gives descending order; a null row counts as size 0 and sinks
            // to the end.
            return Integer.compare(b != null ? b.size : 0, a != null ? a.size : 0);
        }
    }

    public static final Pattern SIZE = Pattern.compile("/(\\d+)x(\\d+)/");

    // the first address after key: "key":"https:\/\/..."
    public static String findValue(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return null;
        }
        int index = text.indexOf(key);
        if (index < 0) {
            return null;
        }
        // The search for http starts after the key, so the first address after it is taken even if
        // it belongs to a later field.
        int start = text.indexOf("http", index + key.length());
        if (start < 0) {
            return null;
        }
        int end = text.indexOf('"', start);
        if (end < 0) {
            end = text.length();
        }
        return text.substring(start, end).replace("\\/", "/").replace("\\u0026", "&");
    }

    // ".../1280x720/..." gives the title "1280x720" and the size 1280 * 720
    public static MainDownAdapter.DownListItem parseVideoItem(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher matcher = SIZE.matcher(url);
        if (!matcher.find()) {
            return null;
        }
        // Only the first WxH segment counts: a path holding /640x360/ gives the title 640x360 and
        // the size 230400.
        MainDownAdapter.DownListItem item = new MainDownAdapter.DownListItem(0, matcher.group(1) + "x" + matcher.group(2), "MP4");
        try {
            // Numbers too long for int throw here, and the item is still returned with the size
            // its constructor gave it.
            item.size = Integer.parseInt(matcher.group(1)) * Integer.parseInt(matcher.group(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
