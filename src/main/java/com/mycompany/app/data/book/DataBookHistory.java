/*
 * Keeps one shared DataBookHistory, made on the first getInstance call; later calls return that
 * same object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of history, kept while the list screen is open.
 */
public class DataBookHistory extends DataBookList {

    public static DataBookHistory _instance;

    public static DataBookHistory getInstance() {
        if (_instance == null) {
            synchronized (DataBookHistory.class) {
                if (_instance == null) {
                    _instance = new DataBookHistory();
                }
            }
        }
        return _instance;
    }
}
