/*
 * Dismiss callback for the memo edit dialog that clears the activity's mMemoDialog, so the add
 * menu can open a new dialog afterwards.
 */
package com.mycompany.app.main.list;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditMemo;

class MainListMemo$3 implements DialogInterface.OnDismissListener {
    public final MainListMemo activity;

    public MainListMemo$3(MainListMemo activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainListMemo activity = this.activity;
        DialogEditMemo memo = activity.mMemoDialog;
        // The null check covers the case where onPause has already dismissed and cleared the
        // dialog.
        if (memo != null) {
            memo.dismiss();
            activity.mMemoDialog = null;
        }
    }
}
