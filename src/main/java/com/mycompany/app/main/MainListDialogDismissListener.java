/*
 * Runs when a dialog closes. It closes the book list, passes null to the listener's onDialogShow
 * to report that no dialog is shown, and clears the search for list type 23.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListDialogDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listView.dismissListBook();
        if (listView.listener != null) {
            listView.listener.onDialogShow(null);
        }
        if (listView.listType == 23) {
            listView.clearSearch();
        }
    }
}
