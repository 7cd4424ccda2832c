/*
 * Handles a dialog's dismissal by dismissing MainListView's infoDialog if it is still set, then
 * clearing that field so the list screen no longer holds it.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListInfoDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListInfoDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (listView.infoDialog != null) {
            listView.infoDialog.dismiss();
            listView.infoDialog = null;
        }
    }
}
