/*
 * Expands a TS download into its segment addresses in one of two ways. With a list, it fetches a
 * text file and resolves each non-comment line. Without one, it takes the last number in the file
 * name and counts it up, keeping each address while MainUtil.isUrlAvailable accepts it. Both ways
 * stop early, giving null, when the listener is cancelled or the item leaves state 1.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Segment lists of TS files: "tsfile:" + the address of the first numbered segment (the number
 * is counted up while the files answer), or "tslist:" + the address of a text list of segments.
 */
public class DownParseTsfile {
    public static List<String> getTsList(String url, String referer, MainDownSvc.DownItem item, boolean isList,
                                         MainUtil.LoopCancelListener listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("tsfile:") || url.startsWith("tslist:")) {
            // Both prefixes are seven characters long, so one substring removes either of them.
            url = url.substring(7);
        }
        ArrayList<String> list = new ArrayList<>();
        if (isList) {
            String text = DownParseList.getText(url, referer);
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // As in an m3u8 file, lines that start with "#" are skipped, and each remaining line
            // is resolved against the list's address.
            for (String line : text.split("\n")) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(MainUtil.getAbsUrl(line, url));
                }
            }
            return list.isEmpty() ? null : list;
        }
        // the last number of the file name is the segment number
        int query = url.indexOf('?');
        int nameEnd = query == -1 ? url.length() : query;
        int slash = url.lastIndexOf('/', nameEnd - 1);
        int end = -1;
        for (int i = nameEnd - 1; i > slash; i--) {
            if (Character.isDigit(url.charAt(i))) {
                end = i + 1;
                break;
            }
        }
        // A name with no digit cannot be counted, so the address is downloaded on its own.
        if (end == -1) {
            list.add(url);
            return list;
        }
        int start = end;
        while (start > slash + 1 && Character.isDigit(url.charAt(start - 1))) {
            start--;
        }
        // For example, ".../seg009.ts?k=1" gives head ".../seg", number 9, width 3 and tail
        // ".ts?k=1", so the next addresses are seg010.ts and seg011.ts. Padding only fills up to
        // the original width, so 999 is followed by 1000.
        String head = url.substring(0, start);
        String tail = url.substring(end);
        int width = end - start;
        long number = Long.parseLong(url.substring(start, end));
        while (true) {
            if (listener != null && listener.isCancelled()) {
                return null;
            }
            if (item != null && item.state != 1) {
                return null;
            }
            String text = Long.toString(number);
            StringBuilder builder = new StringBuilder(head);
            for (int i = text.length(); i < width; i++) {
                builder.append('0');
            }
            String segment = builder.append(text).append(tail).toString();
            // The first address is added without a check. Every later one is probed, and the first
            // that does not answer ends the list.
            if (!list.isEmpty() && !MainUtil.isUrlAvailable(segment, referer)) {
                break;
            }
            list.add(segment);
            number++;
        }
        return list;
    }
}
