/*
 * Click listener with an empty onClick, so clicks on its view do nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$TabGrid$1 implements View.OnClickListener {
    DialogTabMain$TabGrid$1() {
    }

    @Override
    public final void onClick(View v) {}
}
