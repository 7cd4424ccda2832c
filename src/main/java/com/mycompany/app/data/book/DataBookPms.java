/*
 * Keeps one shared DataBookPms, made on the first getInstance call; later calls return that same
 * object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of site permissions, kept while the list screen is open.
 */
public class DataBookPms extends DataBookList {

    public static DataBookPms _instance;

    public static DataBookPms getInstance() {
        if (_instance == null) {
            synchronized (DataBookPms.class) {
                if (_instance == null) {
                    _instance = new DataBookPms();
                }
            }
        }
        return _instance;
    }
}
