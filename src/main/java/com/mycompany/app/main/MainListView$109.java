/*
 * Dismiss listener for the permission settings dialog. It dismisses the stored instance and clears
 * the view's reference. Repeated calls after that do nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetPms;

class MainListView$109 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$109(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainListView listView = this.listView;
        DialogSetPms pmsDialog = listView.pmsDialog;
        if (pmsDialog != null) {
            pmsDialog.dismiss();
            listView.pmsDialog = null;
        }
    }
}
