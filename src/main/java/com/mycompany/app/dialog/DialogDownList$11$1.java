/*
 * Runs the posted download start for the apply button, then clears applying so the next press is
 * accepted again.
 */
package com.mycompany.app.dialog;

class DialogDownList$11$1 implements Runnable {
    public final DialogDownList$11 owner;

    public DialogDownList$11$1(DialogDownList$11 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogDownList.startDownload(owner.dialog, owner.urls);
        owner.dialog.applying = false;
    }
}
