/*
 * Starts a download with the path and folder chosen in the download settings dialog. The folder
 * name captured at construction is passed along.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetDown;

class MainListView2$55 implements DialogSetDown.SetDownListener {
    public final MainListView2 outer;
    public final String val$folderName;

    public MainListView2$55(MainListView2 outer, String str) {
        this.outer = outer;
        this.val$folderName = str;
    }

    @Override
    public void onSetDown(String url, String path, String folder) {
        // The url argument is not forwarded; the three trailing arguments are passed as null.
        MainUtil.startDownload(this.outer.activity, path, folder, this.val$folderName, null, null, null);
    }
}
