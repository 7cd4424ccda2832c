/*
 * Keeps one shared DataBookPdf, made on the first getInstance call; later calls return that same
 * object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of PDF books, kept while the list screen is open.
 */
public class DataBookPdf extends DataBookList {

    public static DataBookPdf _instance;

    public static DataBookPdf getInstance() {
        if (_instance == null) {
            synchronized (DataBookPdf.class) {
                if (_instance == null) {
                    _instance = new DataBookPdf();
                }
            }
        }
        return _instance;
    }
}
