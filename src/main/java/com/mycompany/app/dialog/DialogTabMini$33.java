/*
 * Dismiss listener for the group delete dialog that leaves all cleanup to dismissGroup, whichever
 * way the dialog was closed.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMini$33 implements DialogInterface.OnDismissListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$33(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        tabMini.dismissGroup();
    }
}
