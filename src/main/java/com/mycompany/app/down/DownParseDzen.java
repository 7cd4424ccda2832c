/*
 * Handles Dzen videos by passing every call straight to DownParseKakao. The page lookup, the MPD
 * parsing, the item text and the segment listing therefore work exactly as they do for Kakao TV.
 */
package com.mycompany.app.down;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Dzen videos: like Kakao TV, a DASH manifest the page holds; items are tagged "dzen:".
 */
public class DownParseDzen {
    /**
     * Same result as DownParseKakao.parse: the video representations of the manifest, best first,
     * or null.
     */
    public static ArrayList<MainDownSvc.M3u8Item> parse(String pageUrl) {
        return DownParseKakao.parse(pageUrl);
    }

    public static MainDownSvc.M3u8Item parseDzenItem(String encoded) {
        return DownParseKakao.parseKakaoItem(encoded);
    }

    /**
     * With a non-empty fileUrl the list is that single address. Otherwise it is the segment
     * addresses of the representation whose id is key.
     */
    public static List<String> getDzenList(String mpdUrl, String referer, String key, String fileUrl,
                                           MainDownSvc.DownItem item, MainUtil.LoopCancelListener listener) {
        return DownParseKakao.getKakaoList(mpdUrl, referer, key, fileUrl, item, listener);
    }
}
