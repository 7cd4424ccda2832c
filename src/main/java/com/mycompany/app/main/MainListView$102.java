/*
 * Dismiss listener for the memo dialog. It dismisses the stored instance and nulls the view's
 * reference. Once the reference is null, later calls do nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditMemo;

class MainListView$102 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$102(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainListView listView = this.listView;
        DialogEditMemo memoDialog = listView.memoDialog;
        if (memoDialog != null) {
            memoDialog.dismiss();
            listView.memoDialog = null;
        }
    }
}
