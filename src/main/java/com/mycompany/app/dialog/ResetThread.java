/*
 * Worker thread that runs the listener's reset, stores its result and clears the busy flag, then
 * posts ResetDoneRunnable to the dialog view so the reset finishes on the view thread.
 */
package com.mycompany.app.dialog;

import android.view.View;

class ResetThread extends Thread {
    public final DialogSetReset dialog;

    public ResetThread(DialogSetReset dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogSetReset.DialogResetListener listener = dialog.listener;
        if (listener != null) {
            dialog.resetApplied = listener.resetSettings();
        }
        dialog.resetting = false;
        View view = dialog.dialogView;
        // A dismissed dialog has no view, so no completion step is posted.
        if (view == null) {
            return;
        }
        view.post(new ResetDoneRunnable(this));
    }
}
