/*
 * Click listener for the info view that posts the dialog-opening work, DialogNewsLocale$4$1, onto
 * that view's queue instead of running it inline.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogNewsLocale$4 implements View.OnClickListener
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$4(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        View infoView = dialog.infoView;
        if (infoView == null) {
            return;
        }
        infoView.post(new DialogNewsLocale$4$1(this));
    }
}
