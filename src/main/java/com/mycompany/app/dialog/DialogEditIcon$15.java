/*
 * Handles a pick in DialogEditIcon's position popup by storing the chosen value on the dialog,
 * refreshing the position label and enabling Apply.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;

/**
 * A picked toolbar position: item ids are indexes into MainConst.toolbarPositionValues.
 */
class DialogEditIcon$15 implements PopupMenu.OnMenuItemClickListener {
    public final DialogEditIcon dialog;
    public final int valueLen;

    public DialogEditIcon$15(DialogEditIcon dialogEditIcon, int valueLen) {
        dialog = dialogEditIcon;
        this.valueLen = valueLen;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int index = item.getItemId();
        // An id outside 0..valueLen-1 changes nothing, but it still returns true, so the click
        // counts as consumed.
        if (index < 0 || index >= valueLen) {
            return true;
        }
        dialog.toolbarPosition = MainConst.toolbarPositionValues[index];
        // The label is updated before Apply is enabled, so the new position is visible by the time
        // Apply can be tapped.
        dialog.updatePosition();
        dialog.updateApplyState(true);
        return true;
    }
}
