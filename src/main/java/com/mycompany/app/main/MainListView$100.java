/*
 * Dismiss listener for the search edit dialog. It dismisses the stored instance and clears the
 * view's reference. Once the reference is null, further calls do nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditSearch;

class MainListView$100 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$100(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainListView listView = this.listView;
        DialogEditSearch searchDialog = listView.searchDialog;
        if (searchDialog != null) {
            searchDialog.dismiss();
            listView.searchDialog = null;
        }
    }
}
