/*
 * Keeps one shared instance, made on the first getInstance call, whose inherited lists hold the
 * listed files while addItem gathers further items in scanList.
 */
package com.mycompany.app.data;

import com.mycompany.app.main.MainUri;

import java.util.ArrayList;

/**
 * Compressed files of the list, and in scanList the files a folder scan found that were not listed yet.
 */
public class DataCmp extends DataList {

    public static DataCmp _instance;
    public ArrayList<MainUri.UriItem> scanList;

    public static DataCmp getInstance() {
        if (_instance == null) {
            synchronized (DataCmp.class) {
                if (_instance == null) {
                    _instance = new DataCmp();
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
