/*
 * Click handler that leaves secret mode by calling setSecretMode(false, false).
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$9 implements View.OnClickListener {
    public final DialogTabMain main;

    public DialogTabMain$9(final DialogTabMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        main.setSecretMode(false, false);
    }
}
