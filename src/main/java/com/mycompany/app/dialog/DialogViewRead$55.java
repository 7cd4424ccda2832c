/*
 * When the dialog this listener watches closes, calls updateTtsButtons so that the speech buttons
 * match the current state again.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$55 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$55(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.updateTtsButtons();
    }
}
