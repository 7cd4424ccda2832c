/*
 * Keeps one shared DataBookAlbum, made on the first getInstance call; later calls return that same
 * object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of image books, kept while the list screen is open.
 */
public class DataBookAlbum extends DataBookList {

    public static DataBookAlbum _instance;

    public static DataBookAlbum getInstance() {
        if (_instance == null) {
            synchronized (DataBookAlbum.class) {
                if (_instance == null) {
                    _instance = new DataBookAlbum();
                }
            }
        }
        return _instance;
    }
}
