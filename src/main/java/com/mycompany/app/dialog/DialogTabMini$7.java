/*
 * Click listener that calls setCurrentPage with true for the secret flag, selecting the secret tab
 * page.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMini$7 implements View.OnClickListener {
    public final DialogTabMini tabMini;

    public DialogTabMini$7(DialogTabMini dialogTabMini) {
        this.tabMini = dialogTabMini;
    }

    @Override
    public final void onClick(View view) {
        this.tabMini.setCurrentPage(true, false);
    }
}
