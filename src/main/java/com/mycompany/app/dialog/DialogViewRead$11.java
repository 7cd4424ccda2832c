/*
 * Click handler for the text size icon. It replaces any open text dialog with a new DialogSeekText
 * that reports back through $48, then hides the controls.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$11 implements View.OnClickListener {
    public final DialogViewRead read;

    public DialogViewRead$11(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.activity != null && !dialogViewRead.isBlocked()) {
            // Dismissing the previous dialog before creating a new one means only one text dialog
            // is open at a time.
            if (dialogViewRead.mDialogText != null) {
                dialogViewRead.mDialogText.dismiss();
                dialogViewRead.mDialogText = null;
            }
            dialogViewRead.mDialogText = new DialogSeekText(dialogViewRead.activity, new DialogViewRead$48(dialogViewRead));
            dialogViewRead.mDialogText.setOnDismissListener(new DialogViewRead$49(dialogViewRead));
        }
        // The controls are hidden even when the activity is null or the dialog is blocked.
        dialogViewRead.hideControls();
    }
}
