/*
 * When the audio seek dialog closes, dismisses it, clears mDialogAudio and calls refreshState.
 * refreshState runs even if the field was already null, so a repeated dismiss still refreshes.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$50 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$50(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogViewRead dialog = this.dialog;
        DialogSeekAudio dialogSeekAudio = dialog.mDialogAudio;
        if (dialogSeekAudio != null) {
            dialogSeekAudio.dismiss();
            dialog.mDialogAudio = null;
        }
        DialogViewRead.refreshState(dialog);
    }
}
