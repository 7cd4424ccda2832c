/*
 * Keeps one lazily created instance of DataBookList, with nothing added to the inherited item and
 * key lists; getInstance builds it on the first call.
 */
package com.mycompany.app.data.book;

public class DataBookDown extends DataBookList {

    public static DataBookDown _instance;

    public static DataBookDown getInstance() {
        if (_instance == null) {
            synchronized (DataBookDown.class) {
                if (_instance == null) {
                    _instance = new DataBookDown();
                }
            }
        }
        return _instance;
    }
}
