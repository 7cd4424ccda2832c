/*
 * Holds a file list as two parallel lists, itemList and pathList, which callers keep aligned by
 * index. Lookups go by position through itemList and by path through pathList. reset and
 * finishFind move the list references to and from the single shared DataSearch.
 */
package com.mycompany.app.data;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * A loaded file list: the items and, at the same index, their paths. While a search runs the full
 * lists wait in DataSearch and come back when it ends.
 */
public class DataList {

    public List<MainItem.ChildItem> itemList;
    public List<String> pathList;

    public final int getSize() {
        return itemList == null ? 0 : itemList.size();
    }

    public final MainItem.ChildItem getItem(int index) {
        // Any index outside the list, such as -1 or the size, gives null instead of throwing.
        if (itemList == null || index < 0 || index >= itemList.size()) {
            return null;
        }
        return itemList.get(index);
    }

    public final int indexOf(String path) {
        // A null or empty path gives -1 without scanning; otherwise the result is the first equal
        // path, or -1.
        if (pathList == null || TextUtils.isEmpty(path)) {
            return -1;
        }
        return pathList.indexOf(path);
    }

    public final boolean hasItem(String path) {
        return indexOf(path) >= 0;
    }

    public final void clear() {
        itemList = null;
        pathList = null;
    }

    /**
     * Hands the lists to DataSearch before a search, which then fills this list with results.
     */
    public final void reset() {
        DataSearch search = DataSearch.getInstance();
        // Only the references move, so this list and DataSearch share the same objects until a
        // field is replaced.
        search.itemList = itemList;
        search.pathList = pathList;
    }

    /**
     * Ends a search: with restore the lists kept in DataSearch come back, otherwise both are
     * dropped. DataSearch no longer holds them either way.
     */
    public final void finishFind(boolean restore) {
        DataSearch search = DataSearch.getInstance();
        if (restore) {
            // With restore, whatever DataSearch holds comes back, even null if reset was never
            // called.
            itemList = search.itemList;
            pathList = search.pathList;
        } else {
            itemList = null;
            pathList = null;
        }
        // Emptying the holder lets the next reset of any DataList start from a clean holder.
        search.itemList = null;
        search.pathList = null;
    }
}
