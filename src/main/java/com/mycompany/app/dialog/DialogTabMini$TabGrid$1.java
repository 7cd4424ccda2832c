/*
 * Click listener with an empty body, so a view it is set on takes clicks without doing anything.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMini$TabGrid$1 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
