/*
 * Handles a dialog's dismissal by dismissing MainListView's downDialog if it is still set, then
 * clearing that field so the list screen no longer holds it.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListDownDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListDownDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (listView.downDialog != null) {
            listView.downDialog.dismiss();
            listView.downDialog = null;
        }
    }
}
