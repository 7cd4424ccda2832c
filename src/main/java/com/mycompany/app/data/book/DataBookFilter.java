/*
 * Keeps one shared DataBookFilter, made on the first getInstance call; later calls return that
 * same object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of filter lists, kept while the list screen is open.
 */
public class DataBookFilter extends DataBookList {

    public static DataBookFilter _instance;

    public static DataBookFilter getInstance() {
        if (_instance == null) {
            synchronized (DataBookFilter.class) {
                if (_instance == null) {
                    _instance = new DataBookFilter();
                }
            }
        }
        return _instance;
    }
}
