/*
 * Reads Vimeo's segmented playlist JSON. parseVimeoItem decodes an item into the playlist address
 * and a video stream id and fetches the playlist text once. getVimeoList then picks a stream from
 * that text and lists its init segment followed by its segment addresses. Each address is resolved
 * in three steps: the playlist address, the top base_url, the stream's base_url and then the
 * segment url, all through resolve.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mycompany.app.main.MainDownSvc;

import java.util.ArrayList;
import java.util.List;

/**
 * Vimeo's segmented playlist JSON (clip_id, base_url, video and audio streams, each with its own
 * base_url, a Base64 init_segment and segments). An item is "vimeo:" + Base64 of playlist
 * address <,> video stream id.
 */
public class DownParseVimeo {
    public static JsonObject getJson(String url, String referer) {
        return parseJson(DownParseList.getText(url, referer));
    }

    public static JsonObject parseJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes two fields joined by "<,>": the playlist address and the video stream id. The
     * playlist is fetched here, so a failed fetch gives null before any download begins.
     */
    public static MainDownSvc.M3u8Item parseVimeoItem(String encoded, String referer) {
        String decoded = MainDownSvc.getItemText(encoded);
        if (TextUtils.isEmpty(decoded)) {
            return null;
        }
        String[] parts = decoded.split("<,>");
        if (parts.length != 2) {
            return null;
        }
        String text = DownParseList.getText(parts[0], referer);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.configUrl = parts[0];
        item.configText = text;
        // videoUrl carries the video stream id, which getVimeoList later receives as videoId.
        item.videoUrl = parts[1];
        return item;
    }

    /**
     * The Base64 init segment, then the segment addresses of the video stream videoId, or of the
     * audio stream of the highest bitrate.
     */
    public static List<String> getVimeoList(String configUrl, String configText, String videoId, boolean isAudio) {
        JsonObject json = parseJson(configText);
        if (json == null) {
            return null;
        }
        try {
            // The top-level base_url is resolved against the playlist address itself.
            String base = resolve(configUrl, json.get("base_url"));
            JsonElement streams = json.get(isAudio ? "audio" : "video");
            if (streams == null || !streams.isJsonArray()) {
                return null;
            }
            JsonObject stream = null;
            long best = -1;
            for (JsonElement element : (JsonArray) streams) {
                JsonObject obj = element.getAsJsonObject();
                if (isAudio) {
                    // A missing bitrate counts as 0, which still beats the starting -1. When two
                    // tracks have equal bitrates, the first one is kept.
                    long rate = obj.has("bitrate") ? obj.get("bitrate").getAsLong() : 0;
                    if (rate > best) {
                        best = rate;
                        stream = obj;
                    }
                } else if (obj.has("id") && obj.get("id").getAsString().equals(videoId)) {
                    stream = obj;
                    break;
                }
            }
            // A stream without init_segment or segments gives null rather than a partial list.
            if (stream == null || !stream.has("init_segment") || !stream.has("segments")) {
                return null;
            }
            String streamBase = resolve(base, stream.get("base_url"));
            ArrayList<String> list = new ArrayList<>();
            // The first entry is the init_segment string as it stands, not an address, so whoever
            // reads the list must treat it differently.
            list.add(stream.get("init_segment").getAsString());
            for (JsonElement element : stream.getAsJsonArray("segments")) {
                list.add(resolve(streamBase, element.getAsJsonObject().get("url")));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String resolve(String base, JsonElement element) {
        // A missing or JSON null base_url leaves the base unchanged, so a level without one
        // inherits the one above it.
        if (element == null || element.isJsonNull()) {
            return base;
        }
        return com.mycompany.app.main.MainUtil.getAbsUrl(element.getAsString(), base);
    }
}
