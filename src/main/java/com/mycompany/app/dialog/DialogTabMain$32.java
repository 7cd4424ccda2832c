/*
 * Sends any dismissal of the edit dialog through dismissEditDialog, so every way of closing it
 * runs the same cleanup.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$32 implements DialogInterface.OnDismissListener {
    public final DialogTabMain main;

    public DialogTabMain$32(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.main.dismissEditDialog();
    }
}
