package com.mycompany.app.subtitle;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subtitle files: SubRip (.srt, numbered cues "00:01:02,500 --> 00:01:04,000") and SAMI (.smi,
 * one track per language class). A file gives its tracks; a track gives the text shown at a time.
 */
public class Subtitle {
    public static final Pattern SRT_TIME = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");
    public static final Pattern SMI_SYNC = Pattern.compile("<sync[^>]*start\\s*=\\s*\"?(\\d+)\"?[^>]*>", Pattern.CASE_INSENSITIVE);
    public static final Pattern SMI_CLASS = Pattern.compile("<p[^>]*class\\s*=\\s*\"?([\\w-]+)\"?[^>]*>", Pattern.CASE_INSENSITIVE);

    /**
     * Asked while parsing; a finished (dropped) task stops it.
     */
    public interface SubtitleListener {
        boolean isTaskFinished();
    }

    public static class SubItem {
        public long start;
        public long end;
        public String text;
    }

    /**
     * The tracks of a subtitle file, or null when it holds none (or parsing was stopped).
     */
    public static List<List<SubItem>> load(Context context, String path, SubtitleListener listener) {
        InputStream input = MainUtil.getInputStream(context, path);
        if (input == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (listener != null && listener.isTaskFinished()) {
                    return null;
                }
                builder.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String text = builder.toString();
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        List<List<SubItem>> tracks;
        if (text.toLowerCase().contains("<sami")) {
            tracks = parseSmi(text);
        } else {
            tracks = new ArrayList<>();
            List<SubItem> track = parseSrt(text);
            if (!track.isEmpty()) {
                tracks.add(track);
            }
        }
        return tracks.isEmpty() ? null : tracks;
    }

    public static List<SubItem> parseSrt(String text) {
        List<SubItem> list = new ArrayList<>();
        String[] blocks = text.replace("\r", "").split("\n\\s*\n");
        for (String block : blocks) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher matcher = SRT_TIME.matcher(lines[i]);
                if (!matcher.find()) {
                    continue;
                }
                SubItem item = new SubItem();
                item.start = toMillis(matcher, 1);
                item.end = toMillis(matcher, 5);
                StringBuilder cue = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (cue.length() > 0) {
                        cue.append('\n');
                    }
                    cue.append(lines[j].replaceAll("<[^>]+>", ""));
                }
                item.text = cue.toString();
                list.add(item);
                break;
            }
        }
        return list;
    }

    private static long toMillis(Matcher matcher, int group) {
        String millis = matcher.group(group + 3);
        while (millis.length() < 3) {
            millis = millis + "0";
        }
        return Long.parseLong(matcher.group(group)) * 3600000L + Long.parseLong(matcher.group(group + 1)) * 60000L
                + Long.parseLong(matcher.group(group + 2)) * 1000L + Long.parseLong(millis);
    }

    /**
     * SAMI: each sync block's paragraphs go to the track of their class; a cue lasts until the
     * next sync of its track.
     */
    public static List<List<SubItem>> parseSmi(String text) {
        List<String> classes = new ArrayList<>();
        List<List<SubItem>> tracks = new ArrayList<>();
        Matcher sync = SMI_SYNC.matcher(text);
        List<Integer> starts = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        while (sync.find()) {
            starts.add(sync.end());
            times.add(Long.parseLong(sync.group(1)));
        }
        for (int i = 0; i < starts.size(); i++) {
            int end = i + 1 < starts.size() ? text.lastIndexOf('<', starts.get(i + 1) - 1) : text.length();
            String body = text.substring(starts.get(i), Math.max(starts.get(i), end));
            Matcher para = SMI_CLASS.matcher(body);
            String name = para.find() ? para.group(1) : "";
            int index = classes.indexOf(name);
            if (index == -1) {
                classes.add(name);
                tracks.add(new ArrayList<>());
                index = classes.size() - 1;
            }
            String cue = body.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]+>", "")
                    .replace("&nbsp;", " ").trim();
            List<SubItem> track = tracks.get(index);
            if (!track.isEmpty() && track.get(track.size() - 1).end == Long.MAX_VALUE) {
                track.get(track.size() - 1).end = times.get(i);
            }
            if (!TextUtils.isEmpty(cue)) {
                SubItem item = new SubItem();
                item.start = times.get(i);
                item.end = Long.MAX_VALUE;
                item.text = cue;
                track.add(item);
            }
        }
        List<List<SubItem>> result = new ArrayList<>();
        for (List<SubItem> track : tracks) {
            if (!track.isEmpty()) {
                result.add(track);
            }
        }
        return result;
    }

    /**
     * The index of the cue shown at time, or -1.
     */
    public static int findIndex(List<SubItem> track, long time) {
        if (track == null) {
            return -1;
        }
        int low = 0;
        int high = track.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            SubItem item = track.get(mid);
            if (time < item.start) {
                high = mid - 1;
            } else if (time >= item.end) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }
}
