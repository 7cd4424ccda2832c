/*
 * Routes dismissal of the move dialog to closeMoveDialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$50 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$50(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.outer.closeMoveDialog();
    }
}
