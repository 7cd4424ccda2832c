/*
 * When the user field gains focus, gives it the focus underline color and the password field the
 * other color; losing focus changes nothing, since DialogEditAuth$4 handles the reverse.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogEditAuth$2
        implements View.OnFocusChangeListener {
    public final DialogEditAuth auth;

    public DialogEditAuth$2(DialogEditAuth auth) { this.auth = auth; }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (!focus) {
            return;
        }
        if (this.auth.userEdit == null) {
            return;
        }
        this.auth.userEdit.setElineColor(-14784824);
        this.auth.passEdit.setElineColor(-2434342);
    }
}
