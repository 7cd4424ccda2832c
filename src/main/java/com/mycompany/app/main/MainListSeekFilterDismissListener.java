/*
 * Handles a dialog's dismissal by dismissing MainListView's seekFilterDialog if it is still set,
 * then clearing that field so the list screen no longer holds it.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListSeekFilterDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListSeekFilterDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (listView.seekFilterDialog != null) {
            listView.seekFilterDialog.dismiss();
            listView.seekFilterDialog = null;
        }
    }
}
