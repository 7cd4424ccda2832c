/*
 * Downloads an HLS playlist and turns its entries into full segment urls.
 * parsePlaylistWithFallback is the entry point: it calls parsePlaylist, which reads the lines
 * through readPlaylistLines and splits them. A media playlist yields segment urls plus key and IV
 * items, and a master playlist yields its first usable variant. The first entry then goes to
 * resolvePlaylistUrl, which probes candidate base urls derived from the playlist url until one
 * answers, then prefixes the whole segment list or recurses into the nested playlist. Results live
 * in instance fields that every parsePlaylist call resets, so after a nested parse they describe
 * the last playlist read, and resolveSegments works on those key items.
 */
package com.mycompany.app.down;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class DownParseM3u8 {
    /**
     * Set once the latest readPlaylistLines call got a response stream; parsePlaylistWithFallback
     * clears it and checks it to decide on a retry without referer.
     */
    public boolean connected;
    /**
     * True only when the retry without referer got a response after the attempt with a referer did
     * not.
     */
    public boolean usedFallback;

    /**
     * Set when any read line starts with #EXTINF, which selects the media playlist branch of
     * parsePlaylist over the master playlist branch.
     */
    public boolean hasExtInf;
    /**
     * One key item per segment from the first key tag on: a new key uri is stored with refIndex
     * -1, a repeated one points to the index of its first item, and a segment under a key tag
     * without uri gets an empty item.
     */
    public List<MainDownSvc.EncItem> encItems;
    /**
     * IV items kept parallel to encItems, built by the same rule from the IV attribute of each key
     * tag.
     */
    public ArrayList<MainDownSvc.EncItem> mediaUrls;
    /**
     * Decided by the first key uri alone: when it starts with http, resolveSegments returns the
     * key items untouched.
     */
    public boolean absoluteUrls;

    // Completes the key urls in place; the stored items are returned whether or not a base url was found.
    public final List<MainDownSvc.EncItem> resolveSegments(String url, String referer, String suffix) {
        if (this.absoluteUrls) {
            return this.encItems;
        }
        List<MainDownSvc.EncItem> items = this.encItems;
        if (items == null || items.isEmpty()) {
            return items;
        }

        // The first item's key uri is the probe: the base under which it is reachable is applied
        // to every item.
        MainDownSvc.EncItem first = items.get(0);
        if (first == null) {
            return items;
        }
        String urlBase = first.value;
        if (TextUtils.isEmpty(urlBase)) {
            return items;
        }

        // The suffix is added only when the probe has no query of its own, e.g. with a suffix set,
        // k.key is tried as k.key plus suffix, while k.key?t=1 is tried bare.
        boolean addSuffix = false;
        if (!TextUtils.isEmpty(suffix)) {
            addSuffix = !(TextUtils.isEmpty(urlBase) || urlBase.indexOf("?") != -1);
        }

        String originUrl = getOriginUrl(url);
        if (TextUtils.isEmpty(originUrl)) {
            return items;
        }
        String baseUrl;
        int len;
        int len1;
        // A probe containing "/" may carry its own directory part, so bases grow forward from the
        // origin one path segment at a time; a bare file name is tried from the playlist's
        // directory upward instead.
        if (urlBase.contains("/")) {
            baseUrl = originUrl;
            len = baseUrl.length();
            len1 = url.length();
            while (len <= len1) {
                String testUrl = buildUrl(urlBase, baseUrl, suffix, addSuffix);
                if (MainUtil.isUrlAvailable(testUrl, referer)) {
                    applyUrlBase(baseUrl, suffix, items, addSuffix);
                    return items;
                }
                // If the suffixed url fails, the bare url is tried under the same base, and a
                // match then applies no suffix to any item.
                if (addSuffix) {
                    testUrl = buildUrl(urlBase, baseUrl, null, false);
                    if (MainUtil.isUrlAvailable(testUrl, referer)) {
                        applyUrlBase(baseUrl, null, items, false);
                        return items;
                    }
                }
                String nextUrl = getSegmentPrefix(len1, len, url);
                // A null or unchanged prefix means no longer base exists, so the items come back
                // without a base.
                if (TextUtils.isEmpty(nextUrl) || nextUrl.equals(baseUrl)) {
                    return items;
                }
                len = nextUrl.length();
                baseUrl = nextUrl;
            }
            return items;
        }
        baseUrl = getParentUrl(url);
        if (TextUtils.isEmpty(baseUrl)) {
            return items;
        }
        len = baseUrl.length();
        len1 = url.length();
        while (len > 0) {
            String testUrl = buildUrl(urlBase, baseUrl, suffix, addSuffix);
            if (MainUtil.isUrlAvailable(testUrl, referer)) {
                applyUrlBase(baseUrl, suffix, items, addSuffix);
                return items;
            }
            if (addSuffix) {
                testUrl = buildUrl(urlBase, baseUrl, null, false);
                if (MainUtil.isUrlAvailable(testUrl, referer)) {
                    applyUrlBase(baseUrl, null, items, false);
                    return items;
                }
            }
            // Shrinks the base to the previous "/" but not past the origin, so the search ends
            // after the origin itself has been tried.
            String nextUrl = findPrevSegment(url, len1, len, originUrl);
            if (TextUtils.isEmpty(nextUrl) || nextUrl.equals(baseUrl)) {
                return items;
            }
            len = nextUrl.length();
            baseUrl = nextUrl;
        }
        return items;
    }

    /**
     * Returns the trimmed non-empty lines up to but excluding #EXT-X-ENDLIST, or null when no
     * connection could be made or nothing was read; lines read before an exception are still
     * returned.
     */
    public final ArrayList<String> readPlaylistLines(String playlistUrl, String referer) {
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, playlistUrl, referer, true);
        if (conn == null) {
            return null;
        }

        ArrayList<String> lines = null;
        BufferedReader reader = null;
        InputStreamReader inputReader = null;
        GZIPInputStream gzip = null;
        InputStream is = null;

        try {
            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();
            // Set only after the response stream opened, so a failed connect or an error status
            // that throws in getInputStream leaves it false for the fallback check.
            connected = true;
            // Decompresses only when the server reports gzip content encoding; any other body is
            // read as it is.
            if ("gzip".equals(conn.getContentEncoding())) {
                gzip = new GZIPInputStream(is);
                inputReader = new InputStreamReader(gzip);
            } else {
                inputReader = new InputStreamReader(is);
            }

            reader = new BufferedReader(inputReader);
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) continue;
                if (line.startsWith("#EXT-X-ENDLIST")) break;

                if (line.startsWith("#EXTINF")) {
                    hasExtInf = true;
                }
                if (lines == null) {
                    lines = new ArrayList<>();
                }
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closed from the outer reader inward, each in its own try so a failing close does not
        // skip the rest.
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputReader != null) {
            try {
                inputReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (gzip != null) {
            try {
                gzip.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        conn.disconnect();
        return lines;
    }

    /**
     * Returns the resolved segment urls of a media playlist, or the result of parsing the first
     * usable variant of a master playlist, or null when nothing was read or no candidate base
     * answered.
     */
    public final List<String> parsePlaylist(String url, String referer, String suffix) {
        // Reset first because resolvePlaylistUrl can recurse into this method on the same instance
        // for a nested playlist.
        hasExtInf = false;
        encItems = null;
        mediaUrls = null;
        absoluteUrls = false;

        ArrayList<String> lines = null;
        // Guarded against StackOverflowError because each nested playlist adds another pass
        // through this method.
        try {
            lines = readPlaylistLines(url, referer);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

        if (lines == null || lines.isEmpty()) {
            return null;
        }

        ArrayList<String> tsList = null;
        String relativeUrl = null;
        if (hasExtInf) {
            // Media playlist: collect segment urls plus one key item and one IV item per segment
            try {
                if (!lines.isEmpty()) {
                    String keyUri = null;
                    String lastKeyUri = null;
                    String iv = null;
                    String lastIv = null;
                    int ivIndex = 0;
                    int keyIndex = 0;
                    boolean hasFirstEnc = false;
                    List<MainDownSvc.EncItem> newEncItems = null;
                    ArrayList<MainDownSvc.EncItem> ivList = null;

                    for (String line : lines) {
                        if (TextUtils.isEmpty(line)) continue;

                        if (line.startsWith("#")) {
                            boolean isKey = line.startsWith("#EXT-X-KEY");
                            String lineIv = null;
                            if (isKey) {
                                lineIv = DownParseList.getAttrValue(line, "IV=");
                            }
                            // Tags other than key and map are skipped; a map uri names the
                            // initialization segment and joins the segment list ahead of the
                            // segments that follow it.
                            if (!isKey && !line.startsWith("#EXT-X-MAP")) {
                                continue;
                            }

                            String uri = DownParseList.getAttrValue(line, "URI=");
                            if (TextUtils.isEmpty(uri)) {
                                // A key tag without a uri ends the current key.
                                if (isKey) {
                                    keyUri = null;
                                    iv = null;
                                }
                                continue;
                            }

                            // A leading "/" is dropped so that joinPath later puts exactly one
                            // separator between base and entry.
                            if (uri.startsWith("/")) {
                                uri = uri.substring(1);
                                if (TextUtils.isEmpty(uri)) continue;
                            }

                            // A key tag only sets the key uri and IV that apply to the segments
                            // after it.
                            if (isKey) {
                                keyUri = uri;
                                iv = lineIv;
                                continue;
                            }

                            // Each url is kept once in tsList, in first-seen order.
                            if (tsList == null) {
                                tsList = new ArrayList<>();
                            } else if (tsList.contains(uri)) {
                                continue;
                            }
                            tsList.add(uri);
                            continue;
                        }

                        if (line.startsWith("/")) {
                            line = line.substring(1);
                            if (TextUtils.isEmpty(line)) continue;
                        }

                        if (tsList == null) {
                            tsList = new ArrayList<>();
                        }
                        if (!tsList.contains(line)) {
                            tsList.add(line);
                        }

                        // Segments before the first key tag get no key or IV item. After a key
                        // tag without a uri, a plain segment keeps its place with empty items.
                        if (TextUtils.isEmpty(keyUri)) {
                            if (newEncItems != null) {
                                MainDownSvc.EncItem plainItem = new MainDownSvc.EncItem();
                                plainItem.refIndex = -1;
                                newEncItems.add(plainItem);
                                ivList.add(plainItem);
                            }
                            continue;
                        }

                        // A repeated key or IV refers back to the index of its first item
                        if (newEncItems == null) {
                            newEncItems = new ArrayList<>();
                        }
                        MainDownSvc.EncItem encItem = new MainDownSvc.EncItem();
                        // E.g. key uris A, A, B on three segments give items A with refIndex -1,
                        // an item with refIndex 0, and B with refIndex -1, since keyIndex moves to
                        // 2 when B arrives.
                        if (MainUtil.isEqualText(lastKeyUri, keyUri)) {
                            encItem.refIndex = keyIndex;
                        } else {
                            encItem.refIndex = -1;
                            encItem.value = keyUri;
                            keyIndex = newEncItems.size();
                            if (!hasFirstEnc) {
                                hasFirstEnc = true;
                                absoluteUrls = keyUri.startsWith("http");
                            }
                            lastKeyUri = keyUri;
                        }
                        newEncItems.add(encItem);

                        if (ivList == null) {
                            ivList = new ArrayList<>();
                        }
                        MainDownSvc.EncItem ivItem = new MainDownSvc.EncItem();
                        // IVs are compared on their own, so a key change with an unchanged IV
                        // still points back to the earlier IV item.
                        if (MainUtil.isEqualText(lastIv, iv)) {
                            ivItem.refIndex = ivIndex;
                        } else {
                            ivItem.refIndex = -1;
                            ivItem.value = iv;
                            ivIndex = ivList.size();
                            lastIv = iv;
                        }
                        ivList.add(ivItem);
                    }
                    // Both stay null when no segment followed a key tag with a uri.
                    encItems = newEncItems;
                    mediaUrls = ivList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!lines.isEmpty()) {
            // Master playlist: take the first stream entry that describes a variant
            try {
                // lastLine holds the most recent tag, so a uri counts only when the tag directly
                // before it is a stream-inf line.
                String lastLine = null;
                for (String line : lines) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    if (line.startsWith("#")) {
                        lastLine = line;
                    } else {
                        if (TextUtils.isEmpty(lastLine) || !lastLine.startsWith("#EXT-X-STREAM-INF")) continue;
                        // Stream-inf lines naming none of resolution, quality or bandwidth are
                        // passed over.
                        if (TextUtils.isEmpty(DownParseList.getAttrValue(lastLine, "RESOLUTION="))
                                && TextUtils.isEmpty(DownParseList.getAttrValue(lastLine, "QUALITY="))
                                && TextUtils.isEmpty(DownParseList.getAttrValue(lastLine, "BANDWIDTH="))) {
                            continue;
                        }
                        if (line.startsWith("/")) {
                            line = line.substring(1);
                            if (TextUtils.isEmpty(line)) continue;
                        }
                        relativeUrl = line;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A segment list is resolved under the base found for its first entry; without segments
        // the chosen variant is resolved and parsed as a nested playlist.
        if (tsList != null && !tsList.isEmpty()) {
            return resolvePlaylistUrl(url, referer, suffix, tsList.get(0), tsList);
        } else {
            if (TextUtils.isEmpty(relativeUrl)) {
                return null;
            } else {
                return resolvePlaylistUrl(url, referer, suffix, relativeUrl, null);
            }
        }
    }

    // Retries without the referer when the first attempt could not open the playlist
    public final List<String> parsePlaylistWithFallback(String url, String referer, String suffix) {
        // Cleared so they describe only this call; for a master playlist connected ends up
        // reflecting the last nested read.
        connected = false;
        usedFallback = false;
        List<String> result = parsePlaylist(url, referer, suffix);
        // The second attempt runs only when a referer was given, so an attempt that already had
        // none is not repeated.
        if (!connected && !TextUtils.isEmpty(referer)) {
            boolean isNewVer = MainConst.isApi28OrNewer;
            result = parsePlaylist(url, null, suffix);
            usedFallback = connected;
        }
        return result;
    }

    // Finds the base url under which the first entry is reachable, then resolves the list or the nested playlist
    public final List<String> resolvePlaylistUrl(String url, String referer, String suffix, String pathSuffix, ArrayList<String> directList) {
        if (TextUtils.isEmpty(pathSuffix)) {
            return null;
        }
        try {
            boolean addSuffix = false;
            if (!TextUtils.isEmpty(suffix)) {
                addSuffix = !(TextUtils.isEmpty(pathSuffix) || pathSuffix.indexOf("?") != -1);
            }

            // An absolute first entry needs no base: it is tried with the suffix when one applies,
            // otherwise taken as it is without probing.
            if (URLUtil.isNetworkUrl(pathSuffix)) {
                if (addSuffix) {
                    String fullUrl = buildUrl(pathSuffix, null, suffix, addSuffix);
                    if (MainUtil.isUrlAvailable(fullUrl, referer)) {
                        if (directList != null) {
                            return addBaseToUrls(null, suffix, directList, addSuffix);
                        }
                        return parsePlaylistWithFallback(fullUrl, referer, suffix);
                    }
                }
                if (directList != null) {
                    return directList;
                }
                return parsePlaylistWithFallback(pathSuffix, referer, null);
            }

            // The origin is the scheme with its separator, the shortest base any candidate can
            // have.
            String originUrl = getOriginUrl(url);
            if (TextUtils.isEmpty(originUrl)) {
                return null;
            }
            String baseUrl = originUrl;
            int len;
            int len1;
            if (pathSuffix.contains("/")) {
                len = baseUrl.length();
                len1 = url.length();
                while (len <= len1) {
                    String fullUrl = buildUrl(pathSuffix, baseUrl, suffix, addSuffix);
                    if (MainUtil.isUrlAvailable(fullUrl, referer)) {
                        if (directList != null) {
                            return addBaseToUrls(baseUrl, suffix, directList, addSuffix);
                        }
                        return parsePlaylistWithFallback(fullUrl, referer, suffix);
                    }
                    if (addSuffix) {
                        fullUrl = buildUrl(pathSuffix, baseUrl, null, false);
                        if (MainUtil.isUrlAvailable(fullUrl, referer)) {
                            if (directList != null) {
                                return addBaseToUrls(baseUrl, null, directList, false);
                            }
                            return parsePlaylistWithFallback(fullUrl, referer, null);
                        }
                    }
                    String nextUrl = getSegmentPrefix(len1, len, url);
                    if (TextUtils.isEmpty(nextUrl) || nextUrl.equals(baseUrl)) {
                        return null;
                    }
                    len = nextUrl.length();
                    baseUrl = nextUrl;
                }
                return null;
            } else {
                baseUrl = getParentUrl(url);
                if (TextUtils.isEmpty(baseUrl)) {
                    return null;
                }
                len = baseUrl.length();
                len1 = url.length();
                while (len > 0) {
                    String fullUrl = buildUrl(pathSuffix, baseUrl, suffix, addSuffix);
                    if (MainUtil.isUrlAvailable(fullUrl, referer)) {
                        if (directList != null) {
                            return addBaseToUrls(baseUrl, suffix, directList, addSuffix);
                        }
                        return parsePlaylistWithFallback(fullUrl, referer, suffix);
                    }
                    if (addSuffix) {
                        fullUrl = buildUrl(pathSuffix, baseUrl, null, false);
                        if (MainUtil.isUrlAvailable(fullUrl, referer)) {
                            if (directList != null) {
                                return addBaseToUrls(baseUrl, null, directList, false);
                            }
                            return parsePlaylistWithFallback(fullUrl, referer, null);
                        }
                    }
                    String nextUrl = findPrevSegment(url, len1, len, originUrl);
                    if (TextUtils.isEmpty(nextUrl) || nextUrl.equals(baseUrl)) {
                        return null;
                    }
                    len = nextUrl.length();
                    baseUrl = nextUrl;
                }
                return null;
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites each item's value in place and returns the same list; null items and items with an
     * empty value are left alone.
     */
    public static List<MainDownSvc.EncItem> applyUrlBase(String base, String suffix, List<MainDownSvc.EncItem> items, boolean addSuffix) {
        boolean hasBase = !TextUtils.isEmpty(base);
        for (MainDownSvc.EncItem item : items) {
            if (item == null) continue;
            String originalUrl = item.value;
            if (TextUtils.isEmpty(originalUrl)) continue;
            StringBuilder sb = new StringBuilder();
            if (hasBase) {
                // A value already starting with the base gets no prefix; base is replaced by its
                // joined form, so later items use the same separator.
                if (!originalUrl.startsWith(base)) {
                    base = joinPath(originalUrl, base);
                    sb.append(base);
                }
            }
            sb.append(originalUrl);
            if (addSuffix) {
                // The suffix is not added twice when the value already ends with it.
                if (!originalUrl.endsWith(suffix)) {
                    sb.append(suffix);
                }
            }
            item.value = sb.toString();
        }
        return items;
    }

    // Extends the prefix to the next "/" after the given position
    public static String getSegmentPrefix(int urlLen, int origin, String url) {
        if (url == null) return null;
        if (origin < 0 || (origin + 1) >= urlLen) return null;
        int len = url.indexOf("/", origin + 1);
        if (len <= 0 || len > urlLen) return null;
        if (len == urlLen) return url;
        return url.substring(0, len);
    }

    /**
     * Builds a new list in which every non-null url gets the base and, when addSuffix, the suffix,
     * without checking for an existing prefix or suffix the way applyUrlBase does; null input
     * gives null.
     */
    public static ArrayList<String> addBaseToUrls(String base, String suffix, ArrayList<String> urls, boolean addSuffix) {
        if (urls == null) return null;
        boolean hasBase = !TextUtils.isEmpty(base);
        ArrayList<String> result = new ArrayList<>();
        for (String url : urls) {
            if (url == null) continue;
            StringBuilder sb = new StringBuilder();
            if (hasBase) {
                base = joinPath(url, base);
                sb.append(base);
            }
            sb.append(url);
            if (addSuffix) {
                sb.append(suffix);
            }
            result.add(sb.toString());
        }
        return result;
    }

    public static String buildUrl(String url, String urlBase, String suffix, boolean addSuffix) {
        boolean hasBase = !TextUtils.isEmpty(urlBase);
        StringBuilder sb = new StringBuilder();
        if (hasBase) {
            sb.append(joinPath(url, urlBase));
        }
        sb.append(url);
        if (addSuffix) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    public static String getParentUrl(String url) {
        if (url == null) return null;
        int urlLen = url.length();
        if (urlLen == 0) return null;
        int origin = url.indexOf("?");
        if (origin > 0 && origin < urlLen) {
            origin = url.lastIndexOf("/", origin);
        } else {
            origin = url.lastIndexOf("/");
        }
        if (origin <= 0 || origin > urlLen) return null;
        if (origin == urlLen) return url;
        return url.substring(0, origin);
    }

    // Shortens the prefix to the previous "/", never below the origin url
    public static String findPrevSegment(String url, int urlLen, int budgetOrigin, String urlBase) {
        if (TextUtils.isEmpty(urlBase)) return null;
        // A prefix at or below the origin length cannot shrink further, which ends the backward
        // search.
        if (budgetOrigin <= urlBase.length()) return null;
        if (url == null) return null;
        if (budgetOrigin <= 0 || (budgetOrigin - 1) > urlLen) return null;
        int len = url.lastIndexOf("/", budgetOrigin - 1);
        if (len <= 0 || len > urlLen) return null;
        // A slash inside the scheme separator is never used as a cut; the origin itself is
        // returned instead.
        if (len <= urlBase.length()) return urlBase;
        if (len == urlLen) return url;
        return url.substring(0, len);
    }

    public static String getOriginUrl(String url) {
        if (url == null) return null;
        int urlLen = url.length();
        if (urlLen == 0) return null;
        int origin = url.indexOf("://");
        if (origin <= 0 || (origin + 3) > urlLen) return null;
        if (origin + 3 == urlLen) return url;
        return url.substring(0, origin + 3);
    }

    /**
     * Returns the query including its "?", or null when there is no query or the text begins with
     * "?".
     */
    public static String getQueryString(String url) {
        if (TextUtils.isEmpty(url)) return null;
        int pos = url.indexOf("?");
        if (pos <= 0 || pos >= url.length()) return null;
        return url.substring(pos);
    }

    // Joins so that exactly one "/" separates path and tail
    public static String joinPath(String tail, String path) {
        if (TextUtils.isEmpty(path)) return path;
        if (path.endsWith("/")) {
            if (TextUtils.isEmpty(tail) || !tail.startsWith("/")) {
                return path;
            }
            return path.substring(0, path.length() - 1);
        }
        if (TextUtils.isEmpty(tail) || !tail.startsWith("/")) {
            return path + "/";
        }
        return path;
    }

    /**
     * Expects exactly url, video and audio address joined by "<,>"; the literal "isNull" stands for
     * no audio. Because String.split drops trailing empty strings, an empty audio leaves two
     * parts and yields null.
     */
    public static MainDownSvc.M3u8Item parseM3u8Item(String encoded) {
        String decoded = MainDownSvc.getItemText(encoded);
        if (TextUtils.isEmpty(decoded)) return null;
        String[] parts = decoded.split("<,>");
        String url;
        if (parts == null || parts.length != 3) return null;
        if (parts[0] == null) return null;
        url = parts[0];
        if (parts[1] == null) return null;
        String userAgent = parts[1];
        // The second part is stored as videoUrl and the third as audioUrl.
        String referer = "isNull".equals(parts[2]) ? null : parts[2];
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        item.url = url;
        item.videoUrl = userAgent;
        item.audioUrl = referer;
        return item;
    }
}
