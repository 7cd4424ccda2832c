/*
 * Keeps one shared DataBookBlock, made on the first getInstance call; later calls return that same
 * object, so what it holds is seen by every caller.
 */
package com.mycompany.app.data.book;

/**
 * The loaded list of pages with blocked images, kept while the list screen is open.
 */
public class DataBookBlock extends DataBookList {

    public static DataBookBlock _instance;

    public static DataBookBlock getInstance() {
        if (_instance == null) {
            synchronized (DataBookBlock.class) {
                if (_instance == null) {
                    _instance = new DataBookBlock();
                }
            }
        }
        return _instance;
    }
}
