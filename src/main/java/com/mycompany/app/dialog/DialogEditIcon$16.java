/*
 * Clears the dialog's popupMenu reference when the menu closes, so later checks see no open menu.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogEditIcon$16 implements PopupMenu.OnDismissListener {
    public final DialogEditIcon dialog;

    public DialogEditIcon$16(DialogEditIcon dialogEditIcon) {
        dialog = dialogEditIcon;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        dialog.popupMenu = null;
    }
}
