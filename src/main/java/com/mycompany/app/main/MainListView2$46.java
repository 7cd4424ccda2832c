/*
 * Clears the edit dialog reference on dismissal; a repeated callback is a no-op once the field is
 * null.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$46 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$46(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.outer.editDialog != null) {
            this.outer.editDialog.dismiss();
            this.outer.editDialog = null;
        }
    }
}
