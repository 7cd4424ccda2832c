/*
 * Whenever the reset confirmation is dismissed, by the user or otherwise, it is closed and
 * forgotten through closeDialog.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogSetBar$14 implements DialogInterface.OnDismissListener {
    public final DialogSetBar dialogSetBar;

    public DialogSetBar$14(DialogSetBar bar) {
        dialogSetBar = bar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogSetBar.closeDialog();
    }
}
