/*
 * Dismiss listener that routes closing of the history setting dialog through the view's own
 * dismissSetHistory cleanup.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$107 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$107(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.listView.dismissSetHistory();
    }
}
