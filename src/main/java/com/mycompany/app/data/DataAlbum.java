/*
 * Keeps one shared MyAdNative for the whole app: getInstance makes the singleton on its first
 * call, and getAdNative creates the ad and starts loading it only once.
 */
package com.mycompany.app.data;

import com.mycompany.app.main.MainUri;

import java.util.ArrayList;

/**
 * Image files of the list, and in scanList the files a folder scan found that were not listed yet.
 */
public class DataAlbum extends DataList {

    public static DataAlbum _instance;
    public ArrayList<MainUri.UriItem> scanList;

    public static DataAlbum getInstance() {
        if (_instance == null) {
            synchronized (DataAlbum.class) {
                if (_instance == null) {
                    _instance = new DataAlbum();
                }
            }
        }
        return _instance;
    }

    /**
     * Null items are skipped; scanList stays null until the first add, and duplicates are kept, so
     * adding one item twice lists it twice.
     */
    public final void addItem(MainUri.UriItem item) {
        if (item == null) {
            return;
        }
        if (scanList == null) {
            scanList = new ArrayList<>();
        }
        scanList.add(item);
    }
}
