/*
 * Runnable posted to the ad frame once the dialog view is built. It asks the shared ad data for a
 * native ad and, if one is returned, stores it, attaches the $19 listener and refreshes the ad
 * view.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.view.MyAdNative;

class DialogViewRead$1$1 implements Runnable {
    public final DialogViewRead$1 parent;

    public DialogViewRead$1$1(DialogViewRead$1 r1) {
        this.parent = r1;
    }

    @Override
    public final void run() {
        DialogViewRead dialogViewRead = this.parent.read;
        if (dialogViewRead.mAdFrame != null) {
            MyAdNative adNative = DataAdDefault.getInstance().getAdNative(dialogViewRead.context);
            // When no ad is returned, mAdNative and the invisible ad frame are left unchanged.
            if (adNative != null) {
                dialogViewRead.mAdNative = adNative;
                adNative.setListener(new DialogViewRead$19(dialogViewRead));
                dialogViewRead.updateAdView(true);
            }
        }
    }
}
