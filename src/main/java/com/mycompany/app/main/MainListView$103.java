/*
 * Download setting callback that starts a download of the chosen url and name under the path
 * captured at construction, passing null for the last three arguments.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetDown;

class MainListView$103 implements DialogSetDown.SetDownListener {
    public final MainListView listView;
    public final String path;

    public MainListView$103(MainListView listView, String path) {
        this.listView = listView;
        this.path = path;
    }

    @Override
    public final void onSetDown(String dir, String url, String name) {
        MainUtil.startDownload(this.listView.activity, url, name, this.path, null, null, null);
    }
}
