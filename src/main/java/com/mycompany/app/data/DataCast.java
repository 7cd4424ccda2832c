/*
 * One shared DataCast, made on the first getInstance call; every caller reads and changes the same
 * inherited itemList and pathList.
 */
package com.mycompany.app.data;

/**
 * Files of the cast list.
 */
public class DataCast extends DataList {

    public static DataCast _instance;

    public static DataCast getInstance() {
        if (_instance == null) {
            synchronized (DataCast.class) {
                if (_instance == null) {
                    _instance = new DataCast();
                }
            }
        }
        return _instance;
    }
}
