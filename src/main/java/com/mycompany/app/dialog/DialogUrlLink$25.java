/*
 * Clears mPopupMenu when the popup closes, because showPopupMenu refuses to open another while the
 * field is set.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogUrlLink$25 implements PopupMenu.OnDismissListener {
    public final DialogUrlLink link;

    public DialogUrlLink$25(DialogUrlLink link) {
        this.link = link;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        PopupMenu popupMenu = this.link.mPopupMenu;
        if (popupMenu != null) {
            popupMenu.dismiss();
            this.link.mPopupMenu = null;
        }
    }
}
