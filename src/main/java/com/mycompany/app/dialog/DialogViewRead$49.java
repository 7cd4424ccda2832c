/*
 * When the text seek dialog closes, dismisses it, clears mDialogText and calls refreshState.
 * refreshState runs even if the field was already null, so a repeated dismiss still refreshes.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$49 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$49(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogSeekText dialogSeekText = dialog.mDialogText;
        if (dialogSeekText != null) {
            dialogSeekText.dismiss();
            dialog.mDialogText = null;
        }
        DialogViewRead.refreshState(dialog);
    }
}
