/*
 * Clears the memo dialog reference on dismissal; once the field is null, a repeated callback does
 * nothing.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$54 implements DialogInterface.OnDismissListener {
    public final MainListView2 outer;

    public MainListView2$54(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.outer.memoDialog != null) {
            this.outer.memoDialog.dismiss();
            this.outer.memoDialog = null;
        }
    }
}
