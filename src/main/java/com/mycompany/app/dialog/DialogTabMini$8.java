/*
 * Starts the async inflation of the first tab grid layout, but only while mainLayout still exists.
 * DialogTabMini$9 receives the inflated view and chains the inflation of the second grid.
 */
package com.mycompany.app.dialog;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.soulbrowser.R;

class DialogTabMini$8 implements Runnable {
    public final DialogTabMini tabMini;

    public DialogTabMini$8(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void run() {
        DialogTabMini dialogTabMini = this.tabMini;

        if (dialogTabMini.mainLayout != null) {
            new AsyncLayoutInflater(dialogTabMini.context).inflate(R.layout.dialog_tab_grid, null, new DialogTabMini$9(dialogTabMini));
        }
    }
}
