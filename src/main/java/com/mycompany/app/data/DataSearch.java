/*
 * One shared DataSearch, made on the first getInstance call; as a single holder it keeps the lists
 * of only one DataList at a time.
 */
package com.mycompany.app.data;

/**
 * Holds the full lists of a DataList while a search shows its results there.
 */
public class DataSearch extends DataList {

    public static DataSearch _instance;

    public static DataSearch getInstance() {
        if (_instance == null) {
            synchronized (DataSearch.class) {
                if (_instance == null) {
                    _instance = new DataSearch();
                }
            }
        }
        return _instance;
    }
}
