/*
 * Routes dismissal of the delete dialog to closeDeleteDialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$52 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$52(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.outer.closeDeleteDialog();
    }
}
