/*
 * Translates TabDragHelper events into the dialog's closePending and isDragging flags. State 1
 * arms closePending from the swipe-close preference and state 2 marks a drag. State 0 saves the
 * adapter's order and notifies only if a drag was marked. onDragEnd closes the tab if closePending
 * is still set. onMoved leaves edit mode, moves the tab in the adapter, notifies, and clears both
 * flags.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$6 implements TabDragHelper.TabDragListener {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$6(DialogTabMini.TabGrid grid) {
      this.grid = grid;
   }

   @Override
   public final boolean canMove(int from, int to) {
      WebTabAdapter adapter = this.grid.adapter;
      // A missing adapter forbids every move.
      return adapter == null ? false : adapter.canMoveTab(from, to);
   }

   @Override
   public final void onDragEnd(int position) {
      DialogTabMini.TabGrid grid = this.grid;
      DialogTabMini dialog = grid.dialog;
      // closePending is cleared before closing, so a later end event without a new state 1 closes
      // nothing.
      if (dialog.closePending) {
         dialog.closePending = false;
         grid.closeTab(position);
      }

   }

   @Override
   public final void onDragStateChanged(int state) {
      DialogTabMini.TabGrid grid = this.grid;
      if (state == 1) {
         DialogTabMini dialog = grid.dialog;
         dialog.closePending = PrefZone.tabSwipeClose;
         dialog.isDragging = false;
      } else if (state == 2) {
         DialogTabMini dialog = grid.dialog;
         dialog.closePending = false;
         dialog.isDragging = true;
      } else if (state == 0) {
         WebTabAdapter adapter = grid.adapter;
         if (adapter != null) {
            DialogTabMini dialog = grid.dialog;
            if (dialog.listener != null) {
               if (dialog.isDragging) {
                  // The order is persisted only for a real drag (state 2), not for a swipe that
                  // reached state 0.
                  adapter.saveOrder();
                  dialog.notifyTabChanged();
               }

               dialog.isDragging = false;
            }
         }
      }
   }

   @Override
   public final void onDragging(int value) {
      // The helper's value is stored on the dialog as given, without interpretation.
      this.grid.dialog.dragState = value;
   }

   @Override
   public final void onMoved(int from, int to) {
      DialogTabMini.TabGrid grid = this.grid;
      if (grid.adapter == null) {
         return;
      }

      int type = DialogTabMini.DEFAULT_TYPE;
      DialogTabMini dialog = grid.dialog;
      dialog.setEditMode(-1, false, grid.page);
      grid.adapter.moveTab(from, to);
      dialog.notifyTabChanged();
      dialog.closePending = false;
      dialog.isDragging = false;
   }
}
