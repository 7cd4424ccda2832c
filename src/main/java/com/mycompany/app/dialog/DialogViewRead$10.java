/*
 * Click handler for the brightness icon. It replaces any open brightness dialog with a new
 * DialogSeekBright bound to this dialog's window, then hides the controls.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$10 implements View.OnClickListener {
    public final DialogViewRead read;

    public DialogViewRead$10(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.activity != null && !dialogViewRead.isBlocked()) {
            // Dismissing and clearing the previous dialog first means at most one brightness
            // dialog is open at a time.
            if (dialogViewRead.mDialogBright != null) {
                dialogViewRead.mDialogBright.dismiss();
                dialogViewRead.mDialogBright = null;
            }
            dialogViewRead.mDialogBright = new DialogSeekBright(dialogViewRead.activity, dialogViewRead.getWindow(), 0, null);
            dialogViewRead.mDialogBright.setOnDismissListener(new DialogViewRead$47(dialogViewRead));
        }
        // The controls are hidden even when the activity is null or the dialog is blocked.
        dialogViewRead.hideControls();
    }
}
