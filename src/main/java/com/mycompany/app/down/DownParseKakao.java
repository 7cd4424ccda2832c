/*
 * Turns a DASH manifest into downloadable parts. parse fetches a page, finds the .mpd address in
 * it, and parseMpd lists each video Representation as an item that carries the best audio track.
 * Later, getKakaoList fetches the manifest again and expands one representation into its init and
 * segment addresses: from a SegmentList, from a SegmentTemplate with or without a SegmentTimeline,
 * or as one whole file. getBaseUrl, fillTemplate and getSeconds are the helpers that make those
 * addresses. Long downloads stop early through the cancel listener or the item state.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kakao TV videos, which a page hands over as a DASH manifest (.mpd): parse lists its video
 * representations; an item ("kakao:" + Base64 of manifest <,> video id <,> video file <,> audio id
 * <,> audio file) gives the segment addresses of one representation.
 */
public class DownParseKakao {
    public static ArrayList<MainDownSvc.M3u8Item> parse(String pageUrl) {
        String text = DownParseList.getText(pageUrl, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String mpdUrl = findMpdUrl(text, pageUrl);
        if (TextUtils.isEmpty(mpdUrl)) {
            return null;
        }
        return parseMpd(mpdUrl, pageUrl);
    }

    /**
     * The manifest address a page holds (itself when the page is the manifest).
     */
    public static String findMpdUrl(String text, String pageUrl) {
        // A body that holds an MPD element is taken to be the manifest itself.
        if (text.contains("<MPD")) {
            return pageUrl;
        }
        // Takes the first http or https address in the text that contains ".mpd". That address is
        // often embedded in script strings, so escaped slashes and ampersands are turned back into
        // plain ones.
        Matcher matcher = Pattern.compile("https?:[^\"'\\s<>]+?\\.mpd[^\"'\\s<>]*").matcher(text);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group().replace("\\/", "/").replace("\\u0026", "&").replace("&amp;", "&");
    }

    public static ArrayList<MainDownSvc.M3u8Item> parseMpd(String mpdUrl, String referer) {
        Document doc = getMpd(mpdUrl, referer);
        if (doc == null) {
            return null;
        }
        ArrayList<MainDownSvc.M3u8Item> list = new ArrayList<>();
        String audioKey = null;
        String audioUrl = null;
        // Starts below any parsed bandwidth, so the first audio representation is always taken.
        // After that a later one replaces it only with a strictly higher bandwidth.
        long audioRate = -1;
        for (Element rep : doc.getElementsByTag("Representation")) {
            String id = rep.attr("id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // A representation with no type on itself or its parent gives "", and it is skipped as
            // neither audio nor video.
            String type = getType(rep);
            if (type.startsWith("audio")) {
                long rate = MainUtil.parseInt(rep.attr("bandwidth"));
                if (rate > audioRate) {
                    audioRate = rate;
                    audioKey = id;
                    audioUrl = getFileUrl(rep, mpdUrl);
                }
            } else if (type.startsWith("video")) {
                int width = MainUtil.parseInt(rep.attr("width"));
                int height = MainUtil.parseInt(rep.attr("height"));
                MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
                item.url = mpdUrl;
                item.videoKey = id;
                item.videoUrl = getFileUrl(rep, mpdUrl);
                // For example, width 1280 and height 720 give the quality "1280x720" and the value
                // 921600. Without both numbers the id is the label and the value is 0, which sorts
                // last.
                item.quality = width > 0 && height > 0 ? width + "x" + height : id;
                item.qualityValue = width > 0 && height > 0 ? width * height : 0;
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        // The same best audio track is attached to every video item, because a manifest offers it
        // once for all resolutions.
        for (MainDownSvc.M3u8Item item : list) {
            item.audioKey = audioKey;
            item.audioUrl = audioUrl;
        }
        // SortM3u8 orders by qualityValue from highest to lowest.
        MainUtil.sortList(list, new DownParseList.SortM3u8());
        return list;
    }

    public static Document getMpd(String mpdUrl, String referer) {
        String text = DownParseList.getText(mpdUrl, referer);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The XML parser keeps the case of the tags, so names such as "Representation" and
            // "SegmentTemplate" match exactly.
            return Jsoup.parse(text, mpdUrl, Parser.xmlParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The mimeType of the representation wins. Otherwise the parent's mimeType is used, then its
     * contentType, and the result is lowercased, so "Video/MP4" still counts as video.
     */
    public static String getType(Element rep) {
        String type = rep.attr("mimeType");
        Element parent = rep.parent();
        if (TextUtils.isEmpty(type) && parent != null) {
            type = parent.attr("mimeType");
            if (TextUtils.isEmpty(type)) {
                type = parent.attr("contentType");
            }
        }
        return type.toLowerCase(Locale.US);
    }

    /**
     * The address the BaseURL elements from the manifest down to the element make.
     */
    public static String getBaseUrl(Element element, String mpdUrl) {
        ArrayList<String> bases = new ArrayList<>();
        // Walks from the element up to the root and picks only the direct BaseURL child at each
        // level. Inserting at index 0 puts the outermost one first.
        for (Element node = element; node != null; node = node.parent()) {
            Element base = node.selectFirst("> BaseURL");
            if (base != null) {
                bases.add(0, base.text().trim());
            }
        }
        String url = mpdUrl;
        for (String base : bases) {
            url = MainUtil.getAbsUrl(base, url);
        }
        return url;
    }

    /**
     * A representation kept in one file (a BaseURL and no segments), or null.
     */
    public static String getFileUrl(Element rep, String mpdUrl) {
        // A representation with a template, including one inherited from its parent, or with a
        // SegmentList is segmented, so it has no single file address.
        if (rep.selectFirst("> BaseURL") == null || getTemplate(rep) != null
                || rep.selectFirst("> SegmentList") != null) {
            return null;
        }
        return getBaseUrl(rep, mpdUrl);
    }

    /**
     * A template on the representation wins over one on its parent AdaptationSet.
     */
    public static Element getTemplate(Element rep) {
        Element template = rep.selectFirst("> SegmentTemplate");
        if (template == null && rep.parent() != null) {
            template = rep.parent().selectFirst("> SegmentTemplate");
        }
        return template;
    }

    public static List<String> getKakaoList(String mpdUrl, String referer, String key, String fileUrl,
                                            MainDownSvc.DownItem item, MainUtil.LoopCancelListener listener) {
        ArrayList<String> list = new ArrayList<>();
        // An address stored when the item was listed, for a single-file representation, needs no
        // second fetch of the manifest.
        if (!TextUtils.isEmpty(fileUrl)) {
            list.add(fileUrl);
            return list;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Document doc = getMpd(mpdUrl, referer);
        if (doc == null) {
            return null;
        }
        Element rep = null;
        for (Element element : doc.getElementsByTag("Representation")) {
            if (key.equals(element.attr("id"))) {
                rep = element;
                break;
            }
        }
        if (rep == null) {
            return null;
        }
        String base = getBaseUrl(rep, mpdUrl);
        Element segList = rep.selectFirst("> SegmentList");
        // A SegmentList lists its addresses explicitly: the Initialization sourceURL first, when
        // present, then each SegmentURL media value in order, all against the composed base.
        if (segList != null) {
            Element init = segList.selectFirst("> Initialization");
            if (init != null && !TextUtils.isEmpty(init.attr("sourceURL"))) {
                list.add(MainUtil.getAbsUrl(init.attr("sourceURL"), base));
            }
            for (Element seg : segList.getElementsByTag("SegmentURL")) {
                list.add(MainUtil.getAbsUrl(seg.attr("media"), base));
            }
            return list.isEmpty() ? null : list;
        }
        Element template = getTemplate(rep);
        // With neither a list nor a template, the representation is the BaseURL file itself.
        if (template == null) {
            list.add(base);
            return list;
        }
        String bandwidth = rep.attr("bandwidth");
        String init = template.attr("initialization");
        if (!TextUtils.isEmpty(init)) {
            list.add(MainUtil.getAbsUrl(fillTemplate(init, key, bandwidth, 0, 0), base));
        }
        String media = template.attr("media");
        // DASH numbers segments from 1 unless startNumber says otherwise.
        long number = template.hasAttr("startNumber") ? MainUtil.parseInt(template.attr("startNumber")) : 1;
        Element timeline = template.selectFirst("> SegmentTimeline");
        if (timeline != null) {
            long time = 0;
            for (Element s : timeline.getElementsByTag("S")) {
                // Each S element gives a duration d and a repeat count r, which means r+1
                // segments. A t value resets the running time, and otherwise time carries on from
                // the previous segment.
                if (s.hasAttr("t")) {
                    time = Long.parseLong(s.attr("t"));
                }
                long duration = Long.parseLong(s.attr("d"));
                int repeat = s.hasAttr("r") ? MainUtil.parseInt(s.attr("r")) : 0;
                // A negative r means repeat until the next S element's t or, failing that, the end
                // of the presentation in timescale units. For example, time 0, d 2000 and end 9000
                // give ceil(4.5) - 1 = 4, so the loop makes five segments.
                if (repeat < 0 && duration > 0) {
                    Element next = s.nextElementSibling();
                    long end;
                    if (next != null && next.hasAttr("t")) {
                        end = Long.parseLong(next.attr("t"));
                    } else {
                        long timescale = template.hasAttr("timescale") ? MainUtil.parseInt(template.attr("timescale")) : 1;
                        long offset = template.hasAttr("presentationTimeOffset") ? Long.parseLong(template.attr("presentationTimeOffset")) : 0;
                        end = offset + (long) (getSeconds(doc.selectFirst("MPD").attr("mediaPresentationDuration")) * timescale);
                    }
                    repeat = (int) Math.ceil((double) (end - time) / duration) - 1;
                }
                for (int i = 0; i <= repeat; i++) {
                    // Checked before every segment so a long expansion stops as soon as the
                    // download is cancelled or its item leaves state 1. The partial list is
                    // dropped.
                    if ((listener != null && listener.isCancelled()) || (item != null && item.state != 1)) {
                        return null;
                    }
                    list.add(MainUtil.getAbsUrl(fillTemplate(media, key, bandwidth, number, time), base));
                    number++;
                    time += duration;
                }
            }
        } else {
            // Without a timeline every segment has the same duration, so the count is the total
            // length in timescale units divided by it, rounded up.
            double total = getSeconds(doc.selectFirst("MPD").attr("mediaPresentationDuration"));
            long timescale = template.hasAttr("timescale") ? MainUtil.parseInt(template.attr("timescale")) : 1;
            long duration = MainUtil.parseInt(template.attr("duration"));
            if (total <= 0 || duration <= 0) {
                return null;
            }
            // For example, 10.5 s at timescale 1000 with duration 4000 gives ceil(2.625) = 3
            // segments, numbered from startNumber and timed at 0, 4000 and 8000.
            long count = (long) Math.ceil(total * timescale / duration);
            for (long i = 0; i < count; i++) {
                if ((listener != null && listener.isCancelled()) || (item != null && item.state != 1)) {
                    return null;
                }
                list.add(MainUtil.getAbsUrl(fillTemplate(media, key, bandwidth, number + i, i * duration), base));
            }
        }
        return list.isEmpty() ? null : list;
    }

    /**
     * Replaces DASH identifiers such as $RepresentationID$, $Bandwidth$, $Number$ and $Time$. A
     * width such as %05d pads numbers and times with zeros, so $Number%05d$ with 7 gives "00007".
     * Escaped "$$" becomes a single "$" at the end.
     */
    public static String fillTemplate(String template, String id, String bandwidth, long number, long time) {
        Matcher matcher = Pattern.compile("\\$(RepresentationID|Bandwidth|Number|Time)(%0(\\d+)d)?\\$").matcher(template);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            if ("RepresentationID".equals(name)) {
                value = id;
            } else if ("Bandwidth".equals(name)) {
                value = bandwidth;
            } else {
                value = Long.toString("Number".equals(name) ? number : time);
                if (matcher.group(3) != null) {
                    value = String.format(Locale.US, "%0" + matcher.group(3) + "d", "Number".equals(name) ? number : time);
                }
            }
            // quoteReplacement stops "$" or "\" inside the value from being read as group
            // references.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(buffer);
        return buffer.toString().replace("$$", "$");
    }

    /**
     * Seconds of an ISO 8601 duration like "PT1H2M3.5S".
     */
    public static double getSeconds(String duration) {
        // Only days, hours, minutes and seconds are read. Text that does not match wholly, or is
        // empty, gives 0.
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        Matcher matcher = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?").matcher(duration);
        if (!matcher.matches()) {
            return 0;
        }
        double seconds = 0;
        double[] units = {86400, 3600, 60, 1};
        // For example, "PT1H2M3.5S" gives 3600 + 120 + 3.5 = 3723.5.
        for (int i = 0; i < 4; i++) {
            if (matcher.group(i + 1) != null) {
                seconds += Double.parseDouble(matcher.group(i + 1)) * units[i];
            }
        }
        return seconds;
    }

    /**
     * Decodes text made of five fields joined by "<,>": manifest, video id, video file, audio id
     * and audio file. Any other field count gives null.
     */
    public static MainDownSvc.M3u8Item parseKakaoItem(String encoded) {
        String decoded = MainDownSvc.getItemText(encoded);
        if (TextUtils.isEmpty(decoded)) {
            return null;
        }
        String[] parts = decoded.split("<,>");
        if (parts.length != 5) {
            return null;
        }
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.url = parts[0];
        item.videoKey = getPart(parts[1]);
        item.videoUrl = getPart(parts[2]);
        item.audioKey = getPart(parts[3]);
        item.audioUrl = getPart(parts[4]);
        return item;
    }

    /**
     * "isNull" marks a field that was null when the item text was built.
     */
    public static String getPart(String part) {
        return "isNull".equals(part) ? null : part;
    }
}
