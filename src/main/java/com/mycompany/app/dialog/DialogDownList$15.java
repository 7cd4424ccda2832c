/*
 * Posted by startDownload to create the DialogTask with the checked sub-folder, name prefix and
 * URL list, then run it.
 */
package com.mycompany.app.dialog;

import java.util.List;

class DialogDownList$15 implements Runnable {
    public final DialogDownList dialog;

    public final List urls;

    public final String subDir;

    public final String fileName;

    public DialogDownList$15(DialogDownList dialog, String subDir, String fileName, List urls) {
        this.dialog = dialog;
        this.subDir = subDir;
        this.fileName = fileName;
        this.urls = urls;
    }

    @Override
    public final void run() {
        // Kept in downloadTask so that cancelTask and dismiss can set its cancelled flag.
        dialog.downloadTask = new DialogDownList.DialogTask(dialog, subDir, fileName, urls);
        dialog.downloadTask.execute();
    }
}
