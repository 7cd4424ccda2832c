/*
 * Runs dismissLangDialog however the language dialog was closed, not only after a pick in $14, so
 * the outer class's cleanup always runs.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogViewTrans$15 implements DialogInterface.OnDismissListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$15(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.dismissLangDialog();
    }
}
