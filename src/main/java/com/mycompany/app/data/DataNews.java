/*
 * Holds one shared news list, made on the first getInstance call, which getItem searches by id.
 */
package com.mycompany.app.data;

import com.mycompany.app.quick.QuickAdapter;

import java.util.List;

/**
 * The news shown on the quick page and when that list last changed.
 */
public class DataNews {

    public static DataNews _instance;

    public List<QuickAdapter.QuickItem> itemList;
    public long mUpdateTime;

    public static DataNews getInstance() {
        if (_instance == null) {
            synchronized (DataNews.class) {
                if (_instance == null) {
                    _instance = new DataNews();
                }
            }
        }
        return _instance;
    }

    public final QuickAdapter.QuickItem getItem(long id) {
        // Scans in order and returns the first non-null item with that id; an unset list or no
        // match gives null, e.g. id 7 in a list with ids 1 and 2.
        if (itemList == null) {
            return null;
        }
        for (QuickAdapter.QuickItem item : itemList) {
            if (item != null && item.id == id) {
                return item;
            }
        }
        return null;
    }
}
