/*
 * Dismiss listener for the tab settings dialog that leaves all cleanup to dismissSetting, however
 * the dialog is closed.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogTabMini$35 implements DialogInterface.OnDismissListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$35(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        tabMini.dismissSetting();
    }
}
