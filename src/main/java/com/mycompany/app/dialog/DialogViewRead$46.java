/*
 * When the save-source dialog closes, dismisses it and clears dialog.saveDialog, so a closed
 * dialog is not kept or reused through that field.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$46 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$46(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogSaveSource dialogSaveSource = dialog.saveDialog;
        if (dialogSaveSource != null) {
            dialogSaveSource.dismiss();
            dialog.saveDialog = null;
        }
    }
}
