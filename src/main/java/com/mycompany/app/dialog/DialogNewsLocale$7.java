/*
 * Click listener that closes the dialog through its dismiss method.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogNewsLocale$7 implements View.OnClickListener
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$7(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
