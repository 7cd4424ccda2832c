/*
 * Dismiss listener for the info dialog. It dismisses the stored instance and clears the view's
 * reference. Repeated calls after that do nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogInfo;

class MainListView$105 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$105(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainListView listView = this.listView;
        DialogInfo infoDialog = listView.infoDialog;
        if (infoDialog != null) {
            infoDialog.dismiss();
            listView.infoDialog = null;
        }
    }
}
