/*
 * Runnable that shows the popup menu stored in the dialog's mPopupMenu field, and does nothing
 * when that field is null.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMini$25 implements Runnable {
    public final DialogTabMini tabMini;

    public DialogTabMini$25(DialogTabMini mini) {
        tabMini = mini;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = tabMini.mPopupMenu;
        if (popupMenu != null) {
            popupMenu.show();
        }
    }
}
