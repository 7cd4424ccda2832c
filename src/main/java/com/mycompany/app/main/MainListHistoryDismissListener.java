/*
 * Passes the history dialog's dismissal to MainListView.dismissSetHistory, which does all the
 * cleanup.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListHistoryDismissListener implements DialogInterface.OnDismissListener {
    public final MainListView listView;
    public MainListHistoryDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        listView.dismissSetHistory();
    }
}
