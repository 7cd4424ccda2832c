/*
 * Clears the sort dialog reference when that dialog is dismissed.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$44 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$44(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A second callback finds the field null and does nothing, so repeated dismissal is
        // harmless.
        if (this.outer.sortDialog != null) {
            this.outer.sortDialog.dismiss();
            this.outer.sortDialog = null;
        }
    }
}
