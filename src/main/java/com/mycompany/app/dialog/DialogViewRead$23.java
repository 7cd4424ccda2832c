/*
 * Fade listener on the guide frame. When a fade ends hidden (false), it releases and removes the
 * frame, clears the field and then tells the dialog the guide is gone. A fade that ends shown does
 * nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class DialogViewRead$23 implements MyFadeListener {
    public final DialogViewRead read;

    public DialogViewRead$23(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onFadeEnd(boolean z) {
        if (!z) {
            DialogViewRead dialogViewRead = this.read;
            MyFadeFrame myFadeFrame = dialogViewRead.mGuideFrame;
            if (!(myFadeFrame == null || dialogViewRead.mMainLayout == null)) {
                myFadeFrame.release();
                dialogViewRead.mMainLayout.removeView(dialogViewRead.mGuideFrame);
                dialogViewRead.mGuideFrame = null;
            }
            // onGuideDismissed runs even when the frame or the layout was already null.
            DialogViewRead.onGuideDismissed(dialogViewRead);
        }
    }

    @Override
    public final void onFadeChanged(boolean z, boolean z2) {
    }

    @Override
    public final void onFadeCancel() {
    }
}
