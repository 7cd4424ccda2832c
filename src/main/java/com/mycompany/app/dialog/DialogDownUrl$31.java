/*
 * When the path popup closes, dismisses it and clears the dialog's pathPopup, which lets
 * DialogDownUrl$4 build a new popup on the next click.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogDownUrl$31
        implements PopupMenu.OnDismissListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$31(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (this.dialog.pathPopup != null) {
            this.dialog.pathPopup.dismiss();
            this.dialog.pathPopup = null;
        }
    }
}
