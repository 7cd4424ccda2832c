/*
 * Deferred work of the boost button. When an SNS loader has a non-empty face list it retries the
 * load, otherwise it starts a download with the flag true, and then it clears clickBusy.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$12$1 implements Runnable {
    public final DialogDownUrl$12 parent;

    public DialogDownUrl$12$1(DialogDownUrl$12 outer) {
        this.parent = outer;
    }

    @Override
    public final void run() {
        DialogDownUrl$12 outer = this.parent;
        DialogDownUrl dialogDownUrl = outer.dialog;
        if (dialogDownUrl.snsLoad != null && dialogDownUrl.faceList != null && !dialogDownUrl.faceList.isEmpty()) {
            DialogDownUrl.retryLoad(outer.dialog);
        } else {
            DialogDownUrl.startDown(outer.dialog, true);
        }
        outer.dialog.clickBusy = false;
    }
}
