/*
 * Clears the dialog's popupMenu reference when the folder popup closes, so the path row in $10 can
 * open a new one.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogDownList$17 implements PopupMenu.OnDismissListener {
    public final DialogDownList dialog;

    public DialogDownList$17(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        if (dialog.popupMenu != null) {
            dialog.popupMenu.dismiss();
            dialog.popupMenu = null;
        }
    }
}
