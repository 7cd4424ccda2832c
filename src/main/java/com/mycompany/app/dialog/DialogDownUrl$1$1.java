/*
 * Runnable posted to the ad frame after the dialog's views are bound. When the dialog has an ad
 * frame and the shared ad source returns a native ad, it stores the ad, listens for its events and
 * switches the dialog to ad view.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.view.MyAdNative;

class DialogDownUrl$1$1 implements Runnable {
    public final DialogDownUrl$1 parent;

    public DialogDownUrl$1$1(DialogDownUrl$1 outer) {
        this.parent = outer;
    }

    @Override
    public final void run() {
        DialogDownUrl dialogDownUrl = this.parent.dialog;
        if (dialogDownUrl.adFrame == null) {
            return;
        }
        MyAdNative myAdNative = DataAdDefault.getInstance().getAdNative(dialogDownUrl.context);
        if (myAdNative == null) {
            return;
        }
        dialogDownUrl.adNative = myAdNative;
        myAdNative.setListener(new DialogDownUrl$14(dialogDownUrl));
        dialogDownUrl.setAdView(true);
    }
}
