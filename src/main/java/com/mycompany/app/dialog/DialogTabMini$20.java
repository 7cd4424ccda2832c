/*
 * Applies a choice from the list-type popup: it maps the item id back to a type, saves it, and
 * then either reloads the list or dismisses the dialog.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;

class DialogTabMini$20 implements PopupMenu.OnMenuItemClickListener {
    public final DialogTabMini dialog;
    /**
     * Always 3, matching the three entries DialogTabMini$17 adds to the type popup.
     */
    public final int typeCount;

    public DialogTabMini$20(DialogTabMini mini) {
        this.dialog = mini;
        this.typeCount = 3;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Example: id 2 gives 2 % 3 = 2, so DEFAULT_TAB_VALUES[2]; the modulo keeps any id among
        // the first three values.
        int type = DialogTabMain.DEFAULT_TAB_VALUES[item.getItemId() % this.typeCount];
        // Picking the type already set changes and saves nothing.
        if (PrefZone.mTabListType == type) {
            return true;
        } else {
            boolean wasZero = PrefZone.mTabListType == 0;
            boolean isZero = type == 0;

            PrefZone.mTabListType = type;
            PrefSet.saveInt(this.dialog.mContext, 15, type, "mTabListType");
            // Only a change to or from type 0 closes the dialog, other changes reload the list
            if (wasZero != isZero) {
                this.dialog.dismiss();
            } else {
                this.dialog.reloadList();
            }

            return true;
        }
    }
}
