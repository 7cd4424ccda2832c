/*
 * Passes the read task's progress values directly to the dialog's progress update.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebReadTask;

class DialogViewRead$17 implements WebReadTask.ReadWebListener {
    public final DialogViewRead read;

    public DialogViewRead$17(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onProgress(int i) {
        this.read.updateProgress(i);
    }
}
