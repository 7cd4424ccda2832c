/*
 * Sends any dismissal of the tab edit dialog through dismissTabEditDialog for the same cleanup as
 * the apply path.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMain$34 implements DialogInterface.OnDismissListener {
    public final DialogTabMain main;

    public DialogTabMain$34(DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.main.dismissTabEditDialog();
    }
}
