/*
 * One shared holder, made on the first getInstance call, keeps language codes and names as two
 * lists matched by index.
 */
package com.mycompany.app.data;

import java.util.List;

/**
 * The languages the page translator offers, their codes and names at the same index, once
 * the translator script has delivered them.
 */
public class DataTrans {

    public static DataTrans _instance;

    public List<String> codeList;
    public List<String> nameList;

    public static DataTrans getInstance() {
        if (_instance == null) {
            synchronized (DataTrans.class) {
                if (_instance == null) {
                    _instance = new DataTrans();
                }
            }
        }
        return _instance;
    }

    public final boolean isLoaded() {
        // Only codeList is checked, so an empty or null nameList still counts as loaded.
        return codeList != null && !codeList.isEmpty();
    }
}
