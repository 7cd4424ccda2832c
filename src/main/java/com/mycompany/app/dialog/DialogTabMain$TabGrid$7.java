/*
 * Drag listener for the tab grid, coordinating drag-to-delete and reordering through the dialog's
 * touchMoving and swipeEnabled flags. touchMoving stays true from state 1 to drag end only when no
 * move or state 2 cleared it, and onDragEnd then deletes the item; swipeEnabled marks changes that
 * state 0 commits.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;

class DialogTabMain$TabGrid$7 implements TabDragHelper.TabDragListener {
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$7(DialogTabMain.TabGrid grid) {
        this.grid = grid;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Only states 1, 2 and 0 are handled. State 2 sets swipeEnabled, and a later state 0
        // applies the adapter changes and marks the dialog changed once before clearing it.
        if (state == 1) {
            DialogTabMain dialog = grid.main;
            boolean dragDelete = PrefZone.dragDelete;
            dialog.touchMoving = dragDelete;
            grid.main.swipeEnabled = false;
        } else {
            if (state == 2) {
                grid.main.touchMoving = false;
                grid.main.swipeEnabled = true;
            } else {
                if (state == 0) {
                    if (grid.adapter != null
                            && grid.main.listener != null) {
                        if (grid.main.swipeEnabled) {
                            grid.adapter.applyChanges();
                            grid.main.markChanged();
                        }
                        grid.main.swipeEnabled = false;
                    }
                }
            }
        }
    }

    @Override
    public final boolean canMove(int srcPos, int targetPos) {
        if (grid.adapter == null) return false;

        return grid.adapter.canMoveItem(srcPos, targetPos);
    }

    @Override
    public final void onMoved(int fromPos, int toPos) {
        if (grid.adapter == null) return;

        int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
        // A completed move leaves edit mode, applies the move and clears both flags, so the
        // following drag end neither deletes nor commits again.
        grid.main.setEditMode(-1, false, grid.secretOnly);
        grid.adapter.moveItem(fromPos, toPos);
        grid.main.markChanged();
        grid.main.touchMoving = false;
        grid.main.swipeEnabled = false;
    }

    @Override
    public final void onDragEnd(int pos) {
        if (grid.main.touchMoving) {
            grid.main.touchMoving = false;
            grid.onItemDeleteClick(pos);
        }
    }

    @Override
    public final void onDragging(int pId) {
        // Stores the pointer id reported by the helper on the dialog.
        grid.main.touchPointerId = pId;
    }
}
