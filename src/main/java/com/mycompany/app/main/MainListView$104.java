/*
 * Dismiss listener for the download setting dialog. It dismisses the stored instance and clears
 * the view's reference. Repeated calls after that do nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetDown;

class MainListView$104 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$104(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainListView listView = this.listView;
        DialogSetDown downDialog = listView.downDialog;
        if (downDialog != null) {
            downDialog.dismiss();
            listView.downDialog = null;
        }
    }
}
