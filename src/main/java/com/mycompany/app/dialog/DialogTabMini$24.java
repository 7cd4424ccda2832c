/*
 * Clears mPopupEdit when that popup closes, so the field no longer points at a closed popup and a
 * new one can be built next time.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$24 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$24(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        if (this.dialog.mPopupEdit != null) {
            this.dialog.mPopupEdit.dismiss();
            this.dialog.mPopupEdit = null;
        }

    }
}
