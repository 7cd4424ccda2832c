/*
 * One shared holder, made on the first getInstance call, carries image, page and video lists and
 * an ImgCntItem between its users.
 */
package com.mycompany.app.data;

import java.util.List;

/**
 * The images a page offered, handed from the page dialogs to the image viewer: the image
 * addresses, the pages they link to (same index) and the videos, with the image count.
 */
public class DataUrl {

    public static DataUrl _instance;

    /**
     * How many images the page had before any was filtered out.
     */
    public static class ImgCntItem {
        public int total;
    }

    public List<String> urlList;
    public List<String> pageList;
    public List<String> videoList;
    public ImgCntItem imgCntItem;

    public static DataUrl getInstance() {
        if (_instance == null) {
            synchronized (DataUrl.class) {
                if (_instance == null) {
                    _instance = new DataUrl();
                }
            }
        }
        return _instance;
    }

    public final int getCount() {
        // Counts urlList only; pageList and videoList are not counted, and an unset urlList gives
        // 0.
        return urlList == null ? 0 : urlList.size();
    }
}
