/*
 * Holds one shared instance of search data. items and keys take the parallel lists that
 * DataBookList's saveToSearch parks here, and its useSearchLists hands them back and clears them.
 */
package com.mycompany.app.data.book;

import com.mycompany.app.main.MainItem;

import java.util.List;

public class DataBookSearch {

    public static DataBookSearch _instance;
    public List<MainItem.ChildItem> items;
    public List<Long> keys;
    // All bookmarks as one list, for searching the bookmarks of every folder.
    public List<MainItem.ChildItem> bookList;

    public static DataBookSearch getInstance() {
        if (_instance == null) {
            synchronized (DataBookSearch.class) {
                if (_instance == null) {
                    _instance = new DataBookSearch();
                }
            }
        }
        return _instance;
    }
}
