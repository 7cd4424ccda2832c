/*
 * Clears the download dialog reference on dismissal; a repeated callback finds null and does
 * nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$56 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$56(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.outer.downDialog != null) {
            this.outer.downDialog.dismiss();
            this.outer.downDialog = null;
        }
    }
}
