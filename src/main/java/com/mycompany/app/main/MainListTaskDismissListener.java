package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Routes a dialog's dismissal to dismissFileRename on the list view, so the rename cleanup runs
 * however the dialog closes.
 */
class MainListTaskDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListTaskDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listView.dismissFileRename();
    }
}
