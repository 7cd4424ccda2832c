/*
 * Runs the posted download start for the sub-folder keyboard action, then clears applying.
 */
package com.mycompany.app.dialog;

class DialogDownList$4$1 implements Runnable {
    public final DialogDownList$4 owner;

    public DialogDownList$4$1(DialogDownList$4 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownList.startDownload(owner.dialog, owner.urls);
        owner.dialog.applying = false;
    }
}
