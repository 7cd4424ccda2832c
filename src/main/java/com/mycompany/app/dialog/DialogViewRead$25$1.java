/*
 * ValueCallback that receives the result of a JavaScript evaluation, casts it to String and passes
 * it to the dialog's read task. It is skipped when no read task exists.
 */
package com.mycompany.app.dialog;

import android.webkit.ValueCallback;

import com.mycompany.app.web.WebReadTask;

class DialogViewRead$25$1 implements ValueCallback {
    public final DialogViewRead$25 parent;

    public DialogViewRead$25$1(DialogViewRead$25 dialogViewRead$25) {
        this.parent = dialogViewRead$25;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        WebReadTask webReadTask = this.parent.owner.mReadTask;
        if (webReadTask != null) {
            webReadTask.onJsResult(str);
        }
    }
}
