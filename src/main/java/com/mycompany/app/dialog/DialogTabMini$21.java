/*
 * Clears mPopupType when the list-type popup closes, so the type item in the more menu can build a
 * new one next time.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$21 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$21(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        if (this.dialog.mPopupType != null) {
            this.dialog.mPopupType.dismiss();
            this.dialog.mPopupType = null;
        }

    }
}
