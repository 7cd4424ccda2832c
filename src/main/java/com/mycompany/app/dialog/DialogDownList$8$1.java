/*
 * Runs the posted download start for the file-name keyboard action, then clears applying.
 */
package com.mycompany.app.dialog;

class DialogDownList$8$1 implements Runnable {
    public final DialogDownList$8 owner;

    public DialogDownList$8$1(DialogDownList$8 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownList.startDownload(owner.dialog, owner.urls);
        owner.dialog.applying = false;
    }
}
