/*
 * When the password field gains focus, gives it the focus underline color and the user field the
 * other color, mirroring DialogEditAuth$2.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogEditAuth$4
        implements View.OnFocusChangeListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$4(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (!focus) {
            return;
        }

        // A null userEdit means dismiss has already released the views, so nothing is recolored.
        if (this.auth.userEdit == null) {
            return;
        }
        this.auth.userEdit.setElineColor(-2434342);
        this.auth.passEdit.setElineColor(-14784824);
    }
}
