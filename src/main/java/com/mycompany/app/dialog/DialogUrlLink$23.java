/*
 * Clears mSetPopup when the settings popup closes, so that the settings button can open a new one.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogUrlLink$23 implements DialogInterface.OnDismissListener {
    public final DialogUrlLink link;

    public DialogUrlLink$23(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (link.mSetPopup != null) {
            link.mSetPopup.dismiss();
            link.mSetPopup = null;
        }
    }
}
