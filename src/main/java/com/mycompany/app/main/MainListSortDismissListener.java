package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * When the sort dialog is dismissed, this dismisses the stored sortDialog and sets it to null. The
 * options menu then builds a fresh one next time.
 */
class MainListSortDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListSortDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (listView.sortDialog != null) {
            listView.sortDialog.dismiss();
            listView.sortDialog = null;
        }
    }
}
