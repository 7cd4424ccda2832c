/*
 * Deferred work of the apply button. With an SNS loader, it rebuilds and shows the list when faces
 * exist, or retries the load when none do. Otherwise it starts a normal download, and in every
 * case it clears clickBusy so the next click is accepted.
 */
package com.mycompany.app.dialog;

import java.util.List;

class DialogDownUrl$11$1 implements Runnable {
    public final DialogDownUrl$11 parent;

    public DialogDownUrl$11$1(DialogDownUrl$11 outer) {
        this.parent = outer;
    }

    @Override
    public final void run() {
        DialogDownUrl$11 outer = this.parent;
        DialogDownUrl dialogDownUrl = outer.dialog;
        if (dialogDownUrl.snsLoad != null) {
            List faceList = dialogDownUrl.faceList;
            if (faceList != null && !faceList.isEmpty()) {
                outer.dialog.clearList();
                outer.dialog.showList(true);
            } else {
                DialogDownUrl.retryLoad(outer.dialog);
            }
        } else {
            DialogDownUrl.startDown(dialogDownUrl, false);
        }
        outer.dialog.clickBusy = false;
    }
}
