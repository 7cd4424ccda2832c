/*
 * When the brightness dialog closes, dismisses it and clears mDialogBright, then calls
 * refreshState and passes the dialog's current window back to mMainLayout through setWindow. The
 * field is cleared before refreshState runs, and the setWindow step is skipped once the layout is
 * null.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

import com.mycompany.app.view.MyStatusRelative;

class DialogViewRead$47 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$47(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogSeekBright dialogSeekBright = dialog.mDialogBright;
        if (dialogSeekBright != null) {
            dialogSeekBright.dismiss();
            dialog.mDialogBright = null;
        }
        DialogViewRead.refreshState(dialog);
        MyStatusRelative myStatusRelative = dialog.mMainLayout;
        if (myStatusRelative != null) {
            myStatusRelative.setWindow(dialog.getWindow());
        }
    }
}
