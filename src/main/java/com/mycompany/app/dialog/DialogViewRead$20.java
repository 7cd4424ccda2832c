/*
 * Runnable that makes the ad frame visible (0 is View.VISIBLE). It does nothing when the dialog
 * has no ad frame.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$20 implements Runnable {
    public final DialogViewRead read;

    public DialogViewRead$20(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void run() {
        View adFrame = this.read.mAdFrame;
        if (adFrame != null) {
            adFrame.setVisibility(0);
        }
    }
}
