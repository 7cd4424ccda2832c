/*
 * When the dialog this listener is attached to closes, calls checkGuide on the reading dialog so
 * that the guide state is checked again.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewRead$53 implements DialogInterface.OnDismissListener {
    public final DialogViewRead dialog;

    public DialogViewRead$53(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.checkGuide();
    }
}
