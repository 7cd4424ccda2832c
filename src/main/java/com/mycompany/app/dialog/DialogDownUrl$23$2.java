/*
 * Forwards a failed PictureDrawable load to the dialog's onPictureLoadFailed on the posting
 * thread.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$23$2 implements Runnable {
    public final DialogDownUrl$23 requestListener;

    public DialogDownUrl$23$2(DialogDownUrl$23 listener) {
        this.requestListener = listener;
    }

    @Override
    public final void run() {
        this.requestListener.dialog.onPictureLoadFailed();
    }
}
