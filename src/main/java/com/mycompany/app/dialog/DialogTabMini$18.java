/*
 * Clears mPopupMore when the more menu closes, so the next click on the more icon in
 * DialogTabMini$2 builds a fresh menu.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$18 implements PopupMenu.OnDismissListener {
    public final DialogTabMini dialog;

    public DialogTabMini$18(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        if (this.dialog.mPopupMore != null) {
            this.dialog.mPopupMore.dismiss();
            this.dialog.mPopupMore = null;
        }

    }
}
