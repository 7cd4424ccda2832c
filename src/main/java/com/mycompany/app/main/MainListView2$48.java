/*
 * Routes dismissal of the book list dialog to closeBookListDialog, so the same cleanup runs as
 * after a selection.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$48 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$48(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.outer.closeBookListDialog();
    }
}
