/*
 * Receives the file name and folder chosen in the download dialog, starts downloading the stored
 * url through MainUtil.startDownload, then closes every dialog of the list screen.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetDown;

/**
 * Downloads the item's address into the folder picked in the download dialog.
 */
class MainListDownListener implements DialogSetDown.SetDownListener {
    public final MainListView listView;
    public final String url;
    public MainListDownListener(MainListView mainListView, String url) {
        this.listView = mainListView;
        this.url = url;
    }
    @Override
    public final void onSetDown(String fileName, String dirPath, String dirName) {
        // Once the activity is gone, nothing is downloaded and the dialogs stay open.
        if (listView.activity == null) {
            return;
        }
        MainUtil.startDownload(listView.activity, dirPath, dirName, url, null, fileName, null);
        listView.dismissAllDialogs();
    }
}
