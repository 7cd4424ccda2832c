/*
 * Holds one process-wide instance that stores, per widget, the folder shown and its rows;
 * WidgetBookProvider.loadItems fills it.
 */
package com.mycompany.app.widget;

import android.util.SparseArray;

import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * What each bookmark widget shows, by widget id: the folder it is in and that folder's rows, which
 * WidgetBookService hands to the widget's list.
 */
public class WidgetBookData {
    public static WidgetBookData instance;

    /**
     * Keyed by app widget id; stays null until the first loadItems call, so readers check for
     * null.
     */
    public SparseArray<WidgetBookItem> itemArray;

    public static class WidgetBookItem {
        public String path;
        public List<MainItem.ChildItem> childList;
    }

    /**
     * Creates the shared instance lazily and locks only while it is still null.
     */
    public static WidgetBookData getInstance() {
        if (instance == null) {
            synchronized (WidgetBookData.class) {
                if (instance == null) {
                    instance = new WidgetBookData();
                }
            }
        }
        return instance;
    }
}
