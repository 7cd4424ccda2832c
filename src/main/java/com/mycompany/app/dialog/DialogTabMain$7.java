/*
 * Click handler that opens the delete dialog, passing null as its second argument.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$7 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$7(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        DialogTabMain.showDeleteDialog(main, null);
    }
}
