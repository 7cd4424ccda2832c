/*
 * Turns the text of an HLS master playlist into a list of variants for download. A first pass maps
 * each AUDIO rendition's GROUP-ID to its URI. A second pass pairs every #EXT-X-STREAM-INF line
 * with the address on the line after it, names its quality, attaches the matching audio and sorts
 * the list with the best first. getAttrValue reads tag attributes, and getText fetches a playlist
 * body that the other parsers reuse. The isRunning flag must be set before parse is called,
 * because clearing it makes parse give up.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Lists the variants of an HLS master playlist (each with its audio rendition) for the download
 * dialog. A hint keeps only the variants whose tag or address holds it.
 */
public class DownParseList {
    /**
     * Must be true while parse runs. A false value, including the default, makes the second pass
     * return null at once.
     */
    public boolean isRunning;
    /**
     * True only after parse has produced a non-empty list.
     */
    public boolean isParsed;
    public boolean isNoHint;

    public static class SortM3u8 implements Comparator<MainDownSvc.M3u8Item> {
        @Override
        public int compare(MainDownSvc.M3u8Item item1, MainDownSvc.M3u8Item item2) {
            // Arguments are swapped so that higher quality values come first.
            return Integer.compare(item2.qualityValue, item1.qualityValue);
        }
    }

    public final ArrayList<MainDownSvc.M3u8Item> parse(String text, String hint) {
        isParsed = false;
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] lines = text.split("\n");
        ArrayList<String> audioGroups = new ArrayList<>();
        ArrayList<String> audioUrls = new ArrayList<>();
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("#EXT-X-MEDIA") && "AUDIO".equals(getAttrValue(line, "TYPE="))) {
                String uri = getAttrValue(line, "URI=");
                if (!TextUtils.isEmpty(uri)) {
                    // indexOf is used later, so when a group lists several renditions the first
                    // one with a URI is the one used.
                    audioGroups.add(getAttrValue(line, "GROUP-ID="));
                    audioUrls.add(uri);
                }
            }
        }
        ArrayList<MainDownSvc.M3u8Item> list = null;
        String info = null;
        for (String line : lines) {
            if (!isRunning) {
                return null;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#")) {
                // Any other tag clears the pending stream info. A variant's address must therefore
                // follow its #EXT-X-STREAM-INF line with only blank lines between them.
                info = line.startsWith("#EXT-X-STREAM-INF") ? line : null;
                continue;
            }
            if (info == null) {
                continue;
            }
            // With a hint, a variant is kept only if its tag line or its address contains the hint
            // text.
            if (!TextUtils.isEmpty(hint) && !info.contains(hint) && !line.contains(hint)) {
                info = null;
                continue;
            }
            MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
            item.videoUrl = line;
            // For example, "1920x1080" gives a value of 2073600. Without a resolution the
            // bandwidth is both the value and the label, and QUALITY stands in as the label when
            // there is no bandwidth.
            String resolution = getAttrValue(info, "RESOLUTION=");
            int index = resolution != null ? resolution.indexOf('x') : -1;
            if (index > 0) {
                item.quality = resolution;
                item.qualityValue = MainUtil.parseInt(resolution.substring(0, index))
                        * MainUtil.parseInt(resolution.substring(index + 1));
            } else {
                String bandwidth = getAttrValue(info, "BANDWIDTH=");
                item.quality = TextUtils.isEmpty(bandwidth) ? getAttrValue(info, "QUALITY=") : bandwidth;
                item.qualityValue = MainUtil.parseInt(bandwidth);
            }
            int group = audioGroups.indexOf(getAttrValue(info, "AUDIO="));
            if (group != -1) {
                item.audioUrl = audioUrls.get(group);
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(item);
            info = null;
        }
        if (list == null) {
            return null;
        }
        isParsed = true;
        MainUtil.sortList(list, new SortM3u8());
        return list;
    }

    /**
     * The value after key (like "URI=") in a tag line, without its quotes, or null.
     */
    public static String getAttrValue(String line, String key) {
        // For example, in '#EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=9,BANDWIDTH=8,AUDIO="aac"', the key
        // "BANDWIDTH=" first matches after a '-' and is skipped. It then matches after ',' and
        // gives "8", while "AUDIO=" gives aac without its quotes.
        if (TextUtils.isEmpty(line) || TextUtils.isEmpty(key)) {
            return null;
        }
        int index = -1;
        int from = 0;
        while (true) {
            index = line.indexOf(key, from);
            if (index == -1) {
                return null;
            }
            // a whole attribute name, not the end of a longer one
            char prev = index > 0 ? line.charAt(index - 1) : ',';
            if (prev == ',' || prev == ':' || prev == ' ') {
                break;
            }
            from = index + 1;
        }
        int start = index + key.length();
        if (start >= line.length()) {
            return null;
        }
        int end;
        if (line.charAt(start) == '"') {
            start++;
            // A quoted value runs to the closing quote, so commas inside it are kept. An unquoted
            // value stops at the next comma.
            end = line.indexOf('"', start);
        } else {
            end = line.indexOf(',', start);
        }
        if (end == -1) {
            end = line.length();
        }
        String value = line.substring(start, end).trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * The text at url, asked for with the referer, or null.
     */
    public static String getText(String url, String referer) {
        // The body is read only when MainUtil.getResponseType reports 0 for the status code. It is
        // always decoded as UTF-8. The stream is closed and the connection dropped whether or not
        // the read failed.
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, url, referer, false);
        if (conn == null) {
            return null;
        }
        String text = null;
        InputStream input = null;
        try {
            conn.setDoInput(true);
            conn.connect();
            if (MainUtil.getResponseType(conn.getResponseCode()) == 0) {
                input = conn.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                text = new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainUtil.closeStream(input);
        conn.disconnect();
        return text;
    }
}
