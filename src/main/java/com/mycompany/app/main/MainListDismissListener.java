/*
 * Routes a dialog's dismissal to dismissFileDelete on the list view, so the same cleanup runs
 * however the dialog closes.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listView.dismissFileDelete();
    }
}
