/*
 * Keeps one shared DataBookCmp, made on the first getInstance call; later calls return that same
 * object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of compressed books, kept while the list screen is open.
 */
public class DataBookCmp extends DataBookList {

    public static DataBookCmp _instance;

    public static DataBookCmp getInstance() {
        if (_instance == null) {
            synchronized (DataBookCmp.class) {
                if (_instance == null) {
                    _instance = new DataBookCmp();
                }
            }
        }
        return _instance;
    }
}
