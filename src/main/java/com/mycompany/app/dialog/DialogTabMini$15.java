/*
 * Click handler for the delete button that calls DialogTabMini.deleteTabs with null as its second
 * argument.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMini$15 implements View.OnClickListener {
    public final DialogTabMini dialog;

    public DialogTabMini$15(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onClick(View view) {
        DialogTabMini.deleteTabs(this.dialog, null);
    }
}
