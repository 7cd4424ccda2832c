/*
 * Click handler for the volume icon. It replaces any open audio dialog with a new DialogSeekAudio,
 * registers $50 for its dismissal and then hides the controls.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogViewRead$12 implements View.OnClickListener {
    public final DialogViewRead read;

    public DialogViewRead$12(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void onClick(View view) {
        DialogViewRead dialogViewRead = this.read;
        if (dialogViewRead.activity != null && !dialogViewRead.isBlocked()) {
            // Dismissing the previous dialog first keeps at most one audio dialog open.
            if (dialogViewRead.mDialogAudio != null) {
                dialogViewRead.mDialogAudio.dismiss();
                dialogViewRead.mDialogAudio = null;
            }
            dialogViewRead.mDialogAudio = new DialogSeekAudio(dialogViewRead.activity, null);
            dialogViewRead.mDialogAudio.setOnDismissListener(new DialogViewRead$50(dialogViewRead));
        }
        // The controls are hidden even when the click was otherwise ignored.
        dialogViewRead.hideControls();
    }
}
