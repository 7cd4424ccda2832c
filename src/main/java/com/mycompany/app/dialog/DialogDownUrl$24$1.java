/*
 * Posted by the click listener DialogDownUrl$24. It runs DialogDownUrl.handleClick, then clears
 * the clicking flag so the next tap is accepted.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$24$1 implements Runnable {
    public final DialogDownUrl$24 clickListener;

    public DialogDownUrl$24$1(DialogDownUrl$24 listener) {
        this.clickListener = listener;
    }

    @Override
    public final void run() {
        DialogDownUrl.handleClick(this.clickListener.dialog, true);
        this.clickListener.dialog.clicking = false;
    }
}
