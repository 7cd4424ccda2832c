/*
 * Holds an optional MainListView: updateTheme recolours it and release frees it and drops the
 * reference, so later calls do nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainListView;

/**
 * Finding a tab by its title or address in the tab lists: holds the list of matches the tab
 * dialogs forward touches and the back key to.
 */
public class DialogTabFind {
    public MainListView listView;

    public void updateTheme() {
        if (listView != null) {
            listView.updateColors();
        }
    }

    public void release() {
        if (listView != null) {
            listView.release();
            listView = null;
        }
    }

}
