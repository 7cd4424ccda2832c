/*
 * Forwards a failed Drawable load to DialogDownUrl.onImageLoadFailed with the dialog's failCode,
 * on the thread the runnable was posted to.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$22$2 implements Runnable {
    public final DialogDownUrl$22 requestListener;

    public DialogDownUrl$22$2(DialogDownUrl$22 listener) {
        this.requestListener = listener;
    }

    @Override
    public final void run() {
        DialogDownUrl.onImageLoadFailed(this.requestListener.dialog, this.requestListener.dialog.failCode);
    }
}
